/*
 * Shows a static help screen from the help layout. Its text views get pixel text sizes derived
 * from Utils.px(), and the two method titles are drawn in synthetic bold. Each view's layout
 * parameters are then passed through Utils with a per-view code, and only the back view reacts to
 * clicks, closing the screen.
 */
package com.norvomex.main.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvomex.main.util.Utils;
import com.dorronex.xbldhwtv.R;

public class HelpActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_title;
	private TextView tv_title_text;
	private RelativeLayout rl_method1_bg;
	private RelativeLayout rl_method2_bg;
	private TextView tv_method1_title;
	private TextView tv_method1_content;
	private View  view_method1_picture;
	private TextView tv_method2_title;
	private TextView tv_method2_content;
	private View view_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.help);

		// prepareViews must run first because it fills the view fields that setRowGeom reads; in
		// the other order setRowGeom would hand null views to Utils.
		prepareViews();
		setRowGeom();
	}

	private void prepareViews() {
		view_back = (View) findViewById(R.id.view_back);
		view_back.setOnClickListener(this);
		tv_title_text = (TextView) findViewById(R.id.tv_title_text);
		// Sizes are given in raw pixels as a multiple of Utils.px(); if that returned 2.0, this
		// title text would be 26 px and tv_title's 16 px.
		tv_title_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,13*Utils.px());
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,8*Utils.px());
		rl_method1_bg = (RelativeLayout) findViewById(R.id.rl_method1_bg);
		tv_method1_title = (TextView) findViewById(R.id.tv_method1_title);
		tv_method1_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,11 * Utils.px());
		tv_method1_content = (TextView) findViewById(R.id.tv_method1_content);
		tv_method1_content.setTextSize(TypedValue.COMPLEX_UNIT_PX,10*Utils.px());
		view_method1_picture = (View) findViewById(R.id.view_method1_picture);
		rl_method2_bg = (RelativeLayout) findViewById(R.id.rl_method2_bg);
		tv_method2_title = (TextView) findViewById(R.id.tv_method2_title);
		tv_method2_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,11*Utils.px());
		tv_method2_content = (TextView) findViewById(R.id.tv_method2_content);
		tv_method2_content.setTextSize(TypedValue.COMPLEX_UNIT_PX,10 * Utils.px());

		// setFakeBoldText changes the paint owned by each title view, so the bold stays for any
		// text later set on those two views.
		TextPaint tp1 = tv_method1_title.getPaint();
		tp1.setFakeBoldText(true);
		TextPaint tp2 = tv_method2_title.getPaint();
		tp2.setFakeBoldText(true);

	}

	private void setRowGeom() {
		View[] relatives = { view_back, tv_title_text };
		for (int i = 0; i < relatives.length; i++) {
			Utils.scalParamFixXy(relatives[i], 51);
		}
		Utils.scalParamFix(tv_title, 10);
		Utils.scalParamFix(rl_method1_bg, 16);
		Utils.scalParamFix(tv_method1_title,3);
		Utils.scalParamFix(view_method1_picture,59);
		Utils.scalParamFix(rl_method2_bg,18);
		Utils.scalParamFix(tv_method2_title,3);
		Utils.scalParamFix(tv_method2_content,8);

	}

	/**
	 * Span that forwards clicks to the wrapped listener, so one listener can serve both clickable
	 * text ranges and plain views.
	 */
	class Clickable extends  ClickableSpan implements View.OnClickListener  {
		private final View.OnClickListener mListener;
		public Clickable(View.OnClickListener l) {
			mListener = l;
		}
		public void onClick(View v) {
			mListener.onClick(v);
		}
		/**
		 * Called when the span's text is drawn: it removes the default link underline and any
		 * shadow and paints the text in a fixed colour.
		 */
		public void updateDrawState(TextPaint ds) {
			ds.setUnderlineText(false);
			ds.clearShadowLayer();
			ds.setColor(Color.parseColor("#0085a6"));
		}
	}


	@Override
	public void onClick(View v) {
		// view_back is the only view given this listener in prepareViews; any other id falls
		// through with no action.
		switch (v.getId()) {
			case R.id.view_back:
				finish();
				break;
		}
	}
}

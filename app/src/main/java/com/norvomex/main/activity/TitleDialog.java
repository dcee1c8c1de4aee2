/*
 * Shows a dialog-styled screen with a title and an HTML-formatted message, and two buttons that
 * both close it. Callers use show(), which stores the button-label flag in a static field and
 * passes the title and text as intent extras. onCreate then reads the extras, and findViews binds,
 * fills and scales the views.
 */
package com.norvomex.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norvomex.main.util.Utils;
import com.dorronex.xbldhwtv.R;

public class TitleDialog extends BaseActivity{

	private TextView mWindowBg,mText,txtTitle;
	private Button mBtnclose;
	private Button mBtnQueDing;
	private String htmlText;
	private String title;
	/**
	 * Static, so it is shared across instances. show() sets it before the activity starts, and
	 * findViews resets it to false once used, so it affects only the next dialog opened.
	 */
	private static Boolean zhiDaoLe = false;

	public static void show(Context context, boolean iszhiDaoLe, String title, String htmlText) {
		zhiDaoLe = iszhiDaoLe;
		Intent intent = new Intent(context, TitleDialog.class);
		intent.putExtra("htmlText", htmlText);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paysuccessdialog);
		// Assumes the intent carries extras, as show() always supplies them.
		htmlText = this.getIntent().getExtras().getString("htmlText");
		title = this.getIntent().getExtras().getString("title");
		findViews();
	}
	
	private void findViews() {
		
		mWindowBg = (TextView) findViewById(R.id.tv_bg);
		mText = (TextView) findViewById(R.id.tv_msg);
		txtTitle = (TextView) findViewById(R.id.tv_title);
		mBtnclose = (Button) findViewById(R.id.btn_close);
		mBtnclose.setOnClickListener(new onClickListener());
		mBtnQueDing = (Button) findViewById(R.id.btn_xczs);
		
		if(zhiDaoLe){
			zhiDaoLe = false;
			mBtnQueDing.setText("知道了");
		}
		
		mBtnQueDing.setOnClickListener(new onClickListener());
		// The size is in raw pixels: eight times the factor returned by Utils.px().
		mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8 * Utils.px());
		mText.setText(Html.fromHtml(htmlText));
		txtTitle.setText(title);
		
		// Each of these five views is passed to Utils.scalParamFixXy with 51.
		View[] views = { mWindowBg, mText, mBtnclose, mBtnQueDing, txtTitle, };
		for (int i = 0; i < views.length; i++) {
			Utils.scalParamFixXy(views[i], 51);
		}

	}
	
	/**
	 * Shared by both buttons; each one just finishes the activity, and any other id is ignored.
	 */
	private class onClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_close:
				finish();
				break;
			case R.id.btn_xczs:
				finish();
				break;
			default:
				break;
			}
		}
	}
	
}

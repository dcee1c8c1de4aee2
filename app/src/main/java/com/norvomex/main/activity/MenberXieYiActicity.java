/*
 * Builds its whole screen in code: a full-size RelativeLayout holds a WebView and a close button
 * pinned to the top-right corner. The WebView shows a bundled HTML asset with JavaScript on and
 * GBK as the default text encoding. Both the button and the back key finish the activity.
 */
package com.norvomex.main.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.norvomex.main.AppConst;
import com.dorronex.xbldhwtv.R;

public class MenberXieYiActicity extends BaseActivity {

	private RelativeLayout viewHolder;

	private WebView webView;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		viewHolder = new RelativeLayout(MenberXieYiActicity.this);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		viewHolder.setLayoutParams(lp);
		viewHolder.setVisibility(View.VISIBLE);
		Button mBackBtn=new Button(MenberXieYiActicity.this);
		mBackBtn.setBackgroundResource(R.drawable.exitbtn);
		mBackBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		webView = new WebView(MenberXieYiActicity.this);
		webView.getSettings().setDefaultTextEncodingName("gbk");
		webView.getSettings().setJavaScriptEnabled(true);
		// The page is read from the app's assets folder, so it loads without network access.
		webView.loadUrl("file:///android_asset/fuwuxieyi.html");
		RelativeLayout.LayoutParams webParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// The WebView is added before the button, so the button is drawn on top of it inside the
		// same RelativeLayout.
		viewHolder.addView(webView, webParam);
		setWebViewBackbtn(this, viewHolder, mBackBtn);
		setContentView(viewHolder);
	}
	private void setWebViewBackbtn(Context mContext, RelativeLayout layout,
			Button button) {
		// The smaller of the two density factors sizes the button and its margins, so it stays
		// square; with X_DENSITY 2.0 and Y_DENSITY 1.5 the button is 36x36 px and each margin is
		// (int) 7.5 = 7 px.
		double low;
		if (AppConst.X_DENSITY > AppConst.Y_DENSITY) {
			low = AppConst.Y_DENSITY;
		} else {
			low = AppConst.X_DENSITY;
		}
		RelativeLayout.LayoutParams backParam = new RelativeLayout.LayoutParams(
				(int) (24 * low), (int) (24 * low));
		backParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		backParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		backParam.rightMargin = (int) (5 * low);
		backParam.topMargin = (int) (5 * low);
		layout.addView(button, backParam);
	};
	@Override
	public void onBackPressed() {

		finish();
	}

}

/*
 * Full-screen help page built entirely in code. A RelativeLayout holds a coloured title bar, a
 * close button, a title image button and a WebView, each handed to Common's helpers together with
 * the holder. The WebView shows a bundled page when there is no network and a remote help page
 * otherwise. The close button and the back key both finish the activity.
 */
package com.norvomex.main.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norvomex.main.AppConst;
import com.norvomex.main.util.CheckNet;
import com.norvomex.main.util.Common;
import com.norvomex.main.util.Utils;
import com.dorronex.xbldhwtv.R;

public class ObtainHelpActivity extends BaseActivity {

	private RelativeLayout viewHolder;
	private WebView webView;
	private ImageView mIvTitle_background;
	private Button mBtn_Title_value;
	private Button mBackBtn;
	
	public static boolean isMember = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViews();
	}

	private void init() {
		View[] relatives = {  webView,mBtn_Title_value, mBackBtn,mIvTitle_background };
		for (int i = 0; i < relatives.length; i++) {
			Utils.scalParamFixXy(relatives[i], 51);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void findViews() {
		// requestWindowFeature must be called before content is set; this method keeps that order
		// because setContentView comes at its end.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		viewHolder = new RelativeLayout(ObtainHelpActivity.this);
		// The width fills the parent and the height is 480 scaled by Y_DENSITY, so with Y_DENSITY
		// 1.5 the holder is 720 px tall.
		android.view.ViewGroup.LayoutParams lp = new android.view.ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				(int)(480 * AppConst.Y_DENSITY));
		viewHolder.setLayoutParams(lp);
		mIvTitle_background = new ImageView(ObtainHelpActivity.this);
		mIvTitle_background
				.setBackgroundColor(Color
						.parseColor("#3cc4da"));

		// Views are handed to Common in the order they are created, with the WebView passed last
		// just before setContentView.
		Common.getInstance().setWebViewTitleBackground(this,
				viewHolder, mIvTitle_background);

		mBackBtn = new Button(ObtainHelpActivity.this);
		mBackBtn.setBackgroundResource(R.drawable.closebtn);
		mBackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				goBack();
			}
		});
		Common.getInstance().setWebViewBackbtn(this, viewHolder,
				mBackBtn);
		
		mBtn_Title_value = new Button(ObtainHelpActivity.this);
		mBtn_Title_value.setWidth(75);
		mBtn_Title_value.setHeight(20);
		mBtn_Title_value.setBackgroundResource(R.drawable.purchase_help_title);
		Common.getInstance().setWebViewTitleValue(this,
				viewHolder, mBtn_Title_value, 75);
		
		webView = new WebView(ObtainHelpActivity.this);
		WebSettings webSettings = webView.getSettings();
		// Wide viewport with overview mode opens a page wider than the screen zoomed out to fit,
		// and zoom is allowed with built-in controls.
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);

		webSettings.setDefaultTextEncodingName("gbk");
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);

		webSettings.setJavaScriptEnabled(true);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link opens inside this WebView rather than in another app; returning true
				// tells the WebView the URL was handled here.
				view.loadUrl(url);
				return true;
			}
		});
		// 无网络时加载本地页面
		if (CheckNet.checkNet(this) == 0) {
			// CheckNet.checkNet returning 0 selects this bundled page; any other value loads the
			// remote page with AppConst.CURRENT_VERSION appended as the version query parameter.
			webView.loadUrl("file:///android_asset/tews.html");
		}else{
			webView.loadUrl("http://help.example/phonexbl/member/buyhelp.php?device=1&version="+ AppConst.CURRENT_VERSION);
		}
		Common.getInstance().setWebView(this, viewHolder, webView);
		setContentView(viewHolder);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// The back key is consumed and finishes the activity; all other keys get the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	private void goBack() {
		finish();
	}

}

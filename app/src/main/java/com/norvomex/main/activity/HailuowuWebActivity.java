/*
 * Shows a shop web page in a WebView. It loads either the intent's "url" extra or a default
 * address. A 15 s delayed handler message and a countdown timer guard the load: the timer keeps
 * the progress bar visible, and the message swaps in a bundled offline page if the WebView has
 * barely progressed. onPageFinished and onReceivedError cancel that message. A page link
 * containing "network=refresh" restarts the whole load cycle, and page script can ask through the
 * HlwWebView bridge whether the Taobao app was found at startup.
 */
package com.norvomex.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.norvomex.main.AppConst;
import com.norvomex.main.util.CheckNet;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;
import com.dorronex.xbldhwtv.R;

/**
 *  商城 web 界面
 *
 */
public class HailuowuWebActivity extends BaseActivity {
	/**
	 * Stands for a load timeout: if progress is still under 16 after the delay, the offline page
	 * is shown instead.
	 */
	private static final int MSG_CHECK_TIMEOUT = 3;

	private View btnHailuowuClose;// 关闭按钮

	// 判断手机上是否安装了淘宝应用
	private boolean hasTaobaoApkInstall = false;

	private WebView webView;
	private ProgressBar pb_waiting;
	private String firstLoadUrl; //首次加载的 URL

	private MyCount myCount;

	/**
	 * A Handler built without a Looper argument binds to the creating thread's looper, here the
	 * main thread, so handleMessage can touch webView directly. The timeout is sent as an empty
	 * message, so msg.obj is null and the log prints "msg:null".
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			LogUtil.i("XBLDHW_PAY", "msg:" + (String) msg.obj);
			switch (msg.what) {
			case MSG_CHECK_TIMEOUT:
				LogUtil.i("XBLDHW_PAY", "MSG_CHECK_TIMEOUT--->");
				// Clears any other queued timeout, for example one left pending when a refresh
				// link queued a second one, so the check runs once.
				mHandler.removeMessages(MSG_CHECK_TIMEOUT);
				// 如果WEBVIEW 打开中...
				if (webView.getProgress() < 16) {
					webView.loadUrl("file:///android_asset/nonetwork.html");
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hailuowuwebview);

		// The result is captured once and returned to page script through checkTaobaoApk.
		hasTaobaoApkInstall = Utils.isAvilible(this,
				"com.taobao.taobao");

		webView = (WebView) findViewById(R.id.wbAliPay);
		pb_waiting = (ProgressBar) findViewById(R.id.pb_waiting);

		WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setPluginState(WebSettings.PluginState.ON);

		// Appends version and network-type markers, each closed by "_END", to the default agent
		// string, giving a tail like ";XBLVERSION/<version>_END;NETTYPE/<type>_END" that pages can
		// read.
		String existingUa = webSetting.getUserAgentString();
		webSetting.setUserAgentString(existingUa + ";XBLVERSION/"
				+ AppConst.CURRENT_VERSION + "_END;" + "NETTYPE/"
				+ CheckNet.GetNetworkType(this) + "_END");

		Intent intent = this.getIntent();
		isFromPushClick = intent.getBooleanExtra("isFromPushClick",false);

		webView.setWebChromeClient(new WebChromeClient());

		btnHailuowuClose = (View) findViewById(R.id.view_back);
		btnHailuowuClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				setResult(RESULT_OK);
				goBack();
			}
		});

		Bundle bundle = this.getIntent().getExtras();

		String loadUrl = "";

		firstLoadUrl = "http://www.shop.example/xbl/barnner";
		if (bundle != null && !TextUtils.isEmpty(loadUrl = intent.getExtras().getString("url"))){
			String httpStr = "http://";
			loadUrl = loadUrl.replace("\\/", "/");
			if(!loadUrl.startsWith("http://") && !loadUrl.startsWith("https://")){
				loadUrl = httpStr + loadUrl;
			}
			firstLoadUrl = loadUrl;
		}

		// The progress bar is shown when MyCount is constructed. Because the timer is created only
		// once, later calls with a new length restart the original 15 s timer.
		setCountDown(15);
		setWebClient();
		webView.addJavascriptInterface(new HlwJavaScriptInterface(),
				"HlwWebView");
		initWebView();
		// Images are blocked until onPageFinished unblocks them, so text renders first.
		webView.getSettings().setBlockNetworkImage(true);
		initHailuowu();
	}

	private void initHailuowu(){
		loadCustomUrl(webView, firstLoadUrl);

		// Both onPageFinished and onReceivedError remove this message, so the timeout fires only
		// if neither arrives within 15 s.
		mHandler.sendEmptyMessageDelayed(MSG_CHECK_TIMEOUT, 15 * 1000);
	}

	private void setCountDown(int secs){
		if(null == myCount){
			myCount = new MyCount(secs * 1000, 1000);
		}
		myCount.start();
	}

	private void initWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Cached copies are used even when stale, so a page visited once may be served from cache
		// rather than the network.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// The database and the app cache share one directory under the app's private files folder.
		final String cacheDirPath = getFilesDir().getAbsolutePath()
				+ "/webcache";
		webView.getSettings().setDatabasePath(cacheDirPath);
		webView.getSettings().setAppCachePath(cacheDirPath);
		webView.getSettings().setAppCacheEnabled(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void loadCustomUrl(WebView view, String url) {
		view.loadUrl(url);
	}

	private void setWebClient() {
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView follow http, https and file links itself. Any
				// other scheme returns true, so the link is consumed and nothing opens.
				if (url.startsWith("http:") || url.startsWith("https:")
						|| url.startsWith("file:")) {
					//自定义网络异常处理 >>>
					if(url.indexOf("network=refresh") > -1){
						setCountDown(6);
						initHailuowu();
						return true;
					}
					return false;
				}
				return true;
			}

			/**
			 * SSL 证书校验失败时取消加载
			 **/
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Pages with certificate errors are never shown.
				handler.cancel();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				Log.w("onPageStarted ", "onPageStarted " + url);

			}

			@Override
	        public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Log.w("onPageFinished ", "onPageFinished " + url);
				webView.getSettings().setBlockNetworkImage(false);
				// The bar is hidden 300 ms after the page finishes. MyCount.onFinish also hides
				// it, so whichever comes first wins.
				webView.postDelayed(new Runnable() {
					@Override
					public void run() {
						pb_waiting.setVisibility(View.GONE);
					}
				}, 300);
				mHandler.removeMessages(MSG_CHECK_TIMEOUT);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// 网络异常处理
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Same threshold as the timeout check: an error arriving after progress has
				// reached 16 leaves the current page in place instead of showing the offline page.
				if (view.getProgress() < 16) {
					view.loadUrl("file:///android_asset/nonetwork.html");
				}
				mHandler.removeMessages(MSG_CHECK_TIMEOUT);
			}

		});
	}

	private void goBack() {
        finish();
	}

	final class HlwJavaScriptInterface {

		HlwJavaScriptInterface() {
		}

		@JavascriptInterface
		public boolean checkTaobaoApk() {
			return hasTaobaoApkInstall;
		}
	}

	@Override
	protected void onPause() {
		// Reloads the page every time the activity pauses.
		webView.reload();
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While finishing, back is passed to the default handling instead of the WebView
			// history.
			if (isFinishing()) {
				consumed = super.onKeyDown(keyCode, event);
			}
			else{
				// Back walks the WebView history first. Only when there is no history does it
				// finish with RESULT_OK, matching the close button.
				if(webView.canGoBack()){
					webView.goBack();
				}
				else{
					setResult(RESULT_OK);
					goBack();
				}
				consumed = true;
			}
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}

		return consumed;
	}

	/**
	 * 计时器
	 *
	 */
	public class MyCount extends CountDownTimer {
		/**
		 * Building the timer shows the progress bar, so creating the timer and showing the bar
		 * always happen together. onFinish hides the bar when the countdown ends, whether or not
		 * the page has loaded.
		 */
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			pb_waiting.setVisibility(View.VISIBLE);
		}

		@Override
		public void onFinish() {
			pb_waiting.setVisibility(View.GONE);
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}

	}

}

/*
 * Hosts a WebView that loads the URL from the intent extra "url", shows a loading progress bar,
 * and offers a download prompt for .apk links. onCreate binds the views, configures the WebView
 * once, starts the progress timers and only then loads the page. mHandler moves the bar forward by
 * itself until the WebView's own onProgressChanged callbacks take over, and a 15 or 20 second
 * countdown hides the bar if the page never finishes. Progress state (currentProgress,
 * nextwishProgress, isAnimStart, progressChangeTick) is shared by the handler, the chrome client
 * and the animator listener. Page JavaScript reaches the activity through the bridge registered as
 * "XBL", which posts view changes back to the UI thread.
 */
package com.norvomex.main.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.norvomex.main.Norvomex;
import com.norvomex.main.dialog.DialogAdapter;
import com.norvomex.main.dialog.DialogFactory;
import com.norvomex.main.util.CheckNet;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.PopwinUtil;
import com.norvomex.main.util.Utils;
import com.dorronex.xbldhwtv.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class WebViewMsgNewActivity extends BaseActivity implements View.OnClickListener{
	private WebView wv_dorronex;
	private static final int MSG_CHECK_TIMEOUT=1;
	private static final int MSG_REFRESH_PROGRESS=2;
	private static final int MSG_COUNT_DOWN=3;
	private View view_back;
	private ProgressBar pb_waiting;
	/**
	 * Holds the latest target queued while an animation runs, and -1 means nothing is queued;
	 * startProgressAnimation clears it and the animator's end listener picks it up.
	 */
	private int nextwishProgress=-1;
	/**
	 * Counts onProgressChanged calls; once it passes 1, the handler stops moving the bar by itself
	 * and real page progress drives it.
	 */
	private int progressChangeTick=0;
	/**
	 * Highest progress the bar is known to have reached; it is only ever raised, so stale lower
	 * targets are ignored.
	 */
	private int currentProgress=0;
	private boolean isAnimStart=false;
	private String startUrl="";
	private String  from="";
	/**
	 * Prevents stacking download dialogs: it is set when one opens and cleared by each of its
	 * three buttons.
	 */
	private boolean dialogShowing=false;
	private boolean isnetAbnormal=false;
	private boolean isJsRefresh=false;//js做refresh刷新
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dorronex);
		startUrl=getIntent().getStringExtra("url");
		from=getIntent().getStringExtra("from");
		// Order matters: the views must be bound before setupWebview and setCountDown use
		// wv_dorronex and pb_waiting, and the timers start before loadUrl so the bar moves from
		// the first moment.
		prepareViews();
	
		setupWebview();
		setCountDown();
		wv_dorronex.loadUrl(startUrl);
	}
	/**
	 * Shows at most one download prompt at a time. The right button hands the URL to the file
	 * download popup and records a statistics event, while the other buttons just close the
	 * prompt. sizeOfMB is displayed as given, e.g. "1.43M".
	 */
	private void popDownloadDialog(final String url,String filename,String sizeOfMB){
		if(!dialogShowing){
			dialogShowing=true;
			DialogFactory.showDownloadfileDialog(this, new DialogAdapter() {
				@Override
				public void onCloseClick() {
					LogUtil.i("XBLDHW_PAY", "dialogShowing=false --->");
					dialogShowing=false;
				};
				@Override
				public void onLeftClick() {
					dialogShowing=false;
				}
				@Override
				public void onRightClick() {
					dialogShowing=false;
					PopwinUtil.popFileloadWin(WebViewMsgNewActivity.this, url);
					Norvomex.statisticsBaidu("shezhibtn", "yds_local_download");
				}
			}.putParameter("closeEnabled", true)
			.putParameter("rightColor", Color.parseColor("#e33e0e"))
			.putParameter("leftCommand", "取消")
			.putParameter("rightCommand", "本地下载")
			.putParameter("prompt", "文件名:"+filename+"\n保存路径:内部存储/Downloads\n大小:"+sizeOfMB));
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Back steps through the WebView history first and closes the activity only when there is
		 // nothing left; the key is consumed either way. Only keyCode is read here, which lets the
		 // JS bridge call this with a null event.
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (wv_dorronex.canGoBack()) {
				wv_dorronex.goBack();
			} else {
				finish();
			}
			return true;
		} else {
				return super.onKeyDown(keyCode, event);
		}
	}
	private void prepareViews() {
		pb_waiting=(ProgressBar) findViewById(R.id.pb_waiting);
		view_back=findViewById(R.id.view_back);
		view_back.setOnClickListener(this);
		wv_dorronex=(WebView) findViewById(R.id.wv_dorronex);
		
		Utils.scalParamFix(view_back,6);
	
	}
	/**
	 * 启动倒计时
	 */
	private void setCountDown(){
		// Resets every progress field so the bar restarts from 0, with no queued target and no
		// animation counted as running.
		isAnimStart=false;
		currentProgress=0;
		nextwishProgress=-1;
		progressChangeTick=0;
		pb_waiting.setProgress(0);
		pb_waiting.setVisibility(View.VISIBLE);
		// First self-advance step after 300 ms; the handler reschedules itself from there.
		mHandler.sendEmptyMessageDelayed(MSG_REFRESH_PROGRESS, 300);
		// The bar is force-hidden after either 15 or 20 seconds, picked at random, unless
		// onPageFinished or a 100% animation cancels this first.
		int delay=new Random().nextBoolean()?15:20;
		delay=delay*1000;
		mHandler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, delay);
	}
	private void setWebClient(){
		wv_dorronex.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The first callback may run alongside the self-advancing timer; from the second
				// one on, the timer message is removed so it cannot start a competing animation.
				progressChangeTick++;
				if(progressChangeTick>1){
					mHandler.removeMessages(MSG_REFRESH_PROGRESS);
					//若不移除，可能会修改nextwishProgress值，然后startProgressAnimation
				}
				if(pb_waiting.getVisibility()==View.VISIBLE){
					// Raises currentProgress to what the bar shows, since the timer or an
					// animation may have moved it; only forward moves are then applied, e.g. with
					// the bar at 40, a newProgress of 35 does nothing.
					int progress=pb_waiting.getProgress();
					if(currentProgress<progress){
						currentProgress=progress;
					}
					LogUtil.i("XBLDHW_LOGIN", "onProgressChanged --->currentProgress:"+currentProgress+",newProgress:"+newProgress);
					if(currentProgress<newProgress){
						refreshWebviewProgress(newProgress);
					}
				}
			}
		});
		wv_dorronex.setWebViewClient(new WebViewClient() {
			
			
			@SuppressLint("NewApi")
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view,
					String url) {
				LogUtil.i("XBLDHW_LOGIN", "shouldInterceptRequest --->"+url);
				
				try {
					// Utils may supply the response itself; a null result or any exception falls
					// back to normal loading.
					WebResourceResponse webResponse=Utils.getWebResponse(WebViewMsgNewActivity.this, url, true);
					if(webResponse!=null){
						return webResponse;
					}
				} catch (Exception e) {
					LogUtil.i("XBLDHW_LOGIN", "shouldInterceptRequest Exception--->"+e.getMessage());
				}
				return super.shouldInterceptRequest(view, url);
			}
			

		
			@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					LogUtil.i("XBLDHW_PAY", "shouldOverrideUrlLoading --->"+url);
					// Any URL containing ".apk" is swallowed, so the WebView never navigates to
					// it. When no dialog is open and the named package is not installed, the file
					// size is probed in the background, which may lead to the download prompt.
					if(url.contains(".apk")){
						if(!dialogShowing){
							if(!Utils.isAppInstalled(WebViewMsgNewActivity.this,"com.dorronex.cloudtree")){
								getRemoteFileinfo(url,".apk");
							}
						}
						return true;
					}else{
						return super.shouldOverrideUrlLoading(view, url);
					}
				}


			



			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
					SslError error) {
				// Every SSL error cancels the load rather than proceeding.
				handler.cancel();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				LogUtil.i("XBLDHW_LOGIN", "onPageStarted --->"+url);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				LogUtil.i("XBLDHW_LOGIN", "onLoadResource --->"+url);
				super.onLoadResource(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				LogUtil.i("XBLDHW_LOGIN", "onPageFinished --->"+url);
				super.onPageFinished(view, url);
				// A finished page cancels both the timeout check and the forced hide, so the bar
				// is left to be hidden by the 100% animation.
				mHandler.removeMessages(MSG_CHECK_TIMEOUT);
				mHandler.removeMessages(MSG_COUNT_DOWN);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,	String description, String failingUrl) {
				LogUtil.i("XBLDHW_LOGIN", "onReceivedError--->" + errorCode+",progress:"+view.getProgress()+",description:"+description);
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Only errors that arrive before the page passes 15% replace it with the bundled
				// no-network page; later errors leave the partly loaded page in place.
				if(view.getProgress()<16){
					isnetAbnormal=true;
					view.loadUrl("file:///android_asset/nonetwork.html");
				}
				mHandler.removeMessages(MSG_CHECK_TIMEOUT);
			};

		});
	}
	public void getRemoteFileinfo(final String fileloadUrl,final String format) {
		LogUtil.i("XBLDHW_PAY", "getRemoteFileinfo --->"+fileloadUrl);
		// The HTTP probe runs off the main thread, and the dialog is posted back with
		// runOnUiThread. A malformed URL or any I/O failure ends the thread silently, with no
		// dialog.
		new Thread(new Runnable() {
			@Override
			public void run() {
				URL url;
				try {
					url = new URL(fileloadUrl);
				} catch (Exception e) {
					return;
				}
				try {
					Log.i("Async", " doInBackground url========" + url);
					HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
					httpURLConnection.setAllowUserInteraction(true);
					// getContentLength opens the connection and returns -1 when the server gives
					// no length.
					int length = httpURLConnection.getContentLength();	
					LogUtil.i("XBLDHW_HTTPPOST", "httpURLConnection.getContentLength() "	+ length);
					int testLength = -100;
					// Reads the length repeatedly until two reads in a row agree; testLength
					// starts at -100 so the loop runs at least once.
					while (length != testLength) {	
						testLength = httpURLConnection.getContentLength();
						LogUtil.i("XBLDHW_HTTPPOST", "httpURLConnection.getContentLength()1 "	+ testLength);
						if (length != testLength) {
							length = testLength;
							testLength = httpURLConnection.getContentLength();
							LogUtil.i("XBLDHW_HTTPPOST",
									"httpURLConnection.getContentLength()2 "
											+ testLength);
						}
					}
					// Files under 100000 bytes get no prompt. The size is shown in MiB rounded to
					// two decimals: 1500000 bytes is 1.4305 MiB, times 100 is 143.05, which rounds
					// to 143 and divides back to "1.43M".
					if (length >= 100000) {
						final String fileName=Utils.resolveRemoteFilename(fileloadUrl,format);
						final String size=Math.round(length/(1024 * 1024F)*100)/100F+"M";// 保留2位小数
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								popDownloadDialog(fileloadUrl,fileName, size);
							}
						});
						LogUtil.i("XBLDHW_HTTPPOST", "getContentLength:" + length);
					}
				} catch (Exception e) {
				}
			}
		}).start();
	}
	
	
	@SuppressLint("NewApi")
	private void setupWebview(){
		// The tag marks the WebView as configured, so repeated calls do not add the clients, the
		// bridge or the user-agent suffix again.
		if(wv_dorronex!=null&&wv_dorronex.getTag()==null){
			wv_dorronex.setTag(1);
			WebSettings webSettings = wv_dorronex.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setPluginState(WebSettings.PluginState.ON);
			String ua=webSettings.getUserAgentString();
			// Appends markers for the app version and the network type, each closed by _END, so
			// pages can read them from the user agent.
			webSettings.setUserAgentString(ua+";XBLVERSION/"+Utils.getAppVersionName(this)+"_END;XBLNETTYPE/"+CheckNet.GetNetworkType(WebViewMsgNewActivity.this)+"_END");
			webSettings.setTextZoom(100);
			setWebClient();
			// Page scripts call the Android2JsBridge methods as window.XBL.methodName().
			wv_dorronex.addJavascriptInterface(new Android2JsBridge(),"XBL");
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	/**
	 * Created on the main thread, so its messages are handled there and may touch views directly.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) { 
			switch (msg.what) {
			case MSG_CHECK_TIMEOUT:
				int progress=wv_dorronex.getProgress();
				LogUtil.i("XBLDHW_PAY", "MSG_CHECK_TIMEOUT--->progress:"+progress);
				mHandler.removeMessages(MSG_CHECK_TIMEOUT);
				// Switches to the no-network page when the WebView has reported progress fewer
				// than twice or is still below 16%.
				if(progressChangeTick<2||progress<16){
					isnetAbnormal=true;
					wv_dorronex.loadUrl("file:///android_asset/nonetwork.html");
				}
				break;
			case MSG_REFRESH_PROGRESS:
				if(progressChangeTick<=1){//尚未收到onProgressChanged时自行推进进度
					currentProgress=pb_waiting.getProgress();
					// If each step lands before the next, the bar goes 5, 10 … 90 in 18 steps,
					// about 5.4 seconds. At 90 the next value would be 95, which exceeds the cap,
					// so nothing is rescheduled and the bar waits for real progress.
					int  newProgress=currentProgress+5;
					LogUtil.i("XBLDHW_PAY", "MSG_REFRESH_PROGRESS --->currentProgress:"+currentProgress+",newProgress:"+newProgress);
					//每300毫秒前进5，最多到90
					if(newProgress<=90){
						refreshWebviewProgress(newProgress);
						mHandler.sendEmptyMessageDelayed(MSG_REFRESH_PROGRESS, 300);
					}
				}
				break;
			case MSG_COUNT_DOWN:
				// Forced hide at the end of the 15 or 20 second countdown, whatever the progress.
				pb_waiting.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_back:
			finish();
			break;
		default:
			break;
		}
		
	}
	@SuppressLint("NewApi")
	private synchronized void startProgressAnimation(final int newProgress){
		isAnimStart=true;
		nextwishProgress=-1;
		ObjectAnimator animator=ObjectAnimator.ofInt(pb_waiting, "progress",new int[]{currentProgress,newProgress<100?newProgress:100} );
		animator.setDuration(300);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				//若currentProgress已经大于newProgress,则currentProgress就不变
				
				if(currentProgress<newProgress){
					currentProgress=newProgress;
				}
				if(newProgress>=100){
					pb_waiting.setVisibility(View.GONE);
					mHandler.removeMessages(MSG_COUNT_DOWN);
				}else{
					synchronized (WebViewMsgNewActivity.this) {
						isAnimStart=false;
						if(newProgress<nextwishProgress){
							LogUtil.i("XBLDHW_PAY","self call--->startProgressAnimation:" + nextwishProgress+",currentProgress:"+currentProgress);
							if(!isAnimStart){
								startProgressAnimation(nextwishProgress);
							}
						}
					}
				}
			}
		});
		animator.start();
	}
	
	private void refreshWebviewProgress(int newProgress){
		// Above API 10 the bar animates; older platforms set the value directly, with no queueing.
		if(Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD_MR1){
			if(!isAnimStart){
				startProgressAnimation(newProgress);
			}else{
				synchronized(this){
					// Only the most recent target is kept: if 60 and then 70 arrive during one
					// animation, 70 is queued.
					nextwishProgress=newProgress;
				}
			}
		}else{
			pb_waiting.setProgress(newProgress);
		}
	}
	
	final class Android2JsBridge {

		/**
		 * 关闭该activity
		 */
		@JavascriptInterface
		public void finish() {
			WebViewMsgNewActivity.this.finish();
		}

		/**
		 * 返回上一页
		 */
		@JavascriptInterface
		public void back() {
			WebViewMsgNewActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Reuses the back-key logic by passing a null event, which onKeyDown does not
					// read for this key.
					WebViewMsgNewActivity.this.onKeyDown(KeyEvent.KEYCODE_BACK,null);
				}
			});
		}

		/**
		 * js传递可以显示关闭按钮
		 */
		@JavascriptInterface
		public void showCloseBtn() {
	
			if(view_back!=null){
				WebViewMsgNewActivity.this.runOnUiThread(new  Runnable(){
					@Override
					public void run() {
						view_back.setVisibility(View.VISIBLE);
					}
				});
			}

		}
		
		/**
		 * 复制文本到剪贴板
		 * @param text
		 */
		@JavascriptInterface
		public void copy(String text) {
			Utils.copy2Clipboard(WebViewMsgNewActivity.this, text);
		}
		
		/**
		 * 标记由js触发刷新
		 */
		@JavascriptInterface
		public void refresh() {
			WebViewMsgNewActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Only records the flag; no reload is started here.
					isJsRefresh=true;
				}
			});
		}

		/**
		 * js传递可以隐藏关闭按钮
		 */
		@JavascriptInterface
		public void hideCloseBtn() {
			
			if(view_back!=null){
				WebViewMsgNewActivity.this.runOnUiThread(new  Runnable(){
					@Override
					public void run() {
						view_back.setVisibility(View.GONE);
					}
				});
			}
		}

		/**
		 * 打开云朵树，或在当前页面加载链接
		 * 
		 * @param url
		 */
		@JavascriptInterface
		public void openBrowser(final String url) {
			LogUtil.i("XBLDHW_PAY", "openBrowser--->1,url:"+url);
			// Below API 14 only a not-supported prompt and a statistics event are produced, and
			// the URL is not used.
			if(Build.VERSION.SDK_INT<Build.VERSION_CODES.ICE_CREAM_SANDWICH){
				DialogFactory.showSimplePromptDialog(WebViewMsgNewActivity.this,new DialogAdapter()
				.putParameter("closeEnabled", true)
				.putParameter("hideOneButton", true)
				.putParameter("leftCommand", "确定")
				.putParameter("prompt", "当前手机系统版本太低，不支持云朵树应用"));
				Norvomex.statisticsBaidu("shezhibtn", "yds_unsupport_run");
			}else{
				// When the named package is installed, the user is asked whether to switch to it
				// and the URL is not loaded. Otherwise, non-.apk URLs load in this WebView, and
				// .apk URLs go through the size probe and download prompt.
				if(Utils.isAppInstalled(WebViewMsgNewActivity.this,"com.dorronex.cloudtree")){
					LogUtil.i("XBLDHW_PAY", "openBrowser--->2,url:"+url);
				 DialogFactory.showSimplePromptDialog(WebViewMsgNewActivity.this,new DialogAdapter(){
					@Override
					public void onRightClick() {
						Utils.doStartAppWithPackageName(WebViewMsgNewActivity.this, "com.dorronex.cloudtree");
					}
				}.putParameter("leftCommand", "取消")
				.putParameter("rightCommand", "打开云朵树")
				.putParameter("closeEnabled", true)
				.putParameter("prompt", "云朵树已安装,是否前往云朵树?"));
				}else{
					LogUtil.i("XBLDHW_PAY", "openBrowser--->3,url:"+url);
					if(!url.contains(".apk")){
						WebViewMsgNewActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								wv_dorronex.loadUrl(url);
							}
						});
					}else{
						getRemoteFileinfo(url,".apk");
					}
				}
				// The statistics event carries the caller's "from" extra and is skipped when that
				// is null or empty; it runs in both the installed and not-installed cases.
				if(!TextUtils.isEmpty(from)){
					Norvomex.statisticsBaidu("shezhibtn", from+"_openbrowser");
				}
			}
		}
	}
}

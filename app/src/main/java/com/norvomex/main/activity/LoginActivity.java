/*
 * Runs the login screen, which has three panels: a mode choice, phone number plus SMS code, and a
 * WebView that shows a login QR code. The field login_page_type picks the panel, and
 * switchLoginPanel shows or hides the views for it. Requests go out through ApiRequests, and their
 * results come back as local broadcasts that broadcastReceiver turns into toasts, dialog closing
 * and finishing. The QR panel posts device data to a page and watches every URL it loads for a
 * code parameter, which it forwards to ApiRequests.loginQrchange. mHandler and an ObjectAnimator
 * drive a smoothed progress bar and a load timeout that swaps in a local no-network page.
 */
package com.norvomex.main.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.PrivacyActivity;
import com.norvomex.main.Norvomex;
import com.norvomex.main.dialog.DialogAdapter;
import com.norvomex.main.dialog.DialogFactory;
import com.norvomex.main.model.Service;
import com.norvomex.main.network.ApiRequests;
import com.norvomex.main.util.CheckNet;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;
import com.norvomex.main.widgit.BackEditText;
import com.dorronex.xbldhwtv.R;

import java.util.Random;

import org.apache.http.util.EncodingUtils;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
		TextView.OnEditorActionListener {

	/**
	 * 界面控件 开始
	 */
	private RelativeLayout lay_login, layout_title, rl_user_bg, rl_pwd_bg,
			rl_right_bg;
	private ImageView iv_mainbg, iv_login;
	private BackEditText et_user_text, et_pwd_text;
	private TextView tv_login_text, tv_login_protocal, tv_title_text,
			tv_verify_button, tv_weixin_login, tv_wxscan_login,
			tv_mobile_login, tv_scantip_text;
	private Button btn_login;
	private View view_back, view_clear_button;
	/**
	 * Hosts the QR-code page; its tag is set once setupWebview has configured it.
	 */
	private WebView wv_wechat_scan;
	/**
	 * Progress bar over the QR page, fed by simulated steps from mHandler and by real WebView
	 * progress.
	 */
	private ProgressBar pb_waiting;

	/**
	 * 界面控件 结束
	 */

	// 应用全局实例
	private BaseApplication mBaseApplication = BaseApplication.INSTANCE;

	/**
	 * 广播 开始
	 */
	public static final String LOGIN_BY_WEIXIN = "LOGIN_BY_WEIXIN";// 跳转微信登录
	/**
	 * Broadcast actions for success from the app-based login and the scan login, and for a scan
	 * login the server rejected.
	 */
	public static final String LOGIN_CG_BY_WEIXIN="login_cg_by_weixin";
	public static final String LOGIN_CG_BY_WXSCAN="LOGIN_CG_BY_WXSCAN";
	public static final String LOGIN_RCERR_BY_WXSCAN="LOGIN_RCERR_BY_WXSCAN";

	public static final String SEND_VERIFICATION_CG_INTERVAL = "send_verification_interval";// 发送短信验证码太频繁
	public static final String SEND_VERIFICATION_CG_XTFM = "send_verification_xtfm";// 系统繁忙
	public static final String SEND_VERIFICATION_CG_MORETIMES = "send_verification_more";// 超过5次
	public static final String SEND_VERIFICATION_CG = "send_verification_cg";// 发送短信成功
	public static final String SEND_VERIFICATION_CG_SB = "send_verification_sb";// 发送短信失败
	public static final String SEND_VERIFICATION_CG_BCZ = "send_verification_bcz";// 没有该用户
	// 微信扫描
	public static final String URL_WECHAT_CODE = "http://login.vendor.example/app/weixin/qrshow.view";
	/**
	 * Built from Service.baseUrl when the class is first loaded, so it reflects the value of that
	 * field at that moment.
	 */
	public static final String URL_CODE_CALLBACK = Service.baseUrl + "session/login/qrchange";// 验证码回调
	public static final String LOGIN_CODE_ERR = "login_code_err";// 验证码错误
	public static final String LOGIN_CODE_TIMEOUT = "login_code_timeout";// 验证码过期
	public static final String LOGIN_START_DOWNLOAD_WEIXIN = "LOGIN_START_DOWNLOAD_WEIXIN"; // 检测到用户未安装微信
	/**
	 * 提示密码相关 开始
	 */
	public static final String LOGIN_SET_PWD_CG = "LOGIN_SET_PWD_CG";// 密码设置成功
	public static final String LOGIN_SET_PWD_XTFM = "LOGIN_SET_PWD_XTFM";// 系统繁忙
	public static final String LOGIN_SET_PWD_CERR = "LOGIN_SET_PWD_CERR";// 验证码错误
	/**
	 * 提示密码相关 结束
	 */
	public static final String ACTION_START_LOGIN_BY_WEIXIN = "ACTION_START_LOGIN_BY_WEIXIN"; //微信SDK 检测到用户已安装微信
	/**
	 * 广播 结束
	 */
	private static final int LOGIN_MODE_CHOICE = 1;// 登录模式选择
	/**
	 * Values of login_page_type; each one selects a case in switchLoginPanel, goBack and
	 * onBackPressed.
	 */
	private static final int LOGIN_MOBILE_SHORTCUT = 2;// 手机号码快捷登录
	private static final int LOGIN_BY_WXSCAN = 3;// 微信扫码登录
	/**
	 * Filled from the input fields by the login button, trimmed and with inner spaces removed.
	 */
	private String userName;
	/**
	 * Holds the SMS code from et_pwd_text, which verifyUser checks under the label 验证码.
	 */
	private String password;// 输入的用户名、密码
	/**
	 * Set only when a login-result broadcast carries RESULT 1; finish() reads it to decide whether
	 * to send RECEIVE_LOGIN_SUCCESS.
	 */
	private boolean isLoginSuccess = false;// 登录是否成功标志
	private ProgressDialog proDialog;
	private int login_page_type = LOGIN_MODE_CHOICE;
	private InputMethodManager imm;
	/**
	 * Last code parsed from a QR page URL; interceptUrlRequest resets it to empty before each
	 * parse.
	 */
	private String code_from_server = "";
	/**
	 * Created lazily with a 120 s span and then restarted for every sent code, so only one timer
	 * updates tv_verify_button.
	 */
	private MyCount myCount;
	/**
	 * Message codes for mHandler: load timeout check, simulated progress step, and forced hiding
	 * of the bar.
	 */
	private static final int MSG_CHECK_TIMEOUT = 1;
	private static final int MSG_REFRESH_PROGRESS = 2;
	private static final int MSG_COUNT_DOWN = 3;//倒数15,20秒强制完成进度条
	/**
	 * Target progress queued while an animation runs; -1 means nothing is queued.
	 */
	private int nextwishProgress=-1;//当动画进行时，进度变化过快，需要缓存下一次的进度
	/**
	 * Counts onProgressChanged calls since setCountDown. From the second call the simulated steps
	 * stop, and fewer than two calls at the timeout count as a failed load.
	 */
	private int progressChangeTick=0;//记录进度变化次数
	/**
	 * Progress the bar last reached, kept in step with pb_waiting so that animations only move
	 * forward.
	 */
	private int currentProgress = 0;//当前进度信息
	/**
	 * True while startProgressAnimation's animator runs; refreshWebviewProgress then queues
	 * targets instead of starting a new animation.
	 */
	private boolean isAnimStart = false;

	/**
	 * Views must exist before receivers are registered and the WebView is configured, because the
	 * handlers and setup code use them directly.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pan mode moves the window rather than resizing it, so the fields stay visible above the
		// soft keyboard.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.login);
		prepareViews();
		// Registers one receiver for every result action this screen handles; onDestroy
		// unregisters the same instance.
		LocalBroadcast.getLocalBroadcast().registerReceivers(
				new String[] { "RECEIVE_LOGIN_WXSCAN_RESULT",
						"RECEIVE_LOGINCODE_RESULT",
						"RECEIVE_LOGIN_PHONE_RESULT",
						"RECEIVE_LOGIN_WEIXIN_RESULT",
						LOGIN_CG_BY_WEIXIN, LOGIN_CODE_ERR,LOGIN_CODE_TIMEOUT,
						LOGIN_SET_PWD_CG, LOGIN_SET_PWD_XTFM,
						LOGIN_SET_PWD_CERR, LOGIN_BY_WEIXIN,
						// 微信扫码登录
						LOGIN_CG_BY_WXSCAN,LOGIN_RCERR_BY_WXSCAN, LOGIN_START_DOWNLOAD_WEIXIN, ACTION_START_LOGIN_BY_WEIXIN,
						SEND_VERIFICATION_CG,// 发送短信验证码成功
						SEND_VERIFICATION_CG_XTFM,// 系统繁忙
						SEND_VERIFICATION_CG_BCZ,// 没有该用户
						SEND_VERIFICATION_CG_MORETIMES,// 超过5次
						SEND_VERIFICATION_CG_SB,// 发送短信失败
						SEND_VERIFICATION_CG_INTERVAL,
						AppConst.NET_CONNECT_EXCEPTION,
						"NET_CONNECT_FAIL" }, broadcastReceiver);
		setupWebview();//初始化webview
		setWebClient();//设置WebviewClient
	}
	
	/**
	 * Configures the QR WebView once. The tag check makes later calls return early, and a null
	 * view is skipped.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebview() {
		if(wv_wechat_scan==null||wv_wechat_scan.getTag()!=null)
			return;
		wv_wechat_scan.setTag(1);
		WebSettings webSettings = wv_wechat_scan.getSettings();
		// Mixed content is allowed on API 21 and above so that the page can load http resources
		// alongside https ones.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 5.0及以上允许混合内容
			webSettings
					.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		// A 50 percent initial scale together with a wide viewport shrinks the page to fit the
		// panel.
		wv_wechat_scan.setInitialScale(50);
		String ua = webSettings.getUserAgentString();
		// Appends the app version and current network type to the user agent, each closed by _END,
		// so the page can read them.
		webSettings.setUserAgentString(ua + ";XBLVERSION/"
				+ Utils.getAppVersionName(this) + "_END;XBLNETTYPE/"
				+ CheckNet.GetNetworkType(LoginActivity.this) + "_END");
		// Exposes this activity to page JavaScript as XBL; only methods marked
		// @JavascriptInterface, here refresh(), can be called.
		wv_wechat_scan.addJavascriptInterface(this, "XBL");
	}
	
	/**
	 * Loads the QR page. If the network type is empty, the device is treated as offline: a
	 * JS-triggered refresh only shows a toast and keeps the current page, while any other call
	 * loads the bundled no-network page.
	 */
	private void initWechatCode() {
		String nettype = CheckNet.GetNetworkType(this);
		if (TextUtils.isEmpty(nettype)) {
			isnetAbnormal = true;
			if (isJsRefresh) {
				Toast.makeText(LoginActivity.this, "当前无网络,请检查网络设置!", Toast.LENGTH_SHORT).show();
				isJsRefresh = false;
			} else {
				wv_wechat_scan.loadUrl("file:///android_asset/nonetwork.html");
			}
		} else {
			isJsRefresh = false;
			isnetAbnormal = false;
			// Form body with uid, device ids, SIM and app-installed flags and the version, joined
			// as key=value pairs with &.
			StringBuilder postData = new StringBuilder().append("uid=")
					.append(Service.uid).append("&").append("udid=")
					.append(Utils.getAndroidId(this)).append("&")
					.append("deviceid=").append(Utils.getDeviceId(this))
					.append("&").append("device=").append(1).append("&")
					.append("skid=").append(Utils.getSkid(this)).append("&")
					.append("havesim=")
					.append(Utils.hasSimCard(this) ? "1" : "0").append("&")
					.append("havewx=")
					.append(Utils.isWeixinInstalled() ? "1" : "0").append("&")
					.append("version=").append(Utils.getAppVersionName(this));
			LogUtil.i("XBLDHW_LOGIN", "url:" + URL_WECHAT_CODE
					+ ",postData:" + postData.toString());
			// Resets the progress state and schedules the simulated steps before the request
			// starts, so the bar begins at 0.
			setCountDown();//初始化进度条
			wv_wechat_scan.postUrl(URL_WECHAT_CODE,
					EncodingUtils.getBytes(postData.toString(), "BASE64"));
			// After 15 s MSG_CHECK_TIMEOUT decides whether the load failed; onPageFinished and
			// onReceivedError cancel it.
			mHandler.sendEmptyMessageDelayed(MSG_CHECK_TIMEOUT, 15 * 1000);
		}
	}
	
	/**
	 * Set by refresh() so that initWechatCode can tell a page-requested reload from a panel
	 * switch; cleared once consumed.
	 */
	private boolean isJsRefresh=false;//标记是否是js调用刷新
	/**
	 * Called from page JavaScript on a WebView thread, so the reload is posted to the UI thread,
	 * where views and fields may be touched.
	 */
	@JavascriptInterface
	public void refresh() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				isJsRefresh = true;
				initWechatCode();
			}
		});
	}
	/**
	 * Acts only on URLs that contain URL_WECHAT_CODE followed by ?code=. For example,
	 * ...qrshow.view?code=abc&t=1 gives params code=abc&t=1, then the pair code=abc sets
	 * code_from_server to abc, which sends loginQrchange and shows a cancelable progress dialog.
	 */
	private void interceptUrlRequest(boolean isResource,String url){
		if (!TextUtils.isEmpty(url)
				&& url.indexOf(URL_WECHAT_CODE+"?code=") > -1) {
			// Takes everything after the last ?; pairs without = or with an empty value are
			// skipped.
			String params = url.substring(url.lastIndexOf("?") + 1);
			code_from_server = "";
			if (!TextUtils.isEmpty(params)) {
				String[] arr1 = params.split("&");
				if (arr1 != null && arr1.length > 0) {
					for (int i = 0; i < arr1.length; i++) {
						String[] subarr = arr1[i].split("=");
						if (subarr != null && subarr.length >= 2
								&& "code".equalsIgnoreCase(subarr[0])) {
							code_from_server = subarr[1];
							if (!TextUtils.isEmpty(code_from_server)) {
								ApiRequests.loginQrchange(LoginActivity.this,code_from_server);
								proDialog = ProgressDialog.show(LoginActivity.this,
										"登录中..", "登录中..请稍候....", true, true);
								proDialog.show();
							}
						}
					}
				}
			}
		}
	}
	
	private void setWebClient() {
		// Real page progress only ever moves the bar forward. Example: the bar shows 30 and the
		// page reports 20, so nothing changes; the page then reports 60, so the bar animates from
		// 30 to 60.
		wv_wechat_scan.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The first callback may arrive while simulated steps still run; from the second
				// one the queued MSG_REFRESH_PROGRESS is dropped, so only real progress moves the
				// bar.
				progressChangeTick++;
				if(progressChangeTick>1){
					mHandler.removeMessages(MSG_REFRESH_PROGRESS);
				}
				if (pb_waiting.getVisibility() == View.VISIBLE) {
					int progress=pb_waiting.getProgress();
					// The bar may have moved ahead through animation, so its value is taken if
					// larger.
					if(currentProgress<progress){//与进度条的当前进度同步
						currentProgress=progress;
					}
					LogUtil.i("XBLDHW_LOGIN",
							"onProgressChanged --->currentProgress:"+currentProgress
							+",newProgress:"+newProgress);
					
					if (currentProgress < newProgress) {
						refreshWebviewProgress(newProgress);
					}
				}
			}
		});
		wv_wechat_scan.setWebViewClient(new WebViewClient() {
			@SuppressLint("NewApi")
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view,
					String url) {
				LogUtil.i("XBLDHW_LOGIN",
						"shouldInterceptRequest --->" + url);
				WebResourceResponse wr;
				try {
					// Utils.getWebResponse may serve the request itself; on null or on an
					// exception the WebView loads it normally.
					wr = Utils.getWebResponse(LoginActivity.this, url, false);
					if(wr!=null){
						return wr;
					}
				} catch (Exception e) {
					LogUtil.i("XBLDHW_LOGIN",
							"shouldInterceptRequest Exception--->" + e.getMessage());
				}
				return super.shouldInterceptRequest(view, url);
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LogUtil.i("XBLDHW_LOGIN",
						"shouldOverrideUrlLoading --->" + url);
				// Always returns true, so the WebView never follows a link. http, https and file
				// links are only checked for a login code; other schemes are dropped.
				if (url.startsWith("http:") || url.startsWith("https:")
						|| url.startsWith("file:")) {
					interceptUrlRequest(false,url);
				}
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Cancelling aborts the load on any certificate error; onReceivedError may then
				// show the no-network page.
				handler.cancel();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				LogUtil.i("XBLDHW_LOGIN",
						"onPageStarted --->" + url);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				LogUtil.i("XBLDHW_LOGIN",
						"onLoadResource --->" + url);
				// Sub-resource loads are checked too, so a code URL is caught whether it comes as
				// a navigation or as a resource.
				interceptUrlRequest(true,url);
				super.onLoadResource(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// A finished load cancels both the timeout check and the forced hiding of the bar;
				// the animation hides the bar at 100.
				mHandler.removeMessages(MSG_CHECK_TIMEOUT);
				mHandler.removeMessages(MSG_COUNT_DOWN);
				// When the no-network page is showing, its hideHeader() script is called.
				if (isnetAbnormal) {
					wv_wechat_scan.loadUrl("javascript:hideHeader()");
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				LogUtil.i("XBLDHW_LOGIN","onReceivedError--->" + errorCode
									+",progress:"+view.getProgress()
									+",description:"+description);
				super.onReceivedError(view, errorCode, description, failingUrl);
				// An error before 16 percent is treated as no connection and replaced by the local
				// page; later errors leave the page as loaded.
				if (view.getProgress() < 16) {// 进度低于16
					isnetAbnormal = true;
					view.loadUrl("file:///android_asset/nonetwork.html");
				}
				mHandler.removeMessages(MSG_CHECK_TIMEOUT);
			}
		});
	}
	/**
	 * Set whenever the bundled no-network page is loaded, and cleared by a successful network
	 * check in initWechatCode.
	 */
	private boolean isnetAbnormal=false;
	/**
	 * Runs on the main thread. The timeout check swaps in the offline page when the page reported
	 * progress fewer than two times or sits below 16 percent. Each simulated step adds 5 every 300
	 * ms up to 90: from 85 it goes to 90 and reschedules, then 95 exceeds 90 and the chain stops.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_CHECK_TIMEOUT:
				int progress = wv_wechat_scan.getProgress(); 
				LogUtil.i("XBLDHW_PAY", "MSG_CHECK_TIMEOUT--->progress:" + progress);
				mHandler.removeMessages(MSG_CHECK_TIMEOUT);
				if (progressChangeTick < 2 || progress < 16) {
					isnetAbnormal=true;
				    wv_wechat_scan.loadUrl("file:///android_asset/nonetwork.html");
				}
				break;
			case MSG_COUNT_DOWN:
				pb_waiting.setVisibility(View.GONE);
				break;
			case MSG_REFRESH_PROGRESS:			
				if(progressChangeTick>1){//超过1次progresschange回调 终止更新进度
					break;
				}
				// Reads the bar rather than the field, since an animation may still be moving it.
				currentProgress = pb_waiting.getProgress();
				int newProgress=currentProgress+5;
				LogUtil.i("XBLDHW_PAY", "MSG_REFRESH_PROGRESS --->currentProgress:" + currentProgress+",newProgress:"+newProgress);
				if (newProgress<=90) {
					refreshWebviewProgress(newProgress);
					this.sendEmptyMessageDelayed(MSG_REFRESH_PROGRESS,300);
				}
				break;
			default:
				break;
			}
		};
	};

	/*
	 * 初始化界面控件
	 */
	private void prepareViews() {
		// Any exception while binding views or listeners finishes the activity.
		try {
			lay_login = (RelativeLayout) findViewById(R.id.lay_login);
			layout_title = (RelativeLayout) findViewById(R.id.layout_title);
			iv_mainbg = (ImageView) findViewById(R.id.iv_mainbg);
			iv_login = (ImageView) findViewById(R.id.iv_login);
			tv_login_text = (TextView) findViewById(R.id.tv_login_text);
			view_back = findViewById(R.id.view_back);
			rl_user_bg = (RelativeLayout) findViewById(R.id.rl_user_bg);
			rl_pwd_bg = (RelativeLayout) findViewById(R.id.rl_pwd_bg);
			et_user_text = (BackEditText) findViewById(R.id.et_user_text);
			et_pwd_text = (BackEditText) findViewById(R.id.et_pwd_text);
			tv_login_protocal = (TextView) findViewById(R.id.tv_login_protocal);
			btn_login = (Button) findViewById(R.id.btn_login);
			tv_title_text = (TextView) findViewById(R.id.tv_title_text);
			tv_verify_button = (TextView) findViewById(R.id.tv_verify_button);
			tv_weixin_login = (TextView) findViewById(R.id.tv_weixin_login);
			rl_right_bg = (RelativeLayout) findViewById(R.id.rl_right_bg);
			tv_wxscan_login = (TextView) findViewById(R.id.tv_wxscan_login);
			tv_mobile_login = (TextView) findViewById(R.id.tv_mobile_login);
			tv_scantip_text = (TextView) findViewById(R.id.tv_scantip_text);
			wv_wechat_scan = (WebView) findViewById(R.id.wv_wechat_scan);
			view_clear_button = findViewById(R.id.view_clear_button);// 手机号码输入框后面的清除按钮
			pb_waiting = (ProgressBar) findViewById(R.id.pb_waiting);
			try {
				// The string has 14 characters, and the span 10 to 14 makes its last four
				// characters (服务条款) a link to PrivacyActivity. If the text changes, the indexes
				// must still fit, or setSpan throws and the empty catch leaves the text unset.
				SpannableString ss = new SpannableString("登录即代表阅读并同意服务条款");
				ss.setSpan(new Clickable(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						startActivity(new Intent(LoginActivity.this,PrivacyActivity.class));
					}
				}), 10, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				tv_login_protocal.setText(ss);
				// Without LinkMovementMethod, taps on the ClickableSpan would not reach its
				// onClick.
				tv_login_protocal.setMovementMethod(LinkMovementMethod.getInstance());
			} catch (Exception e) {
			}
			Utils.adaptationLayer(lay_login);
			// 为控件添加事件监听
			view_back.setOnClickListener(this);
			view_clear_button.setOnClickListener(this);
			tv_weixin_login.setOnClickListener(this);
			tv_mobile_login.setOnClickListener(this);
			tv_verify_button.setOnClickListener(this);
			tv_wxscan_login.setOnClickListener(this);
			btn_login.setOnClickListener(this);
			et_user_text.setOnEditorActionListener(this);
			// Password-style input with a 20-character limit; the phone panel later switches it to
			// a number type.
			et_pwd_text.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			et_pwd_text.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					20) });
			et_pwd_text.setOnEditorActionListener(this);
			setupTextWatcher();
			// Applies the initial mode-choice panel, because login_page_type starts as
			// LOGIN_MODE_CHOICE.
			switchLoginPanel();
			tv_wxscan_login.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 设置文本下划线
			// Pre-fills a known phone number and places the cursor at its end.
			if (!TextUtils.isEmpty(Service.phone)) {
				et_user_text.setText(Service.phone);
				et_user_text.setSelection(Service.phone.length());
			}

			et_user_text.setBackListener(new BackEditText.BackListener() {

				@Override
				public void back(TextView textView) {
					hideKeyboard();
				}
			});
			et_pwd_text.setBackListener(new BackEditText.BackListener() {

				@Override
				public void back(TextView textView) {
					hideKeyboard();
				}
			});

			// Returning false lets the touch continue to child views after the keyboard is hidden.
			lay_login.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					hideKeyboard();
					return false;// 继续向下传播触摸事件
				}
			});

			// The 10 ms delay runs after layout so that focus can be taken off the fields. If
			// nothing has focus, getCurrentFocus is null, and the exception is swallowed.
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					try {
						if (inputMethodManager == null) {
							inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						}
						inputMethodManager.hideSoftInputFromWindow(
								getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
						layout_title.requestFocus();
					} catch (Exception e) {
					}

				}
			}, 10);
		} catch (Exception ex) {
			ex.printStackTrace();
			finish();
		}

	}

	InputMethodManager inputMethodManager = null;

	/**
	 * Hides the keyboard only when one of the two fields is the active input target, and returns
	 * whether it did. Focus then moves to the title bar, so the fields do not reopen the keyboard.
	 */
	private boolean hideKeyboard() {
		boolean isHide = false;
		if (inputMethodManager == null) {
			inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		}

		if (inputMethodManager.isActive(et_user_text)
				|| inputMethodManager.isActive(et_pwd_text)) {
			isHide = true;

			LogUtil.d("XBLDHW_BASE", "hideKeyboard true--->");

			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			inputMethodManager.restartInput(et_user_text);
			layout_title.requestFocus();
		}
		return isHide;
	}

	/**
	 * 监听输入框内容
	 */
	private void setupTextWatcher() {
		// The clear button shows only while the phone field holds a non-space character; text made
		// only of spaces hides it.
		et_user_text.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (s.toString().replace(" ", "").length() > 0) {
					if (view_clear_button.getVisibility() == View.GONE) {
						view_clear_button.setVisibility(View.VISIBLE);
					}
				} else {
					view_clear_button.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * 处理点击返回按钮的情况
	 * */
	private void goBack() {
		// The on-screen back arrow returns a sub-panel to mode choice, or finishes the activity
		// when mode choice is already shown.
		if (login_page_type == LOGIN_MODE_CHOICE) {
			finish();
		} else if (login_page_type == LOGIN_BY_WXSCAN) {
			login_page_type = LOGIN_MODE_CHOICE;
			switchLoginPanel();
		} else if (login_page_type == LOGIN_MOBILE_SHORTCUT) {
			login_page_type = LOGIN_MODE_CHOICE;
			switchLoginPanel();
		}
	}

	/**
	 * On a successful login, tells listeners through RECEIVE_LOGIN_SUCCESS and requests the course
	 * and member price lists before closing.
	 */
	@Override
	public void finish() {
		if (isLoginSuccess) {
			LocalBroadcast.getLocalBroadcast().sendBroadcast(
					new Intent("RECEIVE_LOGIN_SUCCESS"));
			ApiRequests.obtainCourseList(this, false);
			ApiRequests.obtainMenberpriceList(this);
		}
		super.finish();
	}

	/*
	 * 处理点击返回键的情况
	 */
	@Override
	public void onBackPressed() {
		// The back key from a sub-panel returns to mode choice. On mode choice, a logged-in user
		// leaves normally; otherwise two presses within 5000 ms are needed. For example, a press
		// at t stores t and shows a toast, and a press at t+3000 exits and kills the process. A
		// press at t+6000 instead stores a new t and shows the toast again.
		if (login_page_type == LOGIN_BY_WXSCAN) {
			login_page_type = LOGIN_MODE_CHOICE;
			switchLoginPanel();
		} else if (login_page_type == LOGIN_MOBILE_SHORTCUT) {
			login_page_type = LOGIN_MODE_CHOICE;
			switchLoginPanel();
		} else if (login_page_type == LOGIN_MODE_CHOICE) {
			if (Service.login) {
				super.onBackPressed();
			} else {
				long tick = System.currentTimeMillis();
				if (tickForExit > 0 && tick - tickForExit <= 5000) {
					super.onBackPressed();
					if (Norvomex.instance != null) {
						Norvomex.instance.killProcessArbitrary();
					}
				} else {
					tickForExit = tick;
					Toast.makeText(this, "再点一次退出程序", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * -1 means no earlier back press, so the first press always only shows the toast.
	 */
	private long tickForExit = -1;

	/**
	 * 关闭进度条对话框
	 */
	private void closeProDialog() {
		// Clearing the reference makes repeated calls do nothing until a new dialog is assigned.
		if (proDialog != null) {
			proDialog.dismiss();
			proDialog = null;
		}
	}

	/**
	 * 清空输入框
	 * 
	 * @param userflag
	 *            是否清空用户名
	 * @param pwdflag
	 *            是否清空密码
	 */
	private void clearUserPassword(boolean userflag, boolean pwdflag) {
		// Clears the field and the cached copy together, so a later read does not see stale input.
		if (userflag) {
			et_user_text.setText("");
			userName = "";
		}
		if (pwdflag) {
			et_pwd_text.setText("");
			password = "";
		}
	}

	/*
	 * 接收广播的BroadcastReceiver
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		// Every branch that ends a pending request closes proDialog, so the spinner does not
		// outlive the request.
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LogUtil.i("action", "action : " + action);
			// 处理广播信息
			if (action.equals("RECEIVE_LOGIN_PHONE_RESULT")
					|| action.equals("RECEIVE_LOGIN_WEIXIN_RESULT")
					|| action.equals("RECEIVE_LOGIN_WXSCAN_RESULT")) {
				// RESULT defaults to 2 (failure); 1 is success and 3 is a network problem.
				// isFirstLogin is reset before the result is read.
				int logresult = intent.getIntExtra("RESULT", 2);
				boolean phoneLoginFlag = intent.getBooleanExtra(
						"phoneLoginFlag", false);
				AppConst.isFirstLogin = false;
				closeProDialog();
				if (logresult == 1) {
					Utils.setToast(LoginActivity.this,"登录成功", R.drawable.ic_gou);
					isLoginSuccess = true;
					// A missing uid extra stores 0.
					mBaseApplication.setUid(intent.getIntExtra("uid", 0));
					isFirst = intent.getBooleanExtra("isFirst", false);
					AppConst.isFirstLogin = isFirst;
					// The screen closes after success only when Norvomex.instance exists. A first
					// login just finishes; otherwise Norvomex is started first.
					if (Norvomex.instance != null) {
						if (isFirst) {
							finish();
						} else {
							Intent _intent = new Intent(LoginActivity.this,
									Norvomex.class);
							startActivity(_intent);
							LogUtil.d("XBLDHW_BASE", "end----->");
							finish();
						}
					}
				} else if (logresult == 2) {
					// A failure toast shows only for phone logins, using the server's REASON when
					// one is given.
					if (phoneLoginFlag) {
						String reason = intent.getStringExtra("REASON");
						Toast.makeText(LoginActivity.this,
								TextUtils.isEmpty(reason) ? "登录失败" : reason,
								Toast.LENGTH_SHORT).show();
					}
				} else if (logresult == 3) {
					Toast.makeText(LoginActivity.this, "亲，请检查您的网络设置~", Toast.LENGTH_SHORT)
							.show();
				}
				// 免费获取验证码
			} else if (action.equals("RECEIVE_LOGINCODE_RESULT")) {
				// Result of a code request. On success the button is disabled and counts down from
				// 120 s with one-second ticks.
				int logresult = intent.getIntExtra("RESULT", 2);
				if (logresult == 1) {
					tv_verify_button.setEnabled(false);
					tv_verify_button
							.setBackgroundResource(R.drawable.picture_disable_btnbg);

					if (myCount == null) {
						myCount = new MyCount(120000, 1000);
					}
					myCount.start();

					Utils.setToast(LoginActivity.this,"验证码已发送，请查收短信", R.drawable.ic_gou);
					closeProDialog();
				} else if (logresult == 2) {
					String reason = intent.getStringExtra("REASON");
					Toast.makeText(LoginActivity.this,
							TextUtils.isEmpty(reason) ? "获取验证码失败" : reason,
							Toast.LENGTH_SHORT).show();
					closeProDialog();
				} else if (logresult == 3) {
					Toast.makeText(LoginActivity.this, "亲，请检查您的网络设置~", Toast.LENGTH_SHORT)
							.show();
					closeProDialog();
				}
			} else if(action.equals(LOGIN_CG_BY_WXSCAN)){
				// Logs a StatService event for the login method, then runs the shared success
				// handling.
				StatService.onEvent(getApplicationContext(),"shezhibtn","loginbyWxscan",1);
				wxLoginCG();
			}else if(action.equals(LOGIN_CG_BY_WEIXIN)){
				StatService.onEvent(getApplicationContext(),"shezhibtn","loginbyWxlogin",1);
				wxLoginCG();
				
			}else if(action.equals(LOGIN_RCERR_BY_WXSCAN)){
				Toast.makeText(LoginActivity.this, "微信登录失败，请重新扫码~", Toast.LENGTH_SHORT)
				.show();
				closeProDialog();
				// After a rejected scan, a new QR code is requested at once.
				initWechatCode();
			} else if (action.equals(ACTION_START_LOGIN_BY_WEIXIN)) {
				proDialog = ProgressDialog.show(LoginActivity.this,
						"登录中..", "登录中..请稍候....", true, true);
				proDialog.show();
			} else if (action.equals(LOGIN_SET_PWD_CG)) {
				Toast.makeText(LoginActivity.this, "设置密码成功!", Toast.LENGTH_SHORT).show();
				closeProDialog();
				finish();
			} else if (action.equals(LOGIN_SET_PWD_XTFM)) {
				Toast.makeText(LoginActivity.this, "系统繁忙请稍候在试", Toast.LENGTH_SHORT)
						.show();
				closeProDialog();
			} else if (action.equals(LOGIN_SET_PWD_CERR)) {
				Toast.makeText(LoginActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
				closeProDialog();
			} else if (action.equals(SEND_VERIFICATION_CG_XTFM)) {
				Toast.makeText(LoginActivity.this, "系统繁忙请稍候在试", Toast.LENGTH_SHORT)
						.show();
				closeProDialog();
			} else if (action.equals(SEND_VERIFICATION_CG)) {
				tv_verify_button.setEnabled(false);
				tv_verify_button.setTextColor(Color.parseColor("#999999"));
				if (myCount == null) {
					myCount = new MyCount(120000, 1000);
				}
				myCount.start();

				Utils.setToast(LoginActivity.this,"验证码已发送，请查收短信", R.drawable.ic_gou);
				closeProDialog();
				// Records that a phone code was sent. This branch greys the button text, while the
				// RECEIVE_LOGINCODE_RESULT branch swaps its background.
				BaseApplication.INSTANCE.setNeedPhoneVerifyCode(true);
			} else if (action.equals(SEND_VERIFICATION_CG_INTERVAL)) {
				Toast.makeText(LoginActivity.this, "120秒内仅能获取一次短信验证码,请稍候!",
						Toast.LENGTH_LONG).show();
				closeProDialog();
			} else if (action.equals(SEND_VERIFICATION_CG_SB)) {
				Toast.makeText(LoginActivity.this, "短信发送失败，请联系客服", Toast.LENGTH_SHORT)
						.show();
				closeProDialog();
			} else if (action.equals(SEND_VERIFICATION_CG_MORETIMES)) {
				Toast.makeText(LoginActivity.this, "一天不能发送超过5次", Toast.LENGTH_SHORT)
						.show();
				closeProDialog();
			} else if (action.equals(LOGIN_CODE_ERR)) {
				Toast.makeText(LoginActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
				closeProDialog();
				// A wrong or expired code, or a timeout, clears only the code field and keeps the
				// phone number.
				clearUserPassword(false, true);
			} else if (action.equals(LOGIN_CODE_TIMEOUT)) {
				Toast.makeText(LoginActivity.this, "验证码过期", Toast.LENGTH_SHORT).show();
				closeProDialog();
				clearUserPassword(false, true);
			} else if (action.equals("NET_CONNECT_FAIL")) {
				Toast.makeText(LoginActivity.this, "网络连接超时", Toast.LENGTH_SHORT)
						.show();
				closeProDialog();
				clearUserPassword(false, true);
			}
			// 网络异常
			else if (action.equals(AppConst.NET_CONNECT_EXCEPTION)) {
				Toast.makeText(LoginActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				closeProDialog();
			} else if (action.equals(LOGIN_BY_WEIXIN)) {
				Utils.startWeixinLogin(LoginActivity.this, true);
			} else if (action.equals(LOGIN_START_DOWNLOAD_WEIXIN)) {
				 Utils.startWxDownload(LoginActivity.this);
			}else if(action.equals(SEND_VERIFICATION_CG_BCZ)){
				Toast.makeText(LoginActivity.this, "没有该用户", Toast.LENGTH_SHORT)
				.show();
				closeProDialog();
			}
		}
	};
	// 是否首次登录
	private boolean isFirst = false;

	/*
	 * 销毁时注销BroadcastReceiver
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// Unregisters the receiver so that no broadcast reaches this finished activity.
		super.onDestroy();
		LocalBroadcast.getLocalBroadcast().unregisterReceiver(broadcastReceiver);
	}

	/*
	 * 验证用户名及密码的合法性
	 */
	private boolean verifyUser(String userName, String password) {
		// Checks run in order, and the first failure sets the message. The phone must be numeric
		// with 10 to 20 characters, and the code must be 4 to 16 characters without Chinese. For
		// example, 13800000000 with code 123 fails because 3 is below 4. On failure a toast shows
		// and the dialog closes.
		boolean verifyResult = true;
		String promptMsg = "";
		String verificationCode = "验证码";
		if (TextUtils.isEmpty(userName)) {
			promptMsg = "手机号码不能为空";
			verifyResult = false;
		}

		if (verifyResult && Utils.isContainsChinese(userName)) {
			promptMsg = "手机号码不能包含中文字符";
			verifyResult = false;
		}

		if (verifyResult && (!Utils.isNumeric(userName) || userName.length() > 20
				|| userName.length() < 10)) {
			promptMsg = "请输入正确的手机号码";
			verifyResult = false;
		}

		if (verifyResult && TextUtils.isEmpty(password)) {
			promptMsg = verificationCode + "不能为空";
			verifyResult = false;
		}

		if (verifyResult && Utils.isContainsChinese(password)) {
			promptMsg = verificationCode + "不能包含中文字符";
			verifyResult = false;
		}

		if (verifyResult) {
			// One range check chooses its message by bound: too short unless the length is over
			// 16.
			if (password.length() < 4 || password.length() > 16) {
				promptMsg = verificationCode + "长度不能少于四位";
				if (password.length() > 16) {
					promptMsg = verificationCode + "长度不能超过十六位";
				}
				verifyResult = false;
			}
		}
		if (!verifyResult) {
			Toast.makeText(this, promptMsg, Toast.LENGTH_SHORT).show();
			closeProDialog();
		}
		return verifyResult;
	}

	/*
	 * 切换登录面板
	 */
	private void switchLoginPanel() {
		// Each switch clears the code field. Every case shows one array of views and hides
		// another, so each listed view ends in a known state.
		et_pwd_text.setText("");
		et_user_text.requestFocus();
		switch (login_page_type) {
		case LOGIN_MODE_CHOICE:
			View[] mcv = { layout_title, tv_weixin_login, tv_wxscan_login,
					tv_mobile_login, iv_login, tv_login_text,
					tv_login_protocal };
			View[] mciv = { view_back, wv_wechat_scan, pb_waiting,
					tv_scantip_text, rl_pwd_bg, btn_login, tv_verify_button,
					rl_user_bg };
			setViewVisibility(mcv, mciv);
			tv_title_text.setText("登录");
			break;
		case LOGIN_MOBILE_SHORTCUT:
			View[] cdv = { layout_title, view_back, btn_login,
					tv_verify_button, rl_pwd_bg, rl_user_bg };
			View[] cdiv = { tv_weixin_login, tv_mobile_login, tv_wxscan_login,
					iv_login, tv_login_text, tv_login_protocal,
					view_clear_button, tv_scantip_text };
			// Phone and numeric keyboards apply only after this panel has been opened.
			et_user_text.setInputType(InputType.TYPE_CLASS_PHONE);
			et_pwd_text.setInputType(InputType.TYPE_CLASS_NUMBER);
			tv_title_text.setText("手机登录");
			setViewVisibility(cdv, cdiv);
			break;
		case LOGIN_BY_WXSCAN:
			View[] pav = {layout_title, view_back, wv_wechat_scan, pb_waiting,
					tv_scantip_text };
			View[] paiv = { iv_login, tv_login_text, tv_weixin_login,
					tv_mobile_login, tv_wxscan_login, tv_login_protocal,
					btn_login, tv_verify_button, rl_pwd_bg, rl_user_bg };
			setViewVisibility(pav, paiv);
			 // The QR panel starts a fresh page load and progress cycle every time it is shown.
			 initWechatCode();
			tv_title_text.setText("微信扫码登录");
			break;
		}
		// Focus passes through the code field and ends on the phone field.
		et_pwd_text.requestFocus();
		et_user_text.requestFocus();
	}

	/**
	 * Views in the first array become VISIBLE and views in the second become GONE; a view in both
	 * ends GONE.
	 */
	private void setViewVisibility(View[] views, View[] iviews) {
		for (View data : views) {
			data.setVisibility(View.VISIBLE);
		}
		for (View data : iviews) {
			data.setVisibility(View.GONE);
		}
	}

	/**
	 * Without the app installed, only a toast is shown. Otherwise a prompt dialog appears, and its
	 * right button opens TransparencyWxlogin.
	 */
	private void startWeixinLogin() {

		if (!Utils.isWeixinInstalled()) {
			
			//进入微信前请先确保安装微信
			Toast.makeText(LoginActivity.this, "未安装微信，请使用微信扫码登录", Toast.LENGTH_SHORT).show();
		} else {
			DialogAdapter wxInstallAdapter = new DialogAdapter() {
				@Override
				public void onRightClick() {
					startActivity(new Intent(LoginActivity.this, TransparencyWxlogin.class));
				}
			};

			wxInstallAdapter.putParameter("leftCommand", "取消")
			.putParameter("leftColor", Color.parseColor("#000000"))
			.putParameter("rightCommand", "打开")
			.putParameter("prompt", "小伴龙动画屋想要打开微信");

			DialogFactory.showSimplePromptDialog(
					LoginActivity.this,wxInstallAdapter);
		}
	}

	/*
	 * 监听点击事件，处理点击事件
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btn_login:// 用户点击登录按钮
			hideInputboard();
			// Inner spaces are removed, so a number typed as 138 0000 0000 is checked and sent as
			// 13800000000.
			userName = et_user_text.getText().toString().trim();
			if (!TextUtils.isEmpty(userName)) {
				userName = userName.replace(" ", "");
			}

			password = et_pwd_text.getText().toString().trim();
			if (!TextUtils.isEmpty(password)) {
				password = password.replace(" ", "");
			}

			if (verifyUser(userName, password)){ // 先验证用户信息的合法性
				// 网络不通进行提示
				if (CheckNet.checkNet(this) == 0) {// 网络既无wifi也无移动网络
					Toast.makeText(this, "亲，网络断了哦，请检查网络设置", Toast.LENGTH_SHORT).show();
					return;
				}

				String title = null;
				String message = null;
				// btn_login is visible only on the phone panel, so this branch is the one that
				// sends the request.
				if (login_page_type == LOGIN_MOBILE_SHORTCUT) {
					ApiRequests.loginPhone(this, userName, password);// 手机号码登录
					title = "登录中..";
					message = "验证并登录中..请稍候....";
				}

				// Cancelable, so the user can dismiss the spinner; closeProDialog later handles
				// the dismissed dialog as well.
				proDialog = new ProgressDialog(this,
						R.style.CustomProgressDialog2);
				proDialog.setTitle(title);
				proDialog.setMessage(message);
				proDialog.setIndeterminate(true);
				proDialog.setCancelable(true);
				proDialog.show();
			}
			break;
		case R.id.view_back:// 用户点击返回键
			hideInputboard();
			goBack();
			break;
		case R.id.tv_mobile_login:// 手机号码登录入口
			login_page_type = LOGIN_MOBILE_SHORTCUT;
			switchLoginPanel();
			break;
		case R.id.tv_weixin_login:// 微信登录
			startWeixinLogin();
			break;
		case R.id.tv_wxscan_login:// 微信扫码登录
			login_page_type = LOGIN_BY_WXSCAN;
			switchLoginPanel();
			break;
		case R.id.view_clear_button:// 清除手机号码输入框
			et_user_text.setText("");
			et_user_text.requestFocus();
			break;

		case R.id.tv_verify_button:
			hideInputboard();
			// Same phone rule as verifyUser: numeric and 10 to 20 characters after spaces are
			// removed. The request carries both the encoded and the plain number.
			String shoujihao = et_user_text.getText().toString();
			if (!TextUtils.isEmpty(shoujihao)) {
				shoujihao = shoujihao.replace(" ", "");
			}
			if (Utils.isNumeric(shoujihao) && shoujihao.length() <= 20
					&& shoujihao.length() >= 10) {
				// 网络不通进行提示
				if (CheckNet.checkNet(this) == 0) {// 网络既无wifi也无移动网络
					Toast.makeText(this, "亲，网络断了哦，请检查网络设置", Toast.LENGTH_SHORT).show();
					return;
				}
				proDialog = ProgressDialog.show(LoginActivity.this, "获取中..",
						"获取中..请稍候....", true, true);
				proDialog.show();
				ApiRequests.logincode(this, Utils.getPhoneEncode(shoujihao),
						shoujihao);
			} else {// 手机号码输入不合法
				Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			}

			break;
		default:
			break;
		}

	}

	private void hideInputboard() {
		// Created lazily and cached in imm, separate from the inputMethodManager used by
		// hideKeyboard.
		if (imm == null) {
			imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}

		imm.hideSoftInputFromWindow(et_user_text.getWindowToken(), 0); // 强制隐藏键盘
	}

	@Override
	protected String getUiName() {
		// Returns the fixed page identifier p1 to BaseActivity.
		return "p1";
	}

	/**
	 * <p>
	 * Title: 点击事件处理类
	 * </p>
	 * <p>
	 * Description: 点击事件处理类
	 * </p>
	 */
	class Clickable extends ClickableSpan implements
			View.OnClickListener {
		/**
		 * Listener that the span forwards clicks to; set once at construction.
		 */
		private final View.OnClickListener mListener;

		public Clickable(View.OnClickListener paramOnClickListener) {
			mListener = paramOnClickListener;

		}

		@Override
		public void onClick(View paramView) {
			mListener.onClick(paramView);
			paramView.setVisibility(View.GONE);
			paramView.setVisibility(View.VISIBLE);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Drops the default underline and shadow and draws the link in a fixed blue.
			ds.setUnderlineText(false);// 去除下划线
			ds.clearShadowLayer();
			ds.setColor(Color.parseColor("#00b4e8"));
		}

	}

	/**
	 * Countdown for the resend button, shown as remaining seconds. For example, 119000 ms left
	 * gives 119s后重新发送. When it finishes, the button is enabled again with the text 重新获取.
	 */
	public class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			tv_verify_button.setBackgroundResource(R.drawable.validate_selecter);
			tv_verify_button.setText("重新获取");

			tv_verify_button.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			tv_verify_button.setText(millisUntilFinished / 1000 + "s后重新发送");
		}
	}

	/**
	 * Only IME_ACTION_DONE is consumed. An empty phone field shows a toast and keeps the keyboard
	 * open; otherwise the keyboard is hidden.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean isFinish = false;
		switch (actionId) {

		case EditorInfo.IME_ACTION_DONE:
			isFinish = true;

			if (v.getId() == R.id.et_user_text) {
				String userText = et_user_text.getText().toString();
				if (userText != null) {
					// The regex character class removes newlines, carriage returns, spaces and the
					// | character before the emptiness check.
					userText = userText.replaceAll("[\n|\r| ]", "");
				}

				if (TextUtils.isEmpty(userText)) {
					Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
					return isFinish;
				}
				hideInputboard();
			} else if (v.getId() == R.id.et_pwd_text) {
				hideInputboard();
			}

			break;
		}

		return isFinish;
	}
	/**
	 * Resets every progress field so that a new page load starts from 0. The first simulated step
	 * comes after 300 ms, and the bar is force-hidden after 15 or 20 seconds, picked at random.
	 */
	private void setCountDown(){
		isAnimStart=false;
		currentProgress=0;
		nextwishProgress=-1;
		progressChangeTick=0;
		pb_waiting.setProgress(currentProgress);
		pb_waiting.setVisibility(View.VISIBLE);
		mHandler.sendEmptyMessageDelayed(MSG_REFRESH_PROGRESS,300);
		mHandler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, (new Random().nextBoolean()?15:20)*1000);
	}
	/**
	 * Animates the bar from currentProgress to the target, clamped to 100, over 300 ms, and clears
	 * any queued target. At the end, progress of 100 or more hides the bar and cancels the forced
	 * hide. Otherwise a larger queued target chains a new animation: while animating to 40, a
	 * report of 70 is queued, so the next animation runs from 40 to 70.
	 */
	@SuppressLint("NewApi")
	private synchronized void startProgressAnimation(final int newProgress){
		isAnimStart=true;
		nextwishProgress=-1;
		final int finalProgress=newProgress<100?newProgress:100;
		ObjectAnimator animator = ObjectAnimator.ofInt(pb_waiting, "progress",new int[]{currentProgress,finalProgress});
		animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
        	@Override
        	public void onAnimationEnd(Animator arg0) {
        		if(currentProgress<newProgress){
        			currentProgress=newProgress;
				}
        		if (newProgress >= 100) {
					pb_waiting.setVisibility(View.GONE);
					mHandler.removeMessages(MSG_COUNT_DOWN);
				}else{
					// Locks the same monitor as refreshWebviewProgress, so a target queued during
					// the animation is either seen here or starts its own animation.
					synchronized (LoginActivity.this) {
						isAnimStart=false;
						if(newProgress<nextwishProgress){
							LogUtil.i("XBLDHW_PAY", "self call--->startProgressAnimation:"+nextwishProgress
									+",currentProgress:"+currentProgress);
							if(!isAnimStart){
								startProgressAnimation(nextwishProgress);//继续动画到缓存的进度
							}
						}
					}
				}
			}
		});
        animator.start();
	}
	
	/**
	 * Above API 10 the change is animated; while an animation runs, only the latest target is kept
	 * in nextwishProgress. On older versions the value is set directly.
	 */
	private void refreshWebviewProgress(int newProgress){
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
			if(!isAnimStart){
				startProgressAnimation(newProgress);
			}else{
				synchronized (LoginActivity.this) {
					nextwishProgress=newProgress;//缓存
				}
			}
		} else {
			pb_waiting.setProgress(newProgress);
		}
	}
	/**
	 * Shared success path for both app-based and scan login. It resets the last content time to 0,
	 * closes the dialog and finishes. isLoginSuccess is not set on this path, so finish() skips
	 * RECEIVE_LOGIN_SUCCESS.
	 */
	private void wxLoginCG(){
		Utils.setToast(this,"登录成功", R.drawable.ic_gou);
		mBaseApplication.setLastContentTime(0);
		closeProDialog();
		finish();
	}
}

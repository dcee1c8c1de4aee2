package com.dorronex.xbldhw_tv.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorronex.xbldhw_tv.R;
import com.dorronex.xbldhw_tv.bean.UserInfoBean;
import com.dorronex.xbldhw_tv.contract.LoginContract;
import com.dorronex.xbldhw_tv.log.Logger;
import com.dorronex.xbldhw_tv.net.ApiService;
import com.dorronex.xbldhw_tv.net.BaseSubscriber;
import com.dorronex.xbldhw_tv.net.RetrofitManager;
import com.dorronex.xbldhw_tv.net.RetryWithDelay;
import com.dorronex.xbldhw_tv.net.RxSchedulers;
import com.dorronex.xbldhw_tv.presenter.LoginPresenter;
import com.dorronex.xbldhw_tv.receiver.LoginReceiver;
import com.dorronex.xbldhw_tv.receiver.NetworkChangeReceiver;
import com.dorronex.xbldhw_tv.util.Utils;

/**
 * WeChat QR sign-in: the web view shows the login page's QR code; when the scan is confirmed the
 * page goes to URL_WECHAT_CODE?code=..., that code is traded through session/login/qrchange for
 * the user, and "login_success" is broadcast with the user, the from_type and the set id this
 * screen was started with (from_type 1: go on to buy that set).
 */
public class LoginActivity extends BaseActivity implements LoginContract.View {
    private static final String TAG = "LoginActivity";
    public static final String URL_WECHAT_CODE = "http://login.vendor.example/app/weixin/qrshow.view";

    @BindView(R.id.wv_wechat_scan)
    WebView mWebView;

    private Unbinder mUnbinder;
    private LoginPresenter mLoginPresenter;
    private NetworkChangeReceiver mNetworkChangeReceiver;
    private boolean mNoConnection;
    private String mCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mUnbinder = ButterKnife.bind(this);
        initNetworkChangeReceiver();
        mLoginPresenter = new LoginPresenter(this);
        mLoginPresenter.subscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mNetworkChangeReceiver);
        RetrofitManager.removeDisposable(TAG);
        mLoginPresenter.unsubscribe();
        mUnbinder.unbind();
    }

    /**
     * The QR page is loaded again when the connection comes back after it was lost.
     */
    private void initNetworkChangeReceiver() {
        mNetworkChangeReceiver = new NetworkChangeReceiver();
        mNetworkChangeReceiver.setListener(new NetworkChangeReceiver.OnNetworkChangeListener() {
            @Override
            public void onNoConnection() {
                mNoConnection = true;
            }

            @Override
            public void onWifi() {
                reconnect();
            }

            @Override
            public void onMobile() {
                reconnect();
            }
        });
        registerReceiver(mNetworkChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    private void reconnect() {
        if (mNoConnection) {
            mNoConnection = false;
            initWechatCode();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void setUpWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setUserAgentString(webSettings.getUserAgentString() + ";XBLVERSION/"
                + Utils.getAppVersionName(this) + "_END");
    }

    @Override
    public void setUpWebClient() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                try {
                    WebResourceResponse response = Utils.getWebResponse(LoginActivity.this, url, false);
                    if (response != null) {
                        return response;
                    }
                } catch (Exception e) {
                    Logger.e(TAG, "shouldInterceptRequest " + e.getMessage());
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                interceptCode(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                interceptCode(url);
                super.onLoadResource(view, url);
            }
        });
    }

    @Override
    public void initWechatCode() {
        String postData = "udid=" + Utils.getAndroidId(this) + "&deviceid=" + Utils.getDeviceId(this)
                + "&device=" + Utils.isPad(this) + "&version=" + Utils.getAppVersionName(this);
        mWebView.postUrl(URL_WECHAT_CODE, postData.getBytes());
    }

    /**
     * The page goes to URL_WECHAT_CODE?code=... once the scan is confirmed; each code is traded once.
     */
    private void interceptCode(String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith(URL_WECHAT_CODE + "?")) return;
        String code = Uri.parse(url).getQueryParameter("code");
        if (TextUtils.isEmpty(code) || code.equals(mCode)) return;
        mCode = code;
        ApiService apiService = RetrofitManager.getInstance().create(ApiService.class);
        RetrofitManager.addDisposable(TAG, apiService.loginQrchange(code, Utils.getAndroidId(this), Utils.isPad(this),
                Utils.getDeviceId(this), Utils.getMetaValue(this, "BaiduMobAd_CHANNEL"))
                .compose(RxSchedulers.<UserInfoBean>io_main(this))
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribeWith(new BaseSubscriber<UserInfoBean>() {
                    @Override
                    public void handlerSuccess(UserInfoBean userInfoBean) {
                        if (userInfoBean == null) return;
                        Intent intent = new Intent(LoginReceiver.LOGIN_SUCCESS);
                        intent.setPackage(getPackageName());
                        intent.putExtra(LoginReceiver.LOGIN_DATA, userInfoBean);
                        intent.putExtra("from_type", getIntent().getIntExtra("from_type", 0));
                        intent.putExtra("PAY_ACTIVITY_ENTER_SETID", getIntent().getIntExtra("PAY_ACTIVITY_ENTER_SETID", 0));
                        sendBroadcast(intent);
                        finish();
                    }
                }));
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
    }
}

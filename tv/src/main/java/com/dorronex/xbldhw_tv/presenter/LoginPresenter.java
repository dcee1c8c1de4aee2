/*
 * On subscribe, asks the view to set up its web view, then the web client, then the WeChat code,
 * in that order. unsubscribe removes requests under TAG and drops the view.
 */
package com.dorronex.xbldhw_tv.presenter;

import com.dorronex.xbldhw_tv.contract.LoginContract;
import com.dorronex.xbldhw_tv.net.RetrofitManager;

public class LoginPresenter implements LoginContract.Presenter {
    private static String TAG = "LoginPresenter";
    private LoginContract.View mLoginView = null;

    public LoginPresenter(LoginContract.View loginView) {
        mLoginView = loginView;
    }

    @Override
    public void subscribe() {

        mLoginView.setUpWebView();
        mLoginView.setUpWebClient();
        mLoginView.initWechatCode();
    }

    @Override
    public void unsubscribe() {
        RetrofitManager.removeDisposable(TAG);
        mLoginView = null;
    }
}

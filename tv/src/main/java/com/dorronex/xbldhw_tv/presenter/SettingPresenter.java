/*
 * Sets up the settings screen on subscribe by calling six view initializers in a fixed order: user
 * info, focus, login tip, login button, listeners and the course grid. unsubscribe removes
 * requests under TAG and drops the view, so no view call may follow it.
 */
package com.dorronex.xbldhw_tv.presenter;

import com.dorronex.xbldhw_tv.contract.SettingContract;
import com.dorronex.xbldhw_tv.net.RetrofitManager;

public class SettingPresenter implements SettingContract.Presenter {
    private static final String TAG = "SettingPresenter";

    private SettingContract.View mSettingView;

    public SettingPresenter(SettingContract.View settingView) {
        mSettingView = settingView;
    }

    @Override
    public void subscribe() {
        // 用户信息
        mSettingView.initUserInfo();
        // 设置第一焦点
        mSettingView.initFocus();
        // 登录提示
        mSettingView.initLoginTip();
        // 设置登录按钮状态
        mSettingView.initLoginButtonState();
        // 监听
        mSettingView.initListener();
        // 进入设置界面时 - 启动课程表滚动条
        mSettingView.initCourseGridView();
    }

    @Override
    public void unsubscribe() {
        RetrofitManager.removeDisposable(TAG);
        mSettingView = null;
    }

}

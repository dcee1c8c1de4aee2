/*
 * Declares the splash screen contract. The view starts statistics, plays the app name, shows a
 * countdown value and opens the main screen. The presenter has three fetch calls, for user data,
 * purchased courses and course data.
 */
package com.dorronex.xbldhw_tv.contract;

import com.dorronex.xbldhw_tv.presenter.BasePresenter;
import com.dorronex.xbldhw_tv.view.BaseView;

/**
 * 闪屏页契约类
 */

public interface SplashContract {
  interface View extends BaseView<Presenter> {
    void initBaiDuTongJi();

    void startMainActivity();

    void playAppName();

    void updateCountDown(int countDown);
  }

  interface Presenter extends BasePresenter {

    void getUserData();

    void getBuyCourse();

    void getCourseData();
  }
}

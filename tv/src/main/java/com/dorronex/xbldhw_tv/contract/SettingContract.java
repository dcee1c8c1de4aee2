/*
 * Declares six no-argument setup calls for a settings view, covering listeners, focus, a course
 * grid, user info and login state, and a presenter that adds nothing.
 */
package com.dorronex.xbldhw_tv.contract;

import com.dorronex.xbldhw_tv.presenter.BasePresenter;
import com.dorronex.xbldhw_tv.view.BaseView;

public interface SettingContract {
  interface View extends BaseView<Presenter> {
    void initListener();

    void initFocus();

    void initCourseGridView();

    void initUserInfo();

    void initLoginTip();

    void initLoginButtonState();
  }

  interface Presenter extends BasePresenter {
  }
}

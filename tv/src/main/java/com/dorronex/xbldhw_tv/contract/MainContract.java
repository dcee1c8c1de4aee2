/*
 * Declares the home screen contract: a view with two setup calls for navigation and the first
 * selection, and a presenter with three no-argument fetch calls for courses, user info and
 * purchase info.
 */
package com.dorronex.xbldhw_tv.contract;

import com.dorronex.xbldhw_tv.presenter.BasePresenter;
import com.dorronex.xbldhw_tv.view.BaseView;

/**
 * 首页契约类
 */
public interface MainContract {
  interface View extends BaseView<Presenter> {
    void initNavigation();
    void initFirstSelect();
  }

  interface Presenter extends BasePresenter {
    void getAllCourse();

    void getUserInfo();

    void getBuyInfo();
  }
}

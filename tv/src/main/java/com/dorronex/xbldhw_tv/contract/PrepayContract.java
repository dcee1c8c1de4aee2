/*
 * Declares a pre-payment screen's view with four no-argument calls, for the background, pay state,
 * product message and extra data, and a presenter with nothing beyond BasePresenter.
 */
package com.dorronex.xbldhw_tv.contract;

import com.dorronex.xbldhw_tv.presenter.BasePresenter;
import com.dorronex.xbldhw_tv.view.BaseView;

/**
 * 预支付界面契约类
 */

public interface PrepayContract {
  interface View extends BaseView<Presenter> {
    void loadBackground();

    void checkIsPayState();

    void getProductMsg();

    void getExtraData();
  }

  interface Presenter extends BasePresenter {
  }
}

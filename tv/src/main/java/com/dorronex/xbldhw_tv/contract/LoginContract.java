/*
 * Declares three no-argument setup calls for a login view, covering a code display, a web client
 * and a web view, and a presenter that adds nothing to BasePresenter.
 */
package com.dorronex.xbldhw_tv.contract;

import com.dorronex.xbldhw_tv.presenter.BasePresenter;
import com.dorronex.xbldhw_tv.view.BaseView;

public interface LoginContract {
  interface View extends BaseView<Presenter> {
    void initWechatCode();

    void setUpWebClient();

    void setUpWebView();
  }

  interface Presenter extends BasePresenter {
  }
}

/*
 * Pairs a view and a presenter for a recommendation page. The presenter's getRecommendData takes a
 * group id, a first-load flag and a page number. The view accepts a SpecialSubjectBean list
 * through initViewPresenter, moves to a group through slideChangeToPosition and reports its own
 * group through getGroupId.
 */
package com.dorronex.xbldhw_tv.contract;

import com.dorronex.xbldhw_tv.bean.SpecialSubjectBean;
import com.dorronex.xbldhw_tv.presenter.BasePresenter;
import com.dorronex.xbldhw_tv.view.BaseView;

import java.util.List;

public interface CommonContract {
  interface View extends BaseView<Presenter> {
    void slideChangeToPosition(int groupId);

    void initViewPresenter(List<SpecialSubjectBean> data);

    int getGroupId();
  }

  interface Presenter extends BasePresenter {
    void getRecommendData(int groupId, boolean isIni, int currentPage);
  }
}

/*
 * Declares a special-topic screen. The presenter fetches recommendations for a group with a
 * first-load flag and a position. The view shows a cover list, scrolls to a position and reports
 * its group id.
 */
package com.dorronex.xbldhw_tv.contract;

import com.dorronex.xbldhw_tv.bean.SpecialSubjectBean;
import com.dorronex.xbldhw_tv.presenter.BasePresenter;
import com.dorronex.xbldhw_tv.view.BaseView;

import java.util.List;

public interface SpecialContract {
  interface View extends BaseView<Presenter> {
    void initRecommendCover(List<SpecialSubjectBean> data);

    void slideChangeToPosition(int position);

    int getGroupId();

    /**
     * Unlike the view in CommonContract, this one receives a single SpecialSubjectBean together
     * with its position.
     */
    void refreshRecommendContent(SpecialSubjectBean result, int position);
  }

  interface Presenter extends BasePresenter {
    void getRecommendData(int groupId, boolean isIni, int position);
  }
}

/*
 * Declares a paged grid screen. The presenter refreshes or fetches a group's data with a
 * first-load flag and a position, and returns a group's current list. The view sets up listeners
 * and the grid, redraws the grid from a list, scrolls to a position, reports its current data and
 * stores the group id.
 */
package com.dorronex.xbldhw_tv.contract;

import com.dorronex.xbldhw_tv.bean.SpecialSubjectBean;
import com.dorronex.xbldhw_tv.presenter.BasePresenter;
import com.dorronex.xbldhw_tv.view.BaseView;

import java.util.List;

public interface PageContract {
  interface View extends BaseView<Presenter> {
    void initListener();

    void initGridView();

    /**
     * isIni and startPosition come with the data and match the isIni and position arguments that
     * the presenter's calls take.
     */
    void refreshGridView(List<SpecialSubjectBean> data, boolean isIni, int startPosition);

    void slideChangeToPosition(int position);

    List<SpecialSubjectBean> getCurrentData();

    void setCurrentGroupId(int groupId);
  }

  interface Presenter extends BasePresenter {
    void refreshFragmentData(int groupId, boolean isIni, int position);

    List<SpecialSubjectBean> getCurrentFragmentData(int groupId);

    void getRecommendData(int groupId, boolean isIni, int position);
  }
}

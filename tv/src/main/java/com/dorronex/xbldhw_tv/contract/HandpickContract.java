/*
 * Defines the view and presenter roles for the handpicked screen. The presenter has one call,
 * getHandpickData for a group id. The view accepts album beans and SpecialSubjectBean lists for an
 * auto-play window and a recommend row, and takes index-based calls to refresh content or set up a
 * recommend page.
 */
package com.dorronex.xbldhw_tv.contract;

import com.dorronex.xbldhw_tv.bean.CollectionBean;
import com.dorronex.xbldhw_tv.bean.SpecialSubjectBean;
import com.dorronex.xbldhw_tv.presenter.BasePresenter;
import com.dorronex.xbldhw_tv.view.BaseView;

import java.util.List;

public interface HandpickContract {
  interface View extends BaseView<Presenter> {
    void addCollectionBean(CollectionBean collectionBean);

    void initAutoPlayWindow(List<SpecialSubjectBean> data);

    void initRecommendRow(List<SpecialSubjectBean> data);

    void refreshRecommendContent(int position);

    int getGroupId();

    void startPlayFreeVideo();

    void initRecommendPage(SpecialSubjectBean item, int position);
  }

  interface Presenter extends BasePresenter {
    void getHandpickData(int groupId);
  }
}

/*
 * Declares a history screen whose view sets up a grid, builds an adapter over RecordEntity records
 * and refreshes it. Its presenter has a no-argument setHistoryData and a getHistoryData that
 * returns the record list.
 */
package com.dorronex.xbldhw_tv.contract;

import com.dorronex.xbldhw_tv.bean.RecordEntity;
import com.dorronex.xbldhw_tv.presenter.BasePresenter;
import com.dorronex.xbldhw_tv.view.BaseView;

import java.util.List;

public interface HistoryContract {
  interface View extends BaseView<Presenter> {
    void initGridView();

    void initAdapter(List<RecordEntity> data);

    void refreshAdapter();
  }

  interface Presenter extends BasePresenter {

    void setHistoryData();

    List<RecordEntity> getHistoryData();
  }
}

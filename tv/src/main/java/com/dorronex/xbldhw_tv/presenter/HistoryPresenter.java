/*
 * Shows the viewing history read from the local greenDAO database, with no network request.
 * subscribe sets up the grid, then queries the newest watched records and passes them to the
 * view's adapter. The DAO is taken from DBHelper at construction and dropped on unsubscribe. So
 * getHistoryData and setHistoryData work only between construction and unsubscribe.
 */
package com.dorronex.xbldhw_tv.presenter;

import com.dorronex.xbldhw_tv.bean.RecordEntity;
import com.dorronex.xbldhw_tv.contract.HistoryContract;
import com.dorronex.xbldhw_tv.db.DBHelper;
import com.dorronex.xbldhw_tv.db.RecordEntityDao;
import com.dorronex.xbldhw_tv.net.RetrofitManager;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class HistoryPresenter implements HistoryContract.Presenter{
    private static final String TAG = "HistoryPresenter";
    private HistoryContract.View mHistoryView;
    private RecordEntityDao mRecordDao;

    public HistoryPresenter(HistoryContract.View historyView) {
        mHistoryView = historyView;
        mRecordDao = DBHelper.getInstance().getDaoSession().getRecordEntityDao();
    }

    @Override
    public void subscribe() {
        mHistoryView.initGridView();
        setHistoryData();
    }

    @Override
    public void unsubscribe() {
        RetrofitManager.removeDisposable(TAG);
        mHistoryView = null;
        mRecordDao = null;
    }

    @Override
    public List<RecordEntity> getHistoryData() {
        // Selects only records with IsWatch true, newest WatchTime first, at most 9 + 3 = 12 rows.
        // An empty table gives an empty list.
        QueryBuilder<RecordEntity> builder = mRecordDao.queryBuilder()
                .where(RecordEntityDao.Properties.IsWatch.eq(true))
                .orderDesc(RecordEntityDao.Properties.WatchTime)
                .limit(9 + 3);
        return builder.build().list();
    }

    @Override
    public void setHistoryData() {
        List<RecordEntity> recordEntityList = getHistoryData();
        // The adapter is given the list before it is refreshed.
        mHistoryView.initAdapter(recordEntityList);
        mHistoryView.refreshAdapter();
    }
}

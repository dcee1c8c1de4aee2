package com.dorronex.xbldhw_tv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorronex.xbldhw_tv.R;
import com.dorronex.xbldhw_tv.adapter.HistoryAdapter;
import com.dorronex.xbldhw_tv.bean.RecordEntity;
import com.dorronex.xbldhw_tv.contract.HistoryContract;
import com.dorronex.xbldhw_tv.presenter.HistoryPresenter;

import java.util.List;

/**
 * Watch history: a grid of the newest watched videos; a click plays the video again. Back from the
 * player the grid is read again, so the video just watched comes first.
 */
public class HistoryActivity extends BaseActivity implements HistoryContract.View, HistoryAdapter.OnHistoryClickListener {
    private static final int SPAN_COUNT = 4;

    @BindView(R.id.rv_history)
    RecyclerView mHistoryRecyclerView;

    private HistoryContract.Presenter mHistoryPresenter;
    private Unbinder mUnbinder;
    private HistoryAdapter mHistoryAdapter;
    private List<RecordEntity> mRecordEntities;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        mUnbinder = ButterKnife.bind(this);
        setPresenter(new HistoryPresenter(this));
        mHistoryPresenter.subscribe();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mHistoryPresenter.setHistoryData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHistoryPresenter.unsubscribe();
        mUnbinder.unbind();
    }

    @Override
    public void setPresenter(HistoryContract.Presenter presenter) {
        mHistoryPresenter = presenter;
    }

    @Override
    public void initGridView() {
        mHistoryRecyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
    }

    @Override
    public void initAdapter(List<RecordEntity> data) {
        mRecordEntities = data;
        mHistoryAdapter = new HistoryAdapter(this, data, this);
        mHistoryRecyclerView.setAdapter(mHistoryAdapter);
    }

    @Override
    public void refreshAdapter() {
        mHistoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHistoryClick(int position) {
        if (position < 0 || position >= mRecordEntities.size()) return;
        RecordEntity record = mRecordEntities.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("set_id", record.getSetId());
        bundle.putInt("info_id", record.getResId());
        bundle.putString("from_position", "record" + (position + 1) + "_playtime");
        Intent intent = new Intent(this, PlayVideoActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}

/*
 * Shows the rows of a selectable group in a PageVerticalGridView, driven by PagePresenter. The
 * group id, the "IsSelectFirst" flag and the action are copied from the fragment arguments into
 * static fields shared by every instance. onViewCreated requests data with these values, and each
 * show through onHiddenChanged asks the presenter to refresh. refreshGridView empties and refills
 * the rows, then selects either the first row or the row chosen by slideChangeToPosition. Border
 * key presses, and selecting a row far enough down, post Integers on the default EventBus.
 */
package com.dorronex.xbldhw_tv.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.open.leanback.widget.ArrayObjectAdapter;
import com.open.leanback.widget.HeaderItem;
import com.open.leanback.widget.ItemBridgeAdapter;
import com.open.leanback.widget.OnChildSelectedListener;
import com.open.leanback.widget.Presenter;
import com.open.leanback.widget.ViewHolderTask;
import com.dorronex.xbldhw_tv.R;
import com.dorronex.xbldhw_tv.adapter.NavigationAdapter;
import com.dorronex.xbldhw_tv.bean.SpecialSubjectBean;
import com.dorronex.xbldhw_tv.contract.PageContract;
import com.dorronex.xbldhw_tv.presenter.PagePresenter;
import com.dorronex.xbldhw_tv.presenter.leanback.PageAdapterPresenter;
import com.dorronex.xbldhw_tv.presenter.leanback.PageListRow;
import com.dorronex.xbldhw_tv.view.PageVerticalGridView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PageFragment extends BaseFragment implements PageContract.View {

    private static final String TAG = "PageFragment";

    private static final int GRID_ITEM_WIDTH = 200;
    private static final int GRID_ITEM_HEIGHT = 200;
    /**
     * Static, like mShouldSelectAppointView and mCurrentGroupId, so values set by one PageFragment
     * instance are the ones any other instance reads.
     */
    private static int mAction = 0;
    @BindView(R.id.vgv_recommend)
    PageVerticalGridView mPageGridView;
    ItemBridgeAdapter mItemBridgeAdapter;
    ArrayObjectAdapter mRowsAdapter;
    private ArrayObjectAdapter mGridRowAdapter;
    private HeaderItem mGridHeader;
    PagePresenter mPagePresenter;
    private static boolean mShouldSelectAppointView;
    private static int mCurrentGroupId;
    /**
     * Cached root view: onCreateView inflates only while it is null, so a recreated view hierarchy
     * reuses the same view and grid.
     */
    View mRootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (mRootView == null){
            mRootView = super.onCreateView(inflater, container, savedInstanceState);
        }
        // Arguments are copied into the static fields on every onCreateView, before onViewCreated
        // uses them for the first data request.
        initShouldSelectFirst();
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, mRootView);
        // A new presenter is created and subscribed each time the view is created. The first load
        // asks for the current static group, flag and action.
        mPagePresenter = new PagePresenter(this);
        mPagePresenter.subscribe();
        mPagePresenter.getRecommendData(mCurrentGroupId, mShouldSelectAppointView, mAction);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // getCurrentData and refreshCurrentFragment need the presenter, so they may only be called
        // between onViewCreated and this point.
        mPagePresenter.unsubscribe();
        mPagePresenter = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Bundle bundle = getSupportArguments();
            if (bundle != null) {
                mShouldSelectAppointView = bundle.getBoolean("IsSelectFirst");
                mAction = bundle.getInt("action");
                mCurrentGroupId = bundle.getInt("GroupId");
            }
            // The presenter is asked to refresh on every show, even without arguments, in which
            // case the previous static values are reused.
            refreshCurrentFragment(mCurrentGroupId, mShouldSelectAppointView, mAction);
        }
    }

    @Override
    public void initListener() {
        mPageGridView.setmOnInBorderKeyEventListener(new PageVerticalGridView.OnInBorderKeyEventListener() {
            @Override
            public boolean onInBorderKeyEvent(int direction, int keyCode, KeyEvent event) {//用户尝试离开边界的View
                // DPAD_UP posts Integer 0 and every other key posts 1. direction is not read, and
                // true is returned for each key.
                if(keyCode == KeyEvent.KEYCODE_DPAD_UP){
                    EventBus.getDefault().post(0);
                } else {
                    EventBus.getDefault().post(1);
                }
                return true;
            }

            // 0 = top, 1 = bottom, 2 = middle, 4 = single item
            @Override
            public int shouldCallListener() {
                // Before initGridView has created the adapter, the grid reports the middle state.
                if (mItemBridgeAdapter == null)
                    return PageVerticalGridView.NORMAL;
                int selected = mPageGridView.getSelectedPosition();
                int size = mItemBridgeAdapter.getItemCount();
                // Checked first because a single row at position 0 would match both the tail and
                // the top test. With 5 rows, selected 4 gives TAIL and 0 gives TOP.
                if (size == 1){
                    return PageVerticalGridView.SPECIAL;
                }
                if (selected == size - 1){
                    return PageVerticalGridView.TAIL;
                } else if (selected == 0){
                    return PageVerticalGridView.TOP;
                } else {
                    return PageVerticalGridView.NORMAL;
                }
            }
        });
        mPageGridView.setOnChildSelectedListener(new OnChildSelectedListener() {
            @Override
            public void onChildSelected(ViewGroup parent, View view, int position, long id) {
                // --size lowers size to the last index before the comparison, so 4 is posted for
                // position 2 and beyond or for the last row. Example: with 2 rows, position 1
                // posts and 0 does not; with 1 row, position 0 posts; with 5 rows, positions 2, 3
                // and 4 post.
                int size = mItemBridgeAdapter.getItemCount();
                if (position >= 2 || position == --size) {
                    EventBus.getDefault().post(4);
                }
            }
        });
    }

    @Override
    public void initGridView() {
        // Rows are drawn by PageAdapterPresenter. Every row shares one header with id 0 and no
        // name, and one grid row adapter of GridItemPresenter buttons.
        PageAdapterPresenter presenterSelector = new PageAdapterPresenter(getContext());
        mRowsAdapter = new ArrayObjectAdapter(presenterSelector);
        mGridHeader = new HeaderItem(0, null);

        GridItemPresenter mGridPresenter = new GridItemPresenter();
        mGridRowAdapter = new ArrayObjectAdapter(mGridPresenter);

        mItemBridgeAdapter = new ItemBridgeAdapter(mRowsAdapter);
        mPageGridView.setAdapter(mItemBridgeAdapter);
    }

    private void initShouldSelectFirst() {
        Bundle bundle = getSupportArguments();
        if (bundle == null){
            return;
        } else {
            mShouldSelectAppointView = bundle.getBoolean("IsSelectFirst");
            mAction = bundle.getInt("action");
            mCurrentGroupId = bundle.getInt("GroupId");
        }
    }

    @Override
    public void refreshGridView(List<SpecialSubjectBean> data, boolean mShouldSelectAppointView, int action) {
        //刷新GridView数据
        clearGridView();
        refreshData(data);
        if (mShouldSelectAppointView){
            slideChangeToPosition(action);
        } else {
            // Without a requested jump, the first row is selected at once rather than after a
            // delay.
            mPageGridView.setSelectedPosition(0);
        }
    }

    private void clearGridView() {
        // Clearing is skipped when the adapter is not built yet or is already empty.
        if (mRowsAdapter != null && mRowsAdapter.size() != 0){
            mRowsAdapter.clear();
        }
    }

    private void refreshData(List<SpecialSubjectBean> data){
        // With no data the grid stays empty after clearGridView.
        if (data == null ||data.size() == 0){
            return;
        }
        for (int i = 0; i< data.size(); i++){
            mRowsAdapter.add(new PageListRow(mGridHeader, mGridRowAdapter, data.get(i), i));
        }
        // The adapter is set again and notified after the rows are added, so the grid rebuilds its
        // items from the refilled list.
        mPageGridView.setAdapter(mItemBridgeAdapter);
        mItemBridgeAdapter.notifyDataSetChanged();
    }

    @Override
    public void slideChangeToPosition(int action){
        final int position;
        // action 0 selects the last row, anything else the first
        if(action == 0){
            // Example: with 4 rows and action 0 the target is position 3.
            position = mItemBridgeAdapter.getItemCount()-1;
        } else {
            position = 0;
        }
        // Selection is applied twice: first after 10 ms with an empty task, then from a fresh post
        // with delay 0 whose task receives the view holder at that position. That task looks up
        // arl_recommend_page and requests focus on it.
        mPageGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPageGridView.setSelectedPosition(position, new ViewHolderTask() {
                    @Override
                    public void run(RecyclerView.ViewHolder viewHolder) {

                    }
                });
                mPageGridView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPageGridView.setSelectedPosition(position, new ViewHolderTask() {
                            @Override
                            public void run(RecyclerView.ViewHolder holder) {
                                View childView = holder.itemView.findViewById(R.id.arl_recommend_page);
                                // The static NavigationAdapter flag is true only while
                                // requestFocus runs, so code reading it sees true just for this
                                // focus move.
                                NavigationAdapter.setKeyRightEnter(true);
                                childView.requestFocus();
                                NavigationAdapter.setKeyRightEnter(false);
                            }
                        });
                    }
                },0);
            }
        }, 10);
    }

    @Override
    public void setCurrentGroupId(int groupId) {
        // Writes the static field, so every instance now uses this group.
        mCurrentGroupId = groupId;
    }

    @Override
    public List<SpecialSubjectBean> getCurrentData() {
        // Asks the presenter for the data of the group held in the static mCurrentGroupId.
        return mPagePresenter.getCurrentFragmentData(mCurrentGroupId);
    }

    @Override
    public void setPresenter(PageContract.Presenter presenter) {

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_recommend;
    }

    public void refreshCurrentFragment(int groupid, boolean shouldSelectAppointView, int action) {
        // The static fields are overwritten before the refresh, so a later onViewCreated in any
        // instance loads this same group, flag and action.
        setCurrentGroupId(groupid);
        mShouldSelectAppointView = shouldSelectAppointView;
        mAction = action;
        mPagePresenter.refreshFragmentData(mCurrentGroupId, mShouldSelectAppointView, mAction);
    }

    /**
     * Builds focusable 200 by 200 pixel buttons with white, centered text. LayoutParams take
     * pixels, not dp.
     */
    public static class GridItemPresenter extends Presenter {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            Button view = new Button(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(GRID_ITEM_WIDTH, GRID_ITEM_HEIGHT));
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.setTextColor(Color.WHITE);
            view.setGravity(Gravity.CENTER);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            ((Button) viewHolder.view).setText((String) item);
        }

        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {
        }
    }
}

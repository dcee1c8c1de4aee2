/*
 * Shows a vertically paged list of rows for one fixed group in a PageVerticalGridView, and can
 * move the selection to its first or last row. onCreateView binds the grid, builds an
 * ItemBridgeAdapter over mRowsAdapter and installs the border-key listener. It then reads the
 * "IsSelectFirst" and "action" arguments before it creates and subscribes CommonPresenter. Rows
 * arrive through initViewPresenter. A jump asked for before any rows exist is kept in
 * mShouldSelectFirst and done once rows are added; slideChange can also hand it to the presenter.
 * At the top or bottom border, a key press posts an Integer to the default EventBus.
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
import com.open.leanback.widget.Presenter;
import com.open.leanback.widget.ViewHolderTask;
import com.dorronex.xbldhw_tv.R;
import com.dorronex.xbldhw_tv.adapter.NavigationAdapter;
import com.dorronex.xbldhw_tv.bean.SpecialSubjectBean;
import com.dorronex.xbldhw_tv.contract.CommonContract;
import com.dorronex.xbldhw_tv.presenter.CommonPresenter;
import com.dorronex.xbldhw_tv.presenter.leanback.OldPageAdapterPresenter;
import com.dorronex.xbldhw_tv.presenter.leanback.PageRowListRow;
import com.dorronex.xbldhw_tv.view.PageVerticalGridView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MusicFragment extends BaseFragment implements CommonContract.View {

    private static final String TAG = "AnimationFragment";

    private static final int GRID_ITEM_WIDTH = 200;
    private static final int GRID_ITEM_HEIGHT = 200;
    /**
     * Set from the "IsSelectFirst" argument and marks a pending jump; it is cleared once
     * slideChange has run for that jump.
     */
    private boolean mShouldSelectFirst;
    /**
     * Passed unchanged to slideChange, which picks the target row from it.
     */
    private int mAction;
    @BindView(R.id.vgv_recommend)
    PageVerticalGridView mAnimationGridView;
    /**
     * Wraps mRowsAdapter for the grid; shouldCallListener and slideChangeToPosition read its item
     * count as the number of rows.
     */
    ItemBridgeAdapter mItemBridgeAdapter;
    ArrayObjectAdapter mRowsAdapter;
    private ArrayObjectAdapter mGridRowAdapter;
    private HeaderItem mGridHeader;
    CommonPresenter mAnimationPresenter;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before initGridView and initListener, because both use
        // mAnimationGridView.
        ButterKnife.bind(this, view);
        initGridView();
        initListener();
        // Arguments are read before the presenter exists, so a requested jump is already flagged
        // when initViewPresenter receives rows.
        initShouldSelectFirst();
        mAnimationPresenter = new CommonPresenter(this);
        mAnimationPresenter.subscribe();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Arguments are re-read only when present; otherwise the previous flag and action stay.
        // The flag is cleared after one jump, so a later show without new arguments does not jump
        // again.
        if (!hidden) {
            Bundle bundle = getSupportArguments();
            if (bundle != null) {
                mShouldSelectFirst = bundle.getBoolean("IsSelectFirst");
                mAction = bundle.getInt("action");
            }
            if(mShouldSelectFirst){
                slideChange(mAction);
                mShouldSelectFirst = false;
            }
        }
    }

    private void initShouldSelectFirst() {
        Bundle bundle = getSupportArguments();
        // Without arguments both fields keep their defaults, false and 0. getBoolean and getInt
        // also give false and 0 for a missing key.
        if (bundle == null){
            return;
        } else {
            mShouldSelectFirst = bundle.getBoolean("IsSelectFirst");
            mAction = bundle.getInt("action");
        }
    }

    /**
     * If rows are not loaded yet, the jump is handed to the presenter with this fragment's group
     * and the action. Otherwise the selection moves right away.
     */
    public void slideChange(int action){
        List<SpecialSubjectBean> data = mAnimationPresenter.getSpecialSubjectBeans();
        if (data == null || data.size() == 0){
            mAnimationPresenter.getRecommendData(getGroupId(), true, action);
        } else {
            slideChangeToPosition(action);
        }
    }

    private void initListener() {
        mAnimationGridView.setmOnInBorderKeyEventListener(new PageVerticalGridView.OnInBorderKeyEventListener() {
            @Override
            public boolean onInBorderKeyEvent(int direction, int keyCode, KeyEvent event) {
                // Any key other than DPAD_UP at the border posts 1, so down and sideways keys
                // report the same way. direction is not read, and true is returned in every case.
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
                int selected = mAnimationGridView.getSelectedPosition();
                int size = mItemBridgeAdapter.getItemCount();
                // The single-row case is checked first because with size 1 the only position, 0,
                // would match both the tail and the top test. Example: with 5 rows, selected 4
                // gives TAIL, 0 gives TOP and 2 gives NORMAL.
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
    }

    private void initGridView() {
        // Rows are drawn by OldPageAdapterPresenter. Every row shares one header with id 0 and no
        // name, and one grid row adapter of button items.
        OldPageAdapterPresenter presenterSelector = new OldPageAdapterPresenter(getContext());
        mRowsAdapter = new ArrayObjectAdapter(presenterSelector);
        mGridHeader = new HeaderItem(0, null);

        AnimationFragment.GridItemPresenter mGridPresenter = new AnimationFragment.GridItemPresenter();
        mGridRowAdapter = new ArrayObjectAdapter(mGridPresenter);

        // The grid shows mRowsAdapter through this bridge, so rows added to mRowsAdapter later
        // appear without setting the adapter again.
        mItemBridgeAdapter = new ItemBridgeAdapter(mRowsAdapter);
        mAnimationGridView.setAdapter(mItemBridgeAdapter);
    }

    @Override
    public void initViewPresenter(List<SpecialSubjectBean> data){
        // Empty or null data adds nothing and leaves any pending jump flagged.
        if (data == null|| data.size() == 0)
            return;
        for (int i = 0; i< data.size(); i++){
            // Rows are appended to whatever mRowsAdapter already holds. Each row carries the
            // shared header, the shared grid row adapter, one bean and its index.
            mRowsAdapter.add(new PageRowListRow(mGridHeader, mGridRowAdapter, data.get(i), i));
        }
        // A jump asked for before rows arrived is done now, once, and then cleared.
        if(mShouldSelectFirst){
            slideChange(mAction);
            mShouldSelectFirst = false;
        }
    }

    @Override
    public void slideChangeToPosition(int action){
        final int position;
        // action 0 selects the last row, anything else the first
        if(action == 0){
            // Example: with 6 rows and action 0 the target is position 5.
            position = mItemBridgeAdapter.getItemCount()-1;
        } else {
            position = 0;
        }
        // Selection is applied twice: first after 10 ms with an empty task, then again from a
        // fresh post with delay 0. The second task receives the view holder at that position, so
        // the lookup of arl_recommend_page and the focus request happen only once that row's
        // holder is available.
        mAnimationGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAnimationGridView.setSelectedPosition(position, new ViewHolderTask() {
                    @Override
                    public void run(RecyclerView.ViewHolder viewHolder) {

                    }
                });
                mAnimationGridView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAnimationGridView.setSelectedPosition(position, new ViewHolderTask() {
                            @Override
                            public void run(RecyclerView.ViewHolder holder) {
                                View childView = holder.itemView.findViewById(R.id.arl_recommend_page);
                                // The static NavigationAdapter flag is true only while
                                // requestFocus runs and is reset right after, so code reading it
                                // sees true just for this focus move.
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
    public void setPresenter(CommonContract.Presenter presenter) {

    }

    @Override
    public int getGroupId() {
        // Fixed group id that slideChange sends to the presenter.
        return 18;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_recommend;
    }

    /**
     * Builds focusable buttons with white, centered text. LayoutParams take pixels, so each button
     * is 200 by 200 pixels, not dp.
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

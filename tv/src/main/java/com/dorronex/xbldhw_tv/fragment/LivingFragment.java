/*
 * Shows special-subject rows for group id 17 in a paged vertical grid, and moves focus to the
 * first or last row when the page is entered with the right arguments. onCreateView binds the
 * grid, builds the row adapters, installs the border-key listener, reads the IsSelectFirst and
 * action arguments, and then creates and subscribes a SpecialPresenter. Rows arrive through
 * initRecommendCover, row refreshes through refreshRecommendContent, and focus moves through
 * slideChangeToPosition. mShouldSelectFirst is a one-shot flag shared by onHiddenChanged and
 * initRecommendCover: whichever of them runs while it is set calls slideChange and then clears it.
 * At the top or bottom edge, a key press becomes an EventBus post of 0 or 1.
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
import com.dorronex.xbldhw_tv.contract.SpecialContract;
import com.dorronex.xbldhw_tv.presenter.SpecialPresenter;
import com.dorronex.xbldhw_tv.presenter.leanback.OldPageAdapterPresenter;
import com.dorronex.xbldhw_tv.presenter.leanback.PageRowListRow;
import com.dorronex.xbldhw_tv.view.PageVerticalGridView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LivingFragment extends BaseFragment implements SpecialContract.View{
    @BindView(R.id.vgv_recommend)
    PageVerticalGridView mLivingGridView;

    private static final String TAG = "ChineseFragment";

    private static final int GRID_ITEM_WIDTH = 10;
    private static final int GRID_ITEM_HEIGHT = 10;
    /**
     * Holds one PageRowListRow per loaded bean, in list order; the grid shows it through
     * mItemBridgeAdapter, so item counts and positions in the grid match this list.
     */
    ArrayObjectAdapter mRowsAdapter;
    private ArrayObjectAdapter mGridRowAdapter;
    ItemBridgeAdapter mItemBridgeAdapter;
    HeaderItem mGridHeader;
    /**
     * Set from the IsSelectFirst argument and cleared after one use, so the automatic focus move
     * happens only once per setting.
     */
    private boolean mShouldSelectFirst;
    /**
     * Passed on to slideChange: 0 selects the last row, and any other value selects the first.
     */
    private int mAction;

    SpecialPresenter mLivingPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The grid field is null until ButterKnife.bind runs, so the init steps must come after
        // it; the presenter is created last so that the flags have already been read before any
        // data callback.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        initGridView(); // 初始化view
        initListener(); // 滑动页面监听
        initShouldSelectFirst();
        mLivingPresenter = new SpecialPresenter(this);
        mLivingPresenter.subscribe();
        return rootView;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Bundle arguments = getSupportArguments();
            if (arguments != null) {
                // The arguments are read again each time the fragment is shown, so a fresh
                // IsSelectFirst can ask for a new focus move without recreating the view.
                mShouldSelectFirst = arguments.getBoolean("IsSelectFirst");
                mAction = arguments.getInt("action");
            }
            if (mShouldSelectFirst) {
                slideChange(mAction);
                mShouldSelectFirst = false;
            }
        }
    }

    /**
     * 从home返回直播页是否自动落焦到第一项
     */
    private void initShouldSelectFirst() {
        Bundle arguments = getSupportArguments();
        if (arguments == null) {
            // With no arguments, the flag stays false and mAction stays 0.
            return;
        }
        mShouldSelectFirst = arguments.getBoolean("IsSelectFirst");
        mAction = arguments.getInt("action");
    }

    private void initListener() {
        // 监听滑动到最后或第一个触发方法
        mLivingGridView.setmOnInBorderKeyEventListener(new PageVerticalGridView.OnInBorderKeyEventListener() {
            @Override
            public int shouldCallListener() {
                // Returns the border kind for the current selection. With 3 rows, position 2 gives
                // TAIL, 0 gives TOP and 1 gives NORMAL; with a single row the result is SPECIAL
                // whatever the position.
                if (mItemBridgeAdapter == null){
                    return PageVerticalGridView.NORMAL;//不触发
                }
                int currentItem = mLivingGridView.getSelectedPosition();
                int itemCount = mItemBridgeAdapter.getItemCount();
                if(itemCount == 1) {
                    return PageVerticalGridView.SPECIAL;//4表示重叠
                }
                if (currentItem == itemCount - 1){
                    return PageVerticalGridView.TAIL;//下边界
                } else if(currentItem == 0){
                    return PageVerticalGridView.TOP;//上边界
                }else {
                    return PageVerticalGridView.NORMAL;//不触发
                }
            }

            @Override
            public boolean onInBorderKeyEvent(int direction, int keyCode, KeyEvent event) {
                // Any key other than DPAD_UP posts 1. Returning true consumes the key, so the grid
                // does not handle it itself.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    EventBus.getDefault().post(0);
                } else {
                    EventBus.getDefault().post(1);
                }
                return true;
            }
        });
    }

    private void initGridView() {
        OldPageAdapterPresenter cardPresenter = new OldPageAdapterPresenter(getContext());
        // Each PageRowListRow added later is drawn by OldPageAdapterPresenter.
        mRowsAdapter = new ArrayObjectAdapter(cardPresenter);
        mGridHeader = new HeaderItem(0, null);

        GridItemPresenter mGridPresenter = new GridItemPresenter();
        // This one cell adapter is shared as the item adapter of every row created in
        // initRecommendCover.
        mGridRowAdapter = new ArrayObjectAdapter(mGridPresenter);

        mItemBridgeAdapter = new ItemBridgeAdapter(mRowsAdapter);
        mLivingGridView.setAdapter(mItemBridgeAdapter);

    }

    @Override
    public void setPresenter(SpecialContract.Presenter presenter) {

    }

    @Override
    public void initRecommendCover(List<SpecialSubjectBean> mRecommendCoverBeanList) {
        // New rows are appended after any existing ones, with i as each row's index. A null or
        // empty list adds nothing and leaves the one-shot flag untouched.
        if (mRecommendCoverBeanList != null && mRecommendCoverBeanList.size() != 0) {
            for (int i = 0; i < mRecommendCoverBeanList.size(); i++) {
                mRowsAdapter.add(new PageRowListRow(mGridHeader, mGridRowAdapter, mRecommendCoverBeanList.get(i), i));
            }
            // Runs here when the flag was set before the data arrived, so the focus move waits
            // until the rows exist.
            if (mShouldSelectFirst) {
                slideChange(mAction);
                mShouldSelectFirst = false;
            }
        }
    }

    public void slideChange(int action){
        List<SpecialSubjectBean> mRecommendPageBeans = mLivingPresenter.getmSpecialSubjectBeans();
        // With no beans cached in the presenter, it asks for data for this group and passes action
        // along; otherwise it moves focus straight away.
        if (mRecommendPageBeans == null || mRecommendPageBeans.size() == 0){
            mLivingPresenter.getRecommendData(getGroupId(), true, action);
        }else {
            slideChangeToPosition(action);
        }
    }

    @Override
    public void slideChangeToPosition(int action) {
        // action 0 targets the last adapter position (5 rows gives position 4); any other value
        // targets position 0.
        final int position = action ==0? mItemBridgeAdapter.getItemCount() -1 : 0;
        // Selection is done in two posted passes: the first, after 10 ms, selects the row. The
        // second is queued behind it and selects the row again, and its task moves focus into that
        // row's holder.
        mLivingGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLivingGridView.setSelectedPosition(position, new ViewHolderTask() {
                    @Override
                    public void run(RecyclerView.ViewHolder holder) {
                    }
                });
                mLivingGridView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLivingGridView.setSelectedPosition(position, new ViewHolderTask() {
                            @Override
                            public void run(RecyclerView.ViewHolder holder) {
                                View descTextView = holder.itemView.findViewById(R.id.arl_recommend_page);
                                // The NavigationAdapter flag is true only while requestFocus runs
                                // on the row's arl_recommend_page view.
                                NavigationAdapter.setKeyRightEnter(true);
                                descTextView.requestFocus();
                                NavigationAdapter.setKeyRightEnter(false);
                            }
                        });
                    }
                }, 0);
            }
        }, 10);
    }

    @Override
    public void refreshRecommendContent(SpecialSubjectBean mCoverBean, int position) {
        // Rebinds only the row at position so it redraws from its current data; the grid adapter's
        // positions match mRowsAdapter indices.
        mItemBridgeAdapter.notifyItemChanged(position);
    }

    @Override
    public int getGroupId() {
        // The fixed group id that slideChange passes to getRecommendData.
        return 17;
    }

    /**
     * Makes each cell a focusable Button of 10 by 10 pixels with white, centred text; binding only
     * prints the item's class to standard output.
     */
    public static class GridItemPresenter extends Presenter {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            Button view = new Button(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(GRID_ITEM_WIDTH,
                    GRID_ITEM_HEIGHT));
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.setTextColor(Color.WHITE);
            view.setGravity(Gravity.CENTER);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            System.out.println("ChineseFragment : " + item.getClass());
        }

        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {
        }
    }
}

/*
 * Shows one vertical, paged grid of special-subject rows for this fragment's group and can jump to
 * the first or last row when it is opened with arguments. onCreateView binds the grid, builds the
 * adapter chain (row adapter, then ItemBridgeAdapter, then grid), installs the border-key
 * listener, reads the jump arguments and then subscribes a SpecialPresenter. The presenter answers
 * through initRecommendCover, which appends one PageRowListRow per bean and runs any pending jump.
 * mShouldSelectFirst and mAction hold that pending jump and are shared by onHiddenChanged,
 * initRecommendCover and slideChange. Up presses at a grid border post 0 on the default EventBus,
 * and other border keys post 1.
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

public class EnglishFragment extends BaseFragment implements SpecialContract.View {

    private static final int GRID_ITEM_WIDTH = 10;
    private static final int GRID_ITEM_HEIGHT = 10;
    private static final String TAG = "EnglishFragment";

    /**
     * Pending jump taken from the "IsSelectFirst" argument; it is cleared after one slideChange so
     * the jump runs only once per setting.
     */
    private boolean mShouldSelectFirst;
    /**
     * Jump direction from the "action" argument: 0 selects the last row, and any other value
     * selects row 0.
     */
    private int mAction;
    @BindView(R.id.vgv_recommend)
    PageVerticalGridView mEnglishGridView;

    /**
     * Inner item adapter shared by every PageRowListRow added in initRecommendCover.
     */
    private ArrayObjectAdapter mGridRowAdapter;

    /**
     * One row per bean, in bean order, so adapter index i holds the row built from beans.get(i).
     */
    ArrayObjectAdapter mRowsAdapter;
    /**
     * A single header (id 0, no name) is reused for every row.
     */
    HeaderItem mGridHeader;
    /**
     * Its item count is the row count that shouldCallListener and slideChangeToPosition rely on.
     */
    ItemBridgeAdapter mItemBridgeAdapter;

    SpecialPresenter mEnglishPresenter;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this,inflate);

        // The grid must be bound before these calls because both use it. The arguments are read
        // before the presenter is subscribed, so the pending jump is already set when data reaches
        // initRecommendCover.
        initGridView();
        initListener();
        initShouldSelectFirst();

        // Created after the adapters exist, because its callbacks append to mRowsAdapter.
        mEnglishPresenter = new SpecialPresenter(this);
        mEnglishPresenter.subscribe();

        return inflate;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Arguments are read again each time the fragment is shown. If there are none, the earlier
        // flag and action stay as they were.
        if (!hidden) {
            Bundle arguments = getSupportArguments();
            if (arguments != null) {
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
     * Only records the pending jump. It is performed later in initRecommendCover, once rows exist.
     */
    private void initShouldSelectFirst() {
            Bundle arguments = getSupportArguments();
            if (arguments == null) {
                return;
            }
            mShouldSelectFirst = arguments.getBoolean("IsSelectFirst");
            mAction = arguments.getInt("action");
    }
    private void initListener() {
        mEnglishGridView.setmOnInBorderKeyEventListener(new PageVerticalGridView
                .OnInBorderKeyEventListener() {
            @Override
            public boolean onInBorderKeyEvent(int direction, int keyCode, KeyEvent event) {
                mEnglishGridView.getSelectedPosition();
                // KEYCODE_DPAD_UP posts Integer 0 and every other key posts 1. Returning true
                // consumes the key.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP){
                    EventBus.getDefault().post(0);
                }else {
                    EventBus.getDefault().post(1);
                }
                return true;
            }

            @Override
            public int shouldCallListener() {
                if (mItemBridgeAdapter == null){
                    return PageVerticalGridView.NORMAL;
                }
                int position = mEnglishGridView.getSelectedPosition();
                int count = mItemBridgeAdapter.getItemCount();
                // Checked first because with a single row, position 0 is both the top and the
                // tail; that case is reported as SPECIAL.
                if (count == 1){
                    return PageVerticalGridView.SPECIAL;
                }else if (position == count - 1){
                    return PageVerticalGridView.TAIL;
                }else if (position == 0){
                    return PageVerticalGridView.TOP;
                }else {
                    return PageVerticalGridView.NORMAL;
                }
            }
        });
    }

    private void initGridView() {
        OldPageAdapterPresenter pageAdapterPresenter = new OldPageAdapterPresenter(getContext());
        mRowsAdapter = new ArrayObjectAdapter(pageAdapterPresenter);

        mGridHeader = new HeaderItem(0,  null);

        // The nested GridItemPresenter declared below is not used here; the inner adapter's
        // presenter comes from ChineseFragment.
        ChineseFragment.GridItemPresenter gridPresenter = new ChineseFragment.GridItemPresenter();
        mGridRowAdapter = new ArrayObjectAdapter(gridPresenter);

        mItemBridgeAdapter = new ItemBridgeAdapter(mRowsAdapter);
        mEnglishGridView.setAdapter(mItemBridgeAdapter);
    }

    /**
     * Makes focusable, centred, white-text Buttons sized GRID_ITEM_WIDTH by GRID_ITEM_HEIGHT
     * pixels. Binding only prints the item's class.
     */
    public static class GridItemPresenter extends Presenter {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            Button gridItem = new Button(parent.getContext());

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(GRID_ITEM_WIDTH,
                    GRID_ITEM_HEIGHT);
            gridItem.setLayoutParams(layoutParams);
            gridItem.setFocusable(true);
            gridItem.setFocusableInTouchMode(true);
            gridItem.setTextColor(Color.WHITE);
            gridItem.setGravity(Gravity.CENTER);
            return new ViewHolder(gridItem);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            System.out.println("EnglishFragment : " + item.getClass());
        }

        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {
        }
    }

    /**
     * Left empty; the presenter is constructed in onCreateView instead.
     */
    @Override
    public void setPresenter(SpecialContract.Presenter presenter) {

    }

    @Override
    public void initRecommendCover(List<SpecialSubjectBean> beans) {
        // With null or empty input, neither the rows nor the pending jump are touched, so the jump
        // waits for a later non-empty call.
        if (beans == null || beans.size() == 0){
            return;
        }
        for (int i = 0; i < beans.size(); i++) {
            // The loop index is stored in each row as its position.
            mRowsAdapter.add(new PageRowListRow(mGridHeader,
                    mGridRowAdapter, beans.get(i),i));
        }
        if (mShouldSelectFirst) {
            slideChange(mAction);
            mShouldSelectFirst = false;
        }
    }

    public void slideChange(int action) {
        List<SpecialSubjectBean> beans = mEnglishPresenter.getmSpecialSubjectBeans();
        // With no data loaded yet, data for this fragment's group is requested and the action is
        // passed on, so the jump can run later.
        if (beans != null && beans.size() != 0) {
            slideChangeToPosition(action);
        } else {
            mEnglishPresenter.getRecommendData(getGroupId(), true, action);
        }
    }

    @Override
    public void slideChangeToPosition(int action) {
        // Action 0 targets the last index (with 4 rows, position 3), and anything else targets 0.
        // The first selection runs 10 ms later with an empty task. A second selection is posted
        // after it, and its task focuses the row's arl_recommend_page view.
        final int position;
        if (action == 0) {
            position = mItemBridgeAdapter.getItemCount() - 1;
        } else {
            position = 0;
        }
        mEnglishGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEnglishGridView.setSelectedPosition(position, new ViewHolderTask() {
                    @Override
                    public void run(RecyclerView.ViewHolder vh) {

                    }
                });
                mEnglishGridView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEnglishGridView.setSelectedPosition(position, new ViewHolderTask() {
                            @Override
                            public void run(RecyclerView.ViewHolder vh) {
                                View view = vh.itemView.findViewById(R.id.arl_recommend_page);
                                // The NavigationAdapter flag is raised only for the duration of
                                // requestFocus and is reset immediately afterwards.
                                NavigationAdapter.setKeyRightEnter(true);
                                view.requestFocus();
                                NavigationAdapter.setKeyRightEnter(false);
                            }
                        });
                    }
                },0);
            }
        },10);
    }

    @Override
    public void refreshRecommendContent(SpecialSubjectBean bean, int position) {
        // Only the row at this adapter index is rebound.
        mItemBridgeAdapter.notifyItemChanged(position);
    }

    @Override
    public int getGroupId() {
        // Group id passed to getRecommendData when slideChange finds no loaded beans.
        return 16;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_recommend;
    }
}

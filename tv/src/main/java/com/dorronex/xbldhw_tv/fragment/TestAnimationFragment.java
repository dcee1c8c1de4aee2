/*
 * Shows a vertical grid of rows, one PageRowListRow per SpecialSubjectBean that
 * TestCommonPresenter delivers through initViewPresenter, and can move selection and focus to the
 * first or last row. The arguments IsSelectFirst, action and Position are read when the view is
 * created and again each time the fragment is shown. Each show also requests data for Position. A
 * pending select-first request runs once, either right away through slideChange or after the rows
 * arrive, and is then cleared. D-pad presses at the grid's border are posted to EventBus as 0 for
 * up and 1 for any other key.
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
import com.dorronex.xbldhw_tv.presenter.TestCommonPresenter;
import com.dorronex.xbldhw_tv.presenter.leanback.OldPageAdapterPresenter;
import com.dorronex.xbldhw_tv.presenter.leanback.PageRowListRow;
import com.dorronex.xbldhw_tv.view.PageVerticalGridView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TestAnimationFragment extends BaseFragment implements CommonContract.View {
    private final static String TAG = "AnimationFragment";

    /**
     * Assigned by TestAnimationFragment_ViewBinding when ButterKnife.bind runs in onCreateView,
     * and set back to null by its unbind.
     */
    @BindView(R.id.vgv_recommend)
    PageVerticalGridView mAnimationGridView;

    /**
     * presenter
     */
    TestCommonPresenter mAnimationPresenter;

    /**
     * 适配
     */
    ArrayObjectAdapter mRowsAdapter;
    /**
     * Wraps mRowsAdapter for the grid; shouldCallListener treats a null value here as no border
     * handling.
     */
    ItemBridgeAdapter mItemBridgeAdapter;
    /**
     * 控制第一次
     */
    private boolean mShouldSelectFirst;
    /**
     * 位置
     */
    private int position;
    /**
     * 滑动方向：0 表示滑动到最后一位，其他表示滑动到第一位
     */
    private int mAction;

   /**
    * The header and row adapter are shared by every PageRowListRow built in initViewPresenter; the
    * header has id 0 and no name, and nothing in this class adds items to the row adapter.
    */
   private HeaderItem mGridHeader;
   private ArrayObjectAdapter mGridRowAdapter;

    // Grid
    private static final int GRID_ITEM_WIDTH = 200;
    /**
     * Button width and height in pixels, used by GridItemPresenter.
     */
    private static final int GRID_ITEM_HEIGHT = 200;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to come first because initGridView and initListener both use
        // mAnimationGridView.
        ButterKnife.bind(this, view);
        initGridView();
        initListener();
        // Reads the arguments before the presenter is created and subscribed, so position, mAction
        // and mShouldSelectFirst already hold their argument values by then.
        initShouldSelectFirst();
        //presenter
        mAnimationPresenter = new TestCommonPresenter(this);
        mAnimationPresenter.subscribe();

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Arguments are read again on each show; with no arguments the earlier values stay.
        if (!hidden) {//显示时才请求数据
            Bundle bundle = getSupportArguments();
            if (bundle != null) {
                mShouldSelectFirst = bundle.getBoolean("IsSelectFirst");
                mAction = bundle.getInt("action");
                position = bundle.getInt("Position");
            }
            // The group id is the Position just read; this call passes false as its second
            // argument, where slideChange passes true.
            mAnimationPresenter.getRecommendData(getGroupId(), false, mAction);
            if (mShouldSelectFirst) {
                slideChange(mAction);
                // Cleared so initViewPresenter does not run the slide a second time when the rows
                // arrive.
                mShouldSelectFirst = false;
            }
        }

    }

    /**
     * Missing keys read as false and 0, and an action of 0 means slide to the last row.
     */
    private void initShouldSelectFirst() {
        Bundle bundle = getSupportArguments();
        if (bundle == null) {
            return;
        }
        mShouldSelectFirst = bundle.getBoolean("IsSelectFirst");
        mAction = bundle.getInt("action");
        position = bundle.getInt("Position");
    }


    /**
     * 滑动到第一位或者最后一位
     *
     * @param action
     */
    public void slideChange(int action) {
        List<SpecialSubjectBean> subjectBeans = mAnimationPresenter.getSpecialSubjectBeans();
        // With no beans loaded there are no rows to select yet, so data is requested with true and
        // the action instead of sliding now.
        if (subjectBeans == null || subjectBeans.size() == 0) {
            // The group id comes from getGroupId(), as in onHiddenChanged.
            mAnimationPresenter.getRecommendData(getGroupId(), true, action);
        } else {
            slideChangeToPosition(action);
        }
    }

    private void initListener() {

        mAnimationGridView.setmOnInBorderKeyEventListener(new PageVerticalGridView.OnInBorderKeyEventListener() {

            @Override
            public boolean onInBorderKeyEvent(int direction, int keyCode, KeyEvent event) {
                // Returning true consumes the key; up posts 0 and every other border key posts 1.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    EventBus.getDefault().post(0);
                } else {
                    EventBus.getDefault().post(1);
                }
                return true;
            }

            /**
             * 判断是否应该进入调用listener
             */
            @Override
            public int shouldCallListener() {
                // No adapter means no rows, so NORMAL turns border handling off.
                if (mItemBridgeAdapter == null){
                    return PageVerticalGridView.NORMAL;//返回2,就是什么都不做
                }
                int selectedPosition = mAnimationGridView.getSelectedPosition();
                int itemCount = mItemBridgeAdapter.getItemCount();
                // Checked first because a single row is both the first and the last.
                if (itemCount == 1){
                    return PageVerticalGridView.SPECIAL;
                }
                // With 5 rows, selection 4 gives TAIL, selection 0 gives TOP and selection 2 gives
                // NORMAL.
                if (selectedPosition == itemCount - 1) {
                    return PageVerticalGridView.TAIL;
                } else if (selectedPosition == 0) {
                    return PageVerticalGridView.TOP;
                }
                return PageVerticalGridView.NORMAL;//返回2表示什么都不做
            }
        });
    }

    /**
     * init grid布局
     */
    private void initGridView() {
        OldPageAdapterPresenter myPresenter = new OldPageAdapterPresenter(getContext());
        mRowsAdapter = new ArrayObjectAdapter(myPresenter);
        mGridHeader = new HeaderItem(0, null);
        GridItemPresenter gridPresenter = new GridItemPresenter();
        mGridRowAdapter = new ArrayObjectAdapter(gridPresenter);

        // The grid gets its adapter now, before any rows exist, so the border listener and
        // slideChangeToPosition have an item count to read.
        mItemBridgeAdapter = new ItemBridgeAdapter(mRowsAdapter);
        mAnimationGridView.setAdapter(mItemBridgeAdapter);
    }


    @Override
    public void initViewPresenter(List<SpecialSubjectBean> subjectBeans) {
        if (subjectBeans == null || subjectBeans.size() == 0){
            return;
        }
        // Clearing first makes a new delivery replace the rows instead of adding to them.
        if (mRowsAdapter != null){
            if (mRowsAdapter.size() != 0){
                mRowsAdapter.clear();
            }
        }
        for (int i = 0; i < subjectBeans.size(); i++) {
            mRowsAdapter.add(new PageRowListRow(mGridHeader, mGridRowAdapter, subjectBeans.get(i),i));
        }

        mAnimationGridView.setAdapter(mItemBridgeAdapter);
        mItemBridgeAdapter.notifyDataSetChanged();
        // Selection starts at row 0; a pending slide below then moves it.
        mAnimationGridView.setSelectedPosition(0);
        if(mShouldSelectFirst){
            slideChange(mAction);
            mShouldSelectFirst = false;
        }
    }


    @Override
    public void slideChangeToPosition(final int action) {
        final int position;
        // Action 0 targets the last row, so 6 rows give index 5; any other action targets row 0.
        if (action == 0) {
            position = mItemBridgeAdapter.getItemCount() - 1;
        } else {
            position = 0;
        }
        // After 10 ms the row is selected with an empty task. A second selection, posted right
        // after, gets the row's view holder and moves focus into its arl_recommend_page view.
        mAnimationGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAnimationGridView.setSelectedPosition(position, new ViewHolderTask() {
                    @Override
                    public void run(RecyclerView.ViewHolder holder) {

                    }
                });
                mAnimationGridView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAnimationGridView.setSelectedPosition(position, new ViewHolderTask() {
                            @Override
                            public void run(RecyclerView.ViewHolder holder) {
                                View gridItemRow = holder.itemView.findViewById(R.id.arl_recommend_page);
                                // The NavigationAdapter flag is true only while this focus request
                                // runs and is reset right after it.
                                NavigationAdapter.setKeyRightEnter(true);
                                gridItemRow.requestFocus();
                                NavigationAdapter.setKeyRightEnter(false);
                            }
                        });
                    }
                }, 0);
            }
        }, 10);

    }


    /**
     * 刷新位置并重新请求数据
     *
     * @param position
     * @param shouldSelectFirst
     * @param mAction
     */
    public void refreshPosition(int position, boolean shouldSelectFirst, int mAction) {
        // The new values come from the caller, and the request passes shouldSelectFirst as its
        // second argument.
        this.position = position;
        this.mShouldSelectFirst = shouldSelectFirst;
        this.mAction = mAction;
        mAnimationPresenter.getRecommendData(position, shouldSelectFirst, this.mAction);
    }

    @Override
    public int getGroupId() {
        // The Position from the arguments or from refreshPosition; it is 0 until one is set.
        return position;
    }


    /**
     * Builds focusable, centered, white-text Buttons of GRID_ITEM_WIDTH by GRID_ITEM_HEIGHT; bound
     * items must be Strings, because onBindViewHolder casts them.
     */
    public static class GridItemPresenter extends Presenter {


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            Button gridText = new Button(parent.getContext());
            gridText.setLayoutParams(new ViewGroup.LayoutParams(GRID_ITEM_WIDTH, GRID_ITEM_HEIGHT));
            gridText.setFocusable(true);
            gridText.setFocusableInTouchMode(true);
            gridText.setTextColor(Color.WHITE);
            gridText.setGravity(Gravity.CENTER);
            return new ViewHolder(gridText);
        }

        @Override
        public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
            ((Button) viewHolder.view).setText((String) item);
        }

        @Override
        public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

        }
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_recommend;
    }

    /**
     * Left empty: the presenter is created and subscribed in onCreateView instead.
     */
    @Override
    public void setPresenter(CommonContract.Presenter presenter) {

    }
}

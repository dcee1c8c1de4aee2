/*
 * Shows a vertically paged list of special-subject rows for group 14 and moves focus onto the
 * first or last row when the fragment is switched in from another section. onCreateView binds the
 * grid view, builds the adapter chain, installs the border-key listener and reads the selection
 * arguments. It then creates and subscribes a SpecialPresenter. Data arrives through
 * initRecommendCover, which appends one row per bean; refreshRecommendContent rebinds a single
 * row. slideChange and slideChangeToPosition select and focus a row. The views must be bound
 * before initGridView and initListener run, since both use mChineseGridView.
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

public class ChineseFragment extends BaseFragment implements SpecialContract.View {

    private static final String TAG = "ChineseFragment";

    /**
     * Button size in pixels for GridItemPresenter, 10 by 10.
     */
    private static final int GRID_ITEM_WIDTH = 10;
    private static final int GRID_ITEM_HEIGHT = 10;

    SpecialPresenter mChinesePresenter;

    /**
     * Holds one PageRowListRow per bean, drawn by OldPageAdapterPresenter. mItemBridgeAdapter
     * wraps it for the grid view.
     */
    ArrayObjectAdapter mRowsAdapter;
    ItemBridgeAdapter mItemBridgeAdapter;
    private ArrayObjectAdapter mGridRowAdapter;
    HeaderItem mGridHeader;



    @BindView(R.id.vgv_recommend)
    PageVerticalGridView mChineseGridView;

    /**
     * Set from "IsSelectFirst" and cleared once a slide starts, so one set of arguments triggers
     * one slide.
     */
    private boolean mShouldSelectFirst;
    /**
     * From the "action" argument. 0 targets the last row; any other value targets the first row.
     */
    private int mAction;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this,view);
        initGridView();
        initListener();
        initShouldSelectFirst();
        // Created after initShouldSelectFirst, so the flag is already set when initRecommendCover
        // handles the first data.
        mChinesePresenter = new SpecialPresenter(this);
        mChinesePresenter.subscribe();
        return view;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Arguments are read again on every show, so a new IsSelectFirst and action take effect.
        // Hiding only runs the superclass call.
        if (!hidden) {
            Bundle arguments = getSupportArguments();
            if (arguments != null) {
                mShouldSelectFirst = arguments.getBoolean("IsSelectFirst");
                mAction = arguments.getInt("action");
            }
            if (mShouldSelectFirst) {
                slideChange(mAction);
                // Cleared right after the slide starts. Another show slides only if the arguments
                // still ask for it.
                mShouldSelectFirst = false;
            }
        }
    }

    /**
     * With no arguments both fields keep their defaults, false and 0.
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
        mChineseGridView.setmOnInBorderKeyEventListener(new PageVerticalGridView.OnInBorderKeyEventListener() {
            @Override
            public boolean onInBorderKeyEvent(int direction, int keyCode, KeyEvent event) {
                // Only the up key counts as leaving upward; any other key posts 1, the downward
                // switch.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {   //向上滑动
                    //滑动到顶部，切换值所属的MainFragment
                    EventBus.getDefault().post(0);//通知切换上栏
                } else {   //向下滑动
                    //滑动到底部，切换至所属的MainFragment
                    EventBus.getDefault().post(1);//通知切换下档
                }
                // Returning true marks the key as handled once the switch event is posted.
                return true;
            }

            @Override
            public int shouldCallListener() {
                // Reports where the selection sits so the grid can decide whether a key leaves the
                // list. With 1 row it is SPECIAL regardless of selection. Otherwise tail is
                // checked before top: with 4 rows, selection 3 gives TAIL, 0 gives TOP, and 1 or 2
                // give NORMAL.
                if(mItemBridgeAdapter == null){
                    return PageVerticalGridView.NORMAL;
                }else{
                    int selectedPosition = mChineseGridView.getSelectedPosition();
                    int itemCount = mItemBridgeAdapter.getItemCount();
                    if(itemCount == 1){
                        return PageVerticalGridView.SPECIAL;
                    }else{
                        if (selectedPosition == itemCount - 1) {
                            return PageVerticalGridView.TAIL;
                        } else if (selectedPosition == 0) {
                            return PageVerticalGridView.TOP;
                        } else {
                            return PageVerticalGridView.NORMAL;
                        }
                    }
                }
            }
        });
    }

    private void initGridView() {
        //初创列表单项适配器类型与对应视图Presenter
        OldPageAdapterPresenter adapterPresenter = new OldPageAdapterPresenter(getContext());
        // Rows use OldPageAdapterPresenter; the grid row adapter below is shared by every row
        // built in initRecommendCover.
        mRowsAdapter = new ArrayObjectAdapter(adapterPresenter);
        mGridHeader = new HeaderItem(0, null);

        GridItemPresenter mGridPresenter = new GridItemPresenter();
        mGridRowAdapter = new ArrayObjectAdapter(mGridPresenter);

        // The bridge adapter reads mRowsAdapter, so rows appended later reach the grid through it.
        mItemBridgeAdapter = new ItemBridgeAdapter(mRowsAdapter);
        mChineseGridView.setAdapter(mItemBridgeAdapter);
    }

    @Override
    public void initRecommendCover(List<SpecialSubjectBean> list) {
        // A null or empty list leaves the grid and the pending slide untouched.
        if(list == null || list.size() == 0){
            return;
        }
        for (int j = 0; j < list.size(); j++) {
            // Each bean becomes one row carrying its index j, appended after any existing rows
            // without clearing.
            PageRowListRow hListRow = new PageRowListRow(mGridHeader, mGridRowAdapter, list.get(j), j);
            mRowsAdapter.add(hListRow);
        }
        // A slide requested before data arrived runs here, after the rows exist.
        if (mShouldSelectFirst) {
            slideChange(mAction);
            mShouldSelectFirst = false;
        }
    }

    //数据未加载时先请求数据，否则直接切换到对应位置
    public void slideChange(int action) {
        // Loading is judged by the presenter's list, not by the rows already added.
        List<SpecialSubjectBean> list = mChinesePresenter.getmSpecialSubjectBeans();
        if (list == null || list.size() == 0) {
            // 14 matches what getGroupId returns. The true flag and the action travel with the
            // request.
            mChinesePresenter.getRecommendData(14, true, action);
        } else {
            slideChangeToPosition(action);
        }
    }

    @Override
    public void slideChangeToPosition(int action) {
        // Example: action 0 with 6 rows gives position 5, the last row. Any other action gives row
        // 0.
        int position = 0;
        if (action == 0) {
            //从下边切过来，先判断页面中元素的数量
            position = mItemBridgeAdapter.getItemCount() - 1;
        }
        final int finalPosition = position;
        // The selection is set twice. First, after 10 ms, with an empty task. Then again in a
        // follow-up post, whose task focuses the arl_recommend_page view of the selected row.
        mChineseGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mChineseGridView.setSelectedPosition(finalPosition, new ViewHolderTask() {
                    @Override
                    public void run(RecyclerView.ViewHolder holder) {

                    }
                });
                mChineseGridView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mChineseGridView.setSelectedPosition(finalPosition, new ViewHolderTask() {
                            @Override
                            public void run(RecyclerView.ViewHolder holder) {
                                View targetView = holder.itemView.findViewById(R.id.arl_recommend_page);
                                //模拟按下右键来让view获得焦点
                                NavigationAdapter.setKeyRightEnter(true);
                                targetView.requestFocus();
                                NavigationAdapter.setKeyRightEnter(false);
                            }
                        });
                    }
                }, 0);
            }
        }, 10);
    }

    public static class GridItemPresenter extends Presenter {
        /**
         * 作用为创建View，view可以是任何形式 并返回一个ViewHolder
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            Button btn = new Button(parent.getContext());
            // Pixel layout params of 10 by 10. The button is focusable in touch mode too.
            btn.setLayoutParams(new ViewGroup.LayoutParams(GRID_ITEM_WIDTH, GRID_ITEM_HEIGHT));
            btn.setFocusable(true);
            btn.setFocusableInTouchMode(true);
            btn.setTextColor(Color.WHITE);
            btn.setGravity(Gravity.CENTER);
            return new ViewHolder(btn);
        }

        /**
         * 只输出条目的类型，不绑定内容
         */
        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            System.out.println("ChineseFragment : " + item.getClass());
        }

        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {

        }
    }
    @Override
    public void refreshRecommendContent(SpecialSubjectBean subjectBean, int position) {
        // Rebinds only the row at position through the bridge adapter. mRowsAdapter's contents are
        // not replaced.
        mItemBridgeAdapter.notifyItemChanged(position);
    }

    @Override
    public int getGroupId() {
        return 14;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_recommend;
    }

    /**
     * The presenter is made in onCreateView, so one passed here is not stored.
     */
    @Override
    public void setPresenter(SpecialContract.Presenter presenter) {

    }

}

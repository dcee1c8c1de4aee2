/*
 * Shows a vertically paged list of special-subject rows and moves focus onto the first or last row
 * when the fragment is switched in from another section. onCreateView binds the grid view, builds
 * the adapter chain, installs the border-key listener and reads the selection arguments. It then
 * creates and subscribes a CommonPresenter. Data comes back through initViewPresenter, which turns
 * each bean into a row. slideChange and slideChangeToPosition then select and focus a row. The
 * views must be bound before initGridView and initListener run, because both use
 * mAnimationGridView.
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

public class AnimationFragment extends BaseFragment implements CommonContract.View {

    private static final String TAG = "AnimationFragment";

    /**
     * Button size in pixels for GridItemPresenter, passed straight into ViewGroup.LayoutParams.
     */
    private static final int GRID_ITEM_WIDTH = 200;
    private static final int GRID_ITEM_HEIGHT = 200;

    CommonPresenter mAnimationPresenter;

    /**
     * Holds one PageRowListRow per bean, drawn by OldPageAdapterPresenter. mItemBridgeAdapter
     * wraps it as the grid view's RecyclerView adapter.
     */
    ArrayObjectAdapter mRowsAdapter;
    ItemBridgeAdapter mItemBridgeAdapter;
    private ArrayObjectAdapter mGridRowAdapter;
    private HeaderItem mGridHeader;

    @BindView(R.id.vgv_recommend)
    PageVerticalGridView mAnimationGridView;

    /**
     * Set from the "IsSelectFirst" argument and cleared as soon as a slide has been started, so
     * one set of arguments triggers one slide.
     */
    private boolean mShouldSelectFirst;
    /**
     * Read from the "action" argument. 0 makes slideChangeToPosition target the last row; any
     * other value targets the first row.
     */
    private int mAction;


    /**
     * The same value is passed as the group in slideChange's data request.
     */
    @Override
    public int getGroupId() {
        return 19;
    }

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
        // The presenter is created after initShouldSelectFirst, so the flag is already set when
        // initViewPresenter handles the first data.
        mAnimationPresenter = new CommonPresenter(this);
        mAnimationPresenter.subscribe();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible the arguments are read again, so a new
        // IsSelectFirst and action take effect. Hiding does nothing beyond the superclass call.
        if (!hidden) {
            Bundle arguments = getSupportArguments();
            if (arguments != null) {
                mShouldSelectFirst = arguments.getBoolean("IsSelectFirst");
                mAction = arguments.getInt("action");
            }
            if (mShouldSelectFirst) {
                slideChange(mAction);
                // Cleared right after the slide starts. Showing the fragment again slides only if
                // the arguments still carry IsSelectFirst true.
                mShouldSelectFirst = false;
            }
        }
    }

    /**
     * Only copies the two argument values. With no arguments both fields keep their defaults,
     * false and 0.
     */
    private void initShouldSelectFirst() {
        Bundle arguments = getSupportArguments();
        if (arguments == null) {
            return;
        }
        mShouldSelectFirst = arguments.getBoolean("IsSelectFirst");
        mAction = arguments.getInt("action");
    }

    //数据未加载时先请求数据，否则直接切换到对应位置
    public void slideChange(int action) {
        // The presenter's own list decides whether data is loaded. If that list is null or empty,
        // data is requested with true and the action. Otherwise the row is selected at once.
        List<SpecialSubjectBean> list = mAnimationPresenter.getSpecialSubjectBeans();
        if (list == null || list.size() == 0) {
            mAnimationPresenter.getRecommendData(getGroupId(), true, action);
        } else {
            slideChangeToPosition(action);
        }
    }

    private void initListener() {
        mAnimationGridView.setmOnInBorderKeyEventListener(new PageVerticalGridView.OnInBorderKeyEventListener() {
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
                // Returning true reports the key as handled once the switch event is posted.
                return true;
            }

            @Override
            public int shouldCallListener() {
                // Tells the grid where the selection sits, so the grid can decide whether a key
                // leaves the list. With 1 row the answer is SPECIAL, whatever is selected.
                // Otherwise the tail check comes before the top check: with 3 rows, selection 2
                // gives TAIL, 0 gives TOP and 1 gives NORMAL.
                if(mItemBridgeAdapter == null){
                    return PageVerticalGridView.NORMAL;
                }else{
                    int selectedPosition = mAnimationGridView.getSelectedPosition();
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
        // Rows use OldPageAdapterPresenter. The grid row adapter made below is handed to every row
        // built in initViewPresenter.
        mRowsAdapter = new ArrayObjectAdapter(adapterPresenter);
        // One header item with id 0 and no name is shared by all rows.
        mGridHeader = new HeaderItem(0, null);

        GridItemPresenter mGridPresenter = new GridItemPresenter();
        mGridRowAdapter = new ArrayObjectAdapter(mGridPresenter);

        // The bridge adapter reads mRowsAdapter, so rows added later show up in the grid through
        // it.
        mItemBridgeAdapter = new ItemBridgeAdapter(mRowsAdapter);
        mAnimationGridView.setAdapter(mItemBridgeAdapter);
    }

    @Override
    public void initViewPresenter(List<SpecialSubjectBean> list) {
        // A null or empty list leaves both the grid and the pending slide untouched.
        if(list == null || list.size() == 0){
            return;
        }
        for (int j = 0; j < list.size(); j++) {
            // Each bean becomes one row carrying its index j. Rows are appended after any already
            // present; nothing is cleared first.
            PageRowListRow hListRow = new PageRowListRow(mGridHeader, mGridRowAdapter, list.get(j), j);
            mRowsAdapter.add(hListRow);
        }
        // A slide asked for before the data arrived is carried out here, once the rows exist.
        if (mShouldSelectFirst) {
            slideChange(mAction);
            mShouldSelectFirst = false;
        }
    }

    @Override
    public void slideChangeToPosition(int action) {
        // Example: with action 0 and 5 rows the target is 4, the last row. Any other action
        // targets row 0.
        int position = 0;
        if (action == 0) {
            //从下边切过来，先判断页面中元素的数量
            position = mItemBridgeAdapter.getItemCount() - 1;
        }
        final int finalPosition = position;
        // The selection is set twice. First, 10 ms later, with an empty task. Then again in a
        // further post, whose task focuses the arl_recommend_page view inside the selected row's
        // holder.
        mAnimationGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAnimationGridView.setSelectedPosition(finalPosition, new ViewHolderTask() {
                    @Override
                    public void run(RecyclerView.ViewHolder holder) {

                    }
                });
                mAnimationGridView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAnimationGridView.setSelectedPosition(finalPosition, new ViewHolderTask() {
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

    /**
     * The layout must contain the vgv_recommend grid view that the binding looks up.
     */
    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_recommend;
    }

    public static class GridItemPresenter extends Presenter {
        /**
         * 作用为创建View，view可以是任何形式 并返回一个ViewHolder
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            Button btn = new Button(parent.getContext());
            // Layout params are in pixels, 200 by 200. The button is focusable in touch mode as
            // well.
            btn.setLayoutParams(new ViewGroup.LayoutParams(GRID_ITEM_WIDTH, GRID_ITEM_HEIGHT));
            btn.setFocusable(true);
            btn.setFocusableInTouchMode(true);
            btn.setTextColor(Color.WHITE);
            btn.setGravity(Gravity.CENTER);
            return new ViewHolder(btn);
        }

        /**
         * 绑定文字，这里Object为String，ViewHolder为Button的引用
         */
        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            ((Button) viewHolder.view).setText((String) item);
        }

        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {

        }
    }

    /**
     * The presenter is built in onCreateView, so one passed in here is not stored.
     */
    @Override
    public void setPresenter(CommonContract.Presenter presenter) {

    }



}

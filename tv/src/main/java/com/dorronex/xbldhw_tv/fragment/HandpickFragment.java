/*
 * Builds a vertical grid whose rows come from a HandpickPresenter: an auto-playing video row, a
 * button row, and one PageRowListRow per recommended page. The root view is created once and
 * reused, while onViewCreated rebinds the grid, rebuilds the adapters and subscribes the same
 * presenter again. Showing or hiding the fragment flips VideoRowListRow's static play flag and
 * rebinds row 0. It can jump to the first or last row on request. Grid events are reported through
 * the default EventBus: 1 and an ActionEvent(1) for a border key on the last row, 2 when the video
 * row is added, and 4 for selections from row 2 on or on the last row.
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
import com.dorronex.xbldhw_tv.bean.CollectionBean;
import com.dorronex.xbldhw_tv.bean.SpecialSubjectBean;
import com.dorronex.xbldhw_tv.contract.HandpickContract;
import com.dorronex.xbldhw_tv.event.ActionEvent;
import com.dorronex.xbldhw_tv.presenter.HandpickPresenter;
import com.dorronex.xbldhw_tv.presenter.leanback.ButtonListRow;
import com.dorronex.xbldhw_tv.presenter.leanback.HandPickPresenterSelector;
import com.dorronex.xbldhw_tv.presenter.leanback.PageRowListRow;
import com.dorronex.xbldhw_tv.presenter.leanback.VideoRowListRow;
import com.dorronex.xbldhw_tv.view.HandPickVerticalGridView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页精选的布局界面
 */
public class HandpickFragment extends BaseFragment implements HandpickContract.View {
    private static final String TAG = "HandpickFragment";
    private static final int GRID_ITEM_WIDTH = 300;
    private static final int GRID_ITEM_HEIGHT = 300;

    @BindView(R.id.vgv_handpick)
    HandPickVerticalGridView mHandpickGridView;

    /**
     * Chooses a presenter for each row type held in mRowsAdapter.
     */
    private HandPickPresenterSelector mHandPickPresenterSelector;
    ArrayObjectAdapter mRowsAdapter;
    ItemBridgeAdapter mItemBridgeAdapter;
    /**
     * Shared inner adapter; its GridItemPresenter expects String items.
     */
    private ArrayObjectAdapter mGridRowAdapter;
    HeaderItem mGridHeader;

    private HandpickPresenter mHandpickPresenter;

    /**
     * Stays null until initAutoPlayWindow runs. It is checked before play-flag changes and used by
     * addCollectionBean.
     */
    private VideoRowListRow mVideoRowListRow;

    private boolean mShouldSelectFirst;
    private int mAction;

    View mRootView;
    private boolean mIsVisible = false;//fragment是否可见

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later calls return the same cached view instead of inflating again.
        if (mRootView == null){
            mRootView = super.onCreateView(inflater, container, savedInstanceState);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,mRootView);

        // These run on every onViewCreated, so each pass replaces the adapters and their rows with
        // empty ones before the presenter is subscribed again.
        initGridView();
        initListener();

        // The presenter survives view recreation and is created again only after onDestroy clears
        // it.
        if (mHandpickPresenter == null){
            mHandpickPresenter = new HandpickPresenter(this);
        }
        mHandpickPresenter.subscribe();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The presenter is unsubscribed before its reference is dropped. mVideoRowListRow is not
        // cleared here.
        mHandpickPresenter.unsubscribe();
        mHandpickPresenter = null;
        mItemBridgeAdapter = null;
        mGridRowAdapter = null;
        mGridHeader = null;
        mRowsAdapter = null;

        mHandpickPresenter = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On show, any pending jump runs, then playing is enabled and row 0 is rebound. On hide,
        // playing is disabled and row 0 is rebound. Both steps need the video row to exist.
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
            if (mItemBridgeAdapter != null && mVideoRowListRow != null){
                // setCanPlay is static, so the flag is shared by every VideoRowListRow.
                VideoRowListRow.setCanPlay(true);
                mItemBridgeAdapter.notifyItemChanged(0);
            }
        }else {
            if (mItemBridgeAdapter != null && mVideoRowListRow != null){
                VideoRowListRow.setCanPlay(false);
                mItemBridgeAdapter.notifyItemChanged(0);
            }
        }
    }

    public void slideChange(int action) {
        // With a null list the jump is skipped; onHiddenChanged has already cleared the pending
        // flag by then.
        List<SpecialSubjectBean> beans = mHandpickPresenter.getmSpecialSubjectBeans();
        if (beans != null){
            slideChangeToPosition(action);
        }
    }

    /**
     * Action 0 targets the last index (with 5 rows, position 4), and anything else targets 0. As
     * with the English grid, the selection is set once after 10 ms and again on the next post,
     * when the focusing task runs.
     */
    public void slideChangeToPosition(int action) {
        final int position;
        if (action == 0) {
            position = mItemBridgeAdapter.getItemCount() - 1;
        } else {
            position = 0;
        }
        mHandpickGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mHandpickGridView.setSelectedPosition(position,new ViewHolderTask() {
                    @Override
                    public void run(RecyclerView.ViewHolder vh) {

                    }
                });
                mHandpickGridView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHandpickGridView.setSelectedPosition(position,new ViewHolderTask() {
                            @Override
                            public void run(RecyclerView.ViewHolder vh) {
                                View view;
                                // Row 0 is the video row, so its focus target is arl_video_play;
                                // page rows focus arl_recommend_page.
                                if (position == 0){
                                    view = vh.itemView.findViewById(R.id.arl_video_play);
                                }else {
                                    view = vh.itemView.findViewById(R.id.arl_recommend_page);
                                }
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

    private void initGridView() {
        mHandPickPresenterSelector = new HandPickPresenterSelector(getActivity());
        mRowsAdapter = new ArrayObjectAdapter(mHandPickPresenterSelector);
        mGridHeader = new HeaderItem(0,  null);

        GridItemPresenter gridPresenter = new GridItemPresenter();
        mGridRowAdapter = new ArrayObjectAdapter(gridPresenter);

        mItemBridgeAdapter = new ItemBridgeAdapter(mRowsAdapter);
        mHandpickGridView.setAdapter(mItemBridgeAdapter);
    }

    private void initListener() {
        mHandpickGridView.setmOnInBorderKeyEventListener(new HandPickVerticalGridView.OnInBorderKeyEventListener() {
            @Override
            public boolean onInBorderKeyEvent(int direction, int keyCode, KeyEvent event) {
                // The direction and key are ignored. Any border key allowed by shouldCallListener
                // posts both events and is consumed.
                EventBus.getDefault().post(1);
                EventBus.getDefault().post(new ActionEvent(1));
                return true;
            }

            @Override
            public boolean shouldCallListener() {
                if (mItemBridgeAdapter == null){
                    return false;
                }
                int position = mHandpickGridView.getSelectedPosition();
                int count = mItemBridgeAdapter.getItemCount();
                if (position == count - 1){
                    return true;
                }
                return false;
            }
        });
        mHandpickGridView.setOnChildSelectedListener(new OnChildSelectedListener() {
            @Override
            public void onChildSelected(ViewGroup parent, View view, int position, long id) {
                // For example, with 3 rows, positions 2 and later post 4. With 2 rows, position 1
                // posts 4 because it is the last row. With 1 row, position 0 posts 4.
                int count = mItemBridgeAdapter.getItemCount();
                if (position >= 2 || position == count - 1) {
                    EventBus.getDefault().post(4);
                }
            }
        });
    }

    @Override
    public void initAutoPlayWindow(List<SpecialSubjectBean> beans) {
        // Play is enabled before the row is added, so its first bind already plays.
        mVideoRowListRow = new VideoRowListRow(mGridHeader,
                mGridRowAdapter, beans);
        //默认进入页面开始播放视频
        VideoRowListRow.setCanPlay(true);
        mRowsAdapter.add(mVideoRowListRow);

        EventBus.getDefault().post(2);
    }

    @Override
    public void initRecommendRow(List<SpecialSubjectBean> beans) {
        // Uses the same shared header and inner adapter as the other rows.
        mRowsAdapter.add(new ButtonListRow(mGridHeader,
                mGridRowAdapter, beans));
    }

    @Override
    public void initRecommendPage(SpecialSubjectBean bean, int position) {
        // A null bean adds no row. The given position is stored in the row.
        if (bean == null){
            return;
        }
        mRowsAdapter.add(new PageRowListRow(mGridHeader, mGridRowAdapter, bean, position));
    }


    @Override
    public void refreshRecommendContent(int position) {
        //position + 2 对应 mRowsAdapter 的 index
        if (mItemBridgeAdapter != null){
            mItemBridgeAdapter.notifyItemChanged(position + 2);
        }
    }

    @Override
    public void startPlayFreeVideo() {
        // Index 0 holds the video row, so this rebinds only the video row.
        mItemBridgeAdapter.notifyItemChanged(0);
    }

    @Override
    public void addCollectionBean(CollectionBean bean) {
        mVideoRowListRow.addCollectionBean(bean);
        List<CollectionBean> collectionBeans = mVideoRowListRow.getCollectionBeans();
        if (collectionBeans != null && collectionBeans.size() == 1){
            startPlayFreeVideo();
            mVideoRowListRow.setFirstEnter(false);
        }
    }

    @Override
    public int getGroupId() {
        return 13;
    }

    /**
     * Same Button setup as in EnglishFragment but 300 by 300 pixels. Binding casts each item to
     * String for the label, so other item types fail here.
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
            ((Button) viewHolder.view).setText((String) item);
        }

        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {
        }
    }

    /**
     * Left empty; the presenter is created in onViewCreated.
     */
    @Override
    public void setPresenter(HandpickContract.Presenter presenter) {

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_handpick;
    }
}

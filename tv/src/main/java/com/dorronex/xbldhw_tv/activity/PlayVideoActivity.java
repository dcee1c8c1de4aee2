package com.dorronex.xbldhw_tv.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.dorronex.xbldhw_tv.R;
import com.dorronex.xbldhw_tv.adapter.PlayVideoAdapter;
import com.dorronex.xbldhw_tv.app.XBLApplication;
import com.dorronex.xbldhw_tv.bean.CollectionBean;
import com.dorronex.xbldhw_tv.bean.RecordEntity;
import com.dorronex.xbldhw_tv.bean.VideoItem;
import com.dorronex.xbldhw_tv.bean.inter.LoginSuccess;
import com.dorronex.xbldhw_tv.contract.PlayVideoContract;
import com.dorronex.xbldhw_tv.db.DBHelper;
import com.dorronex.xbldhw_tv.net.ApiService;
import com.dorronex.xbldhw_tv.net.BaseSubscriber;
import com.dorronex.xbldhw_tv.net.RetrofitManager;
import com.dorronex.xbldhw_tv.net.RetryWithDelay;
import com.dorronex.xbldhw_tv.net.RxSchedulers;
import com.dorronex.xbldhw_tv.presenter.PlayVideoPresenter;
import com.dorronex.xbldhw_tv.receiver.LoginReceiver;
import com.dorronex.xbldhw_tv.statistics.Monitor;
import com.dorronex.xbldhw_tv.statistics.MonitorRecorder;
import com.dorronex.xbldhw_tv.statistics.StatisticsUtil;
import com.dorronex.xbldhw_tv.util.AuthorityUtil;
import com.dorronex.xbldhw_tv.view.CornerVideoTextureView;

import java.util.List;

/**
 * The player: the album of the extras set_id/group_id (common/getalbum) as a row of episodes and
 * the episode info_id (else the first) in the video window. An episode plays only when it is free,
 * the user is VIP or has bought its set; otherwise the buy button takes the focus. A played episode
 * is written to the watch history, and its play time is reported (statistics/duration) when the
 * screen closes. Ends with result 6 when the set was bought here.
 */
public class PlayVideoActivity extends BaseActivity implements PlayVideoContract.View, LoginSuccess {
    private static final String TAG = "PlayVideoActivity";
    private static final int REQUEST_PAY = 8;
    private static final int RESULT_BOUGHT = 6;

    @BindView(R.id.fl_video_window)
    FrameLayout mVideoWindow;
    @BindView(R.id.video_view)
    CornerVideoTextureView mVideoView;
    @BindView(R.id.iv_album_picture)
    ImageView mAlbumImageView;
    @BindView(R.id.ll_play_info)
    LinearLayout mPlayInfoLayout;
    @BindView(R.id.tv_play_title)
    TextView mTitleTextView;
    @BindView(R.id.btn_buy)
    Button mBuyButton;
    @BindView(R.id.rv_video_collection)
    RecyclerView mCollectionRecyclerView;

    private PlayVideoContract.Presenter mPlayVideoPresenter;
    private Unbinder mUnbinder;
    private MonitorRecorder mMonitorRecorder;
    private LoginReceiver mLoginReceiver;
    private PlayVideoAdapter mPlayVideoAdapter;
    private CollectionBean mCollectionBean;
    private VideoItem mCurrentItem;
    private String mVideoUrl;
    private int mType;
    private int mSetId;
    private int mInfoId;
    private int mGroupId;
    private String mFromPosition;
    private long mOpenTime;
    private boolean isFullScreen;
    private ViewGroup.LayoutParams mWindowLayoutParams;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        mUnbinder = ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mType = bundle.getInt("type");
            mSetId = bundle.getInt("set_id");
            mInfoId = bundle.getInt("info_id");
            mGroupId = bundle.getInt("group_id");
            mFromPosition = bundle.getString("from_position");
        }
        mOpenTime = System.currentTimeMillis();
        mMonitorRecorder = new MonitorRecorder(this);
        setPresenter(new PlayVideoPresenter(this));
        initPlayer();
        initListener();
        mLoginReceiver = new LoginReceiver(this);
        mLoginReceiver.setmLoginSuccess(this);
        registerReceiver(mLoginReceiver, new IntentFilter(LoginReceiver.LOGIN_SUCCESS));
        getAlbumData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        initBuyButtonState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RetrofitManager.removeDisposable(TAG);
        mPlayVideoPresenter.unsubscribe();
        unregisterReceiver(mLoginReceiver);
        mVideoView.stopPlayback();
        // Closes the open play record and sends the records of this screen.
        mMonitorRecorder.endRecord();
        if (mFromPosition != null) {
            StatisticsUtil.onEventDuration(this, mFromPosition, "播放时长", System.currentTimeMillis() - mOpenTime);
        }
        mUnbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        if (isFullScreen) {
            exitFullScreen();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PAY && resultCode == RESULT_BOUGHT) {
            setResult(RESULT_BOUGHT);
            initBuyButtonState();
            playVideo(mCurrentItem);
        }
    }

    /**
     * A login started from the buy button: the episode plays if the user may watch it, else the
     * purchase screen of its set opens.
     */
    @Override
    public void onLoginSuccess() {
        initBuyButtonState();
        if (AuthorityUtil.canWatchVideo(this, mCurrentItem)) {
            playVideo(mCurrentItem);
        } else {
            enterToBuyActivity();
        }
    }

    @Override
    public void setPresenter(PlayVideoContract.Presenter presenter) {
        mPlayVideoPresenter = presenter;
    }

    private void initPlayer() {
        AVOptions avOptions = new AVOptions();
        avOptions.setInteger("mediacodec", 2);
        avOptions.setInteger("fast-open", 1);
        avOptions.setInteger("timeout", 10000);
        mVideoView.setAVOptions(avOptions);
        mVideoView.setOnPreparedListener(new PLOnPreparedListener() {
            @Override
            public void onPrepared(int i) {
                mMonitorRecorder.startMonitor(mCurrentItem, (int) mVideoView.getDuration());
            }
        });
        mVideoView.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                endMonitor();
                playNextVideo();
            }
        });
    }

    private void initListener() {
        mVideoWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoView.isPlaying()) enterFullScreen();
            }
        });
        mBuyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterToBuyActivity();
            }
        });
    }

    private void getAlbumData() {
        RetrofitManager.addDisposable(TAG, RetrofitManager.getInstance().create(ApiService.class)
                .getAlbumVideo(mGroupId, mSetId)
                .compose(RxSchedulers.<CollectionBean>io_main(this))
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribeWith(new BaseSubscriber<CollectionBean>() {
                    @Override
                    public void handlerSuccess(CollectionBean collectionBean) {
                        if (collectionBean == null) return;
                        mCollectionBean = collectionBean;
                        mCurrentItem = getStartItem(collectionBean.getResource());
                        showAlbumCollection(collectionBean.getResource());
                        mPlayVideoPresenter.subscribe();
                        playVideo(mCurrentItem);
                    }
                }));
    }

    /**
     * The episode info_id, else the first one.
     */
    private VideoItem getStartItem(List<VideoItem> videoItems) {
        if (videoItems.isEmpty()) return null;
        for (VideoItem videoItem : videoItems) {
            if (videoItem.getResId() == mInfoId) return videoItem;
        }
        return videoItems.get(0);
    }

    /**
     * Plays an episode the user may watch, and writes it to the watch history (one row per video,
     * keyed by its res id). Any other episode stops the player and shows the buy state.
     */
    private void playVideo(VideoItem videoItem) {
        if (videoItem == null) return;
        endMonitor();
        mCurrentItem = videoItem;
        showVideoTitle(videoItem.getTitle());
        if (!AuthorityUtil.canWatchVideo(this, videoItem)) {
            mVideoView.stopPlayback();
            mVideoUrl = null;
            mVideoView.setVisibility(View.INVISIBLE);
            exitFullScreen();
            initBuyButtonState();
            return;
        }
        DBHelper.getInstance().getDaoSession().getRecordEntityDao().insertOrReplace(new RecordEntity(
                (long) videoItem.getResId(), videoItem.getResId(), videoItem.getSetId(), videoItem.getTitle(),
                videoItem.getImage(), true, System.currentTimeMillis()));
        loadVideo(videoItem.getVideoUrl());
    }

    private void playNextVideo() {
        List<VideoItem> videoItems = getAlbumCollection();
        int next = videoItems.indexOf(mCurrentItem) + 1;
        if (next > 0 && next < videoItems.size()) {
            playVideo(videoItems.get(next));
        } else {
            exitFullScreen();
        }
    }

    /**
     * Closes the open play record; its play time is capped at the video's length.
     */
    private void endMonitor() {
        Monitor monitor = mMonitorRecorder.getmCurrentMonitor();
        if (monitor != null) {
            mMonitorRecorder.endMonitor(mMonitorRecorder.getmCurrentVideoItem(), monitor.getAllTime());
        }
    }

    /**
     * Logged out: sign in first, then onLoginSuccess goes on. Logged in: the purchase screen of the
     * set.
     */
    private void enterToBuyActivity() {
        if (XBLApplication.getUid() == 0) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            Intent intent = new Intent(this, PreparePayActivity.class);
            intent.putExtra("PAY_ACTIVITY_ENTER_SETID", mCurrentItem != null ? mCurrentItem.getSetId() : mSetId);
            startActivityForResult(intent, REQUEST_PAY);
        }
    }

    @Override
    public void loadVideo(String url) {
        mVideoUrl = url;
        mVideoView.setVisibility(View.VISIBLE);
        mVideoView.setVideoPath(url);
        mVideoView.start();
    }

    @Override
    public void showVideoTitle(String title) {
        mTitleTextView.setText(title);
    }

    @Override
    public void showAlbumCollection(List<VideoItem> sets) {
        mPlayVideoAdapter = new PlayVideoAdapter(this, sets, mType, new PlayVideoAdapter.OnVideoClickListener() {
            @Override
            public void onVideoClick(VideoItem videoItem) {
                playVideo(videoItem);
            }
        });
        mCollectionRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mCollectionRecyclerView.setAdapter(mPlayVideoAdapter);
    }

    /**
     * The buy button shows while the current episode's set is a paid one (in the course list) that
     * the user, not VIP, has not bought; it takes the focus while that episode is locked. The
     * episode badges follow the same state.
     */
    @Override
    public void initBuyButtonState() {
        if (mBuyButton == null) return;
        boolean needBuy = mCurrentItem != null && !AuthorityUtil.isFreeSet(mCurrentItem.getSetId())
                && !AuthorityUtil.canWatchSetIdVideo(this, mCurrentItem);
        mBuyButton.setVisibility(needBuy ? View.VISIBLE : View.GONE);
        // A locked episode leaves the focus on the buy button.
        if (needBuy && !AuthorityUtil.canWatchVideo(this, mCurrentItem)) mBuyButton.requestFocus();
        if (mPlayVideoAdapter != null) mPlayVideoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFocusVideoWindows() {
        mVideoWindow.requestFocus();
    }

    @Override
    public void showAlbumPicture(String albumPic) {
        Glide.with(this).load(albumPic).into(mAlbumImageView);
    }

    @Override
    public void exitFullScreen() {
        if (!isFullScreen) return;
        isFullScreen = false;
        mVideoWindow.setLayoutParams(mWindowLayoutParams);
        mVideoView.setNeedCorner(true);
        mPlayInfoLayout.setVisibility(View.VISIBLE);
        mCollectionRecyclerView.setVisibility(View.VISIBLE);
        mVideoWindow.requestFocus();
    }

    @Override
    public void enterFullScreen() {
        if (isFullScreen) return;
        isFullScreen = true;
        mWindowLayoutParams = mVideoWindow.getLayoutParams();
        mVideoWindow.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mVideoView.setNeedCorner(false);
        mPlayInfoLayout.setVisibility(View.GONE);
        mCollectionRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public VideoItem getCurrentItem() {
        return mCurrentItem;
    }

    @Override
    public String getAlbumIntroduceUrl() {
        return mCollectionBean == null ? null : mCollectionBean.getAlbumIntroImg();
    }

    @Override
    public String getVideoTitle() {
        return mTitleTextView.getText().toString();
    }

    @Override
    public List<VideoItem> getAlbumCollection() {
        return mCollectionBean == null ? null : mCollectionBean.getResource();
    }

    @Override
    public String getLoadVideo() {
        return mVideoUrl;
    }
}

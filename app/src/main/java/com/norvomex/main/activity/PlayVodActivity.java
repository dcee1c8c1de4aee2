/*
 * Plays a list of video episodes for one class and group read from the local database. The player
 * switches between a small window above a horizontal episode list and a full-screen view whose
 * controls hide on their own. Intent extras pick the class, group and starting episode. onStart
 * builds the ExoPlayer, and play() prepares the episode at playIndex, resuming from
 * lastChangeMillis, or shows a VIP charge view over a paid episode when the user lacks VIP access.
 * Timers that key presses reset hide the controls, hide the seek bar and apply a pending stepped
 * seek, while a 500 ms runnable refreshes the progress display. A connectivity receiver pauses
 * playback on mobile data or with no network and resumes it on Wi-Fi or Ethernet.
 */
package com.norvomex.main.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.baidu.mobstat.StatService;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.norvomex.greendao.gen.ProgramEntityDao;
import com.norvomex.greendao.gen.RecordEntityDao;
import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.adapter.PlayVodAdapter;
import com.norvomex.main.controller.SoundPool;
import com.norvomex.main.database.DBHelper;
import com.norvomex.main.dialog.TvForceUseNetTipDialog;
import com.norvomex.main.dialog.TvWifiChgDialog;
import com.norvomex.main.log.Logger;
import com.norvomex.main.model.entity.ProgramEntity;
import com.norvomex.main.model.entity.RecordEntity;
import com.norvomex.main.net.LogReport;
import com.norvomex.main.receiver.NetworkChangeReceiver;
import com.norvomex.main.util.CanResetTimer;
import com.norvomex.main.util.CheckNet;
import com.norvomex.main.util.ExoPlayerUtil;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.StatisticsUtil;
import com.norvomex.main.util.StringFormatUtil;
import com.norvomex.main.util.SurfaceViewOutlineProvider;
import com.norvomex.main.util.Utils;
import com.norvomex.main.view.EventLogger;
import com.norvomex.main.view.MySeekBar;
import com.norvomex.main.view.SlideLockView;
import com.norvomex.main.view.TvRecyclerView;
import com.norvomex.main.view.SpaceItemDecoration;
import com.dorronex.xbldhwtv.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class PlayVodActivity extends BaseActivity implements View.OnClickListener, Player.EventListener{

    private static final String TAG = PlayVodActivity.class.getSimpleName();

    /**
     * Keys of the Intent extras read in initDatas: class and group select the episode list, and
     * the id selects the starting episode within it.
     */
    public static final String CLASS_ID = "classID";
    public static final String GROUP_ID = "groupID";
    public static final String INFO_ID = "id";
    public static final String VIDEO_UUID = "e83fdad654";
    /**
     * Carries the entry source; its value names the duration statistic in onStop, and the history
     * value suppresses the entry statistic in initBackground.
     */
    public static final String ENTER_TYPE = "ENTER_TYPE";
    private static final String ANIMATION_ENTER_TYPE = "animation";
    private static final String SCHOOL_ENTER_TYPE = "school";
    private static final String HISTORY_ENTER_TYPE = "history";
    private static final String SONG_ENTER_TYPE = "song";

    public static final String ACTION_PLAY_SONG = "ACTION_PLAY_SONG";


    /**
     * One bandwidth meter shared by every instance, so adaptive track selection in
     * initializePlayer keeps its estimate across player rebuilds.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    private int mClassId;
    private int mGroupId;
    private int infoId;
    private String enterType = "";

    private boolean isCheckAutolock = false;
    private boolean isAutoLock = false;

    private EventLogger eventLogger;
    private DefaultTrackSelector trackSelector;
    private SimpleExoPlayer exoPlayer;

    private Bundle mBundle;

    private DataSource.Factory mediaDataSourceFactory;

    private List<ProgramEntity> mProgramList;

    private RelativeLayout rl_layout_player, rl_landscape_box;
    private MySeekBar seek_vod_landscape;
    private TextView tv_time_landscape,tv_time_landscape_r, mTitleTv;
    private ImageView iv_landscape_play, iv_landscape_exit, centerState, iv_video_bg,iv_small_lock;
    private ToggleButton tb_landscape_repeat;
    private SlideLockView mLockView;

    /**
     * The timers are created in setupTimers; onKeyDown resets the landscape, buffer-fail and
     * seekbar timers on every key, so any key press postpones their timeouts.
     */
    private CanResetTimer mLandscapeTimer;
    private CanResetTimer mBufferFailTimer;
    private CanResetTimer mSeekbarTimer;
    private CanResetTimer mCountDownTimer;
    private CanResetTimer mXuanjiTimer;
    private CanResetTimer mLockTimer;

    private TvRecyclerView recyclerview_playvod;
    private PlayVodAdapter playvodAdapter;
    private View theLastSelectFocus;

    private SimpleExoPlayerView exoPlayerView;
    private Handler mHandler;

    private boolean isFullScreen = false;
    private boolean isPause = false;
    /**
     * Index into mProgramList of the current episode; next, prev, startPlay and the
     * end-of-playback branch all keep it inside 0..size-1 by wrapping or clamping.
     */
    private int playIndex = 0;
    private Button mTempBtn;

    private NetworkChangeReceiver mNetReceiver;
    private RecordEntityDao mRecordDao;
    private ProgramEntityDao mProgramDao;

    private int videoTotalTime;
    private int playingTime;
    /**
     * Position in ms that play() seeks to after prepare; onPause, onMobile and onNoConnection save
     * it, and a manual episode change or the end of an episode sets it to 0 so the next episode
     * starts from the beginning.
     */
    private long lastChangeMillis = 0; //点播切换过程中记录播放进度
    private boolean isNetreceiverSetup = false;
    private Object lockObject = new Object();

    private long lastposition = 0;

    /**
     * -1 means no restore is pending; any other value is applied once on the next STATE_READY and
     * then reset to -1.
     */
    private int playFrame = -1;//恢复到定时器进度条

    private String urlMP4 = "https://html5demos.com/assets/dizzy.mp4";
    private String path = "";

    private  int standardDefinitionType  = 0;

    private  int highDefinitionType  = 0;

    private int chaoQingType = 0;

    protected boolean isTrackingTouch = false;

    private int mTargetProgress;
    private long mTargetPosition;

    private boolean isBuffering = false;
    private int mDuration; //播放总时长
    private boolean isAccessVip = false;
    private boolean isVipVideo = false;
    private boolean isNetworkError = false;

    private View vipChargeView;
    private View netErrorView;
    private ImageView buyVipImage;
    private AnimationDrawable buffer_anim;

    private boolean isEnterVipCharge = false; //是否跳转到VIP弹窗

    private TvWifiChgDialog mNetChgDialog = null;

    private TvForceUseNetTipDialog mForceNetChgDialog = null;

    private CompositeSubscription sCompositeSubscription;//网络请求

    /**
     * Seek-step state: theLastPosition is the pending target position in ms, theLastProgress
     * mirrors it, and 0 in both means no stepped seek is in progress.
     */
    private  long theLastProgress = 0 ;

    private long theLastPosition = 0;

    /**
     * Set by onKeyStopTrackingTouch; while true the progress runnable stops moving the seek bar,
     * and mCountDownTimer applies the pending target.
     */
    private boolean isCountDown = false;

    private long startTime;

    /**
     * Self-reposting UI loop, 500 ms apart, first posted by initVideoControlView. While the player
     * wants to play it updates the time text and, when no stepped seek is pending, the seek bar.
     * It also reports a play statistic at most once per episode.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (exoPlayer!=null&&exoPlayer.getPlayWhenReady()){
                    if (seek_vod_landscape!=null&&!isCountDown){
                        // A nonzero theLastPosition means a stepped seek target is on the bar;
                        // overwriting it with the live position would make the bar jump back.
                        if (theLastPosition==0){
                        seek_vod_landscape.setProgress((int) exoPlayer.getCurrentPosition());}
                    }
                    tv_time_landscape.setText(StringFormatUtil.formatTimeSecond((int) exoPlayer.getCurrentPosition()/1000));
                    iv_landscape_play.setImageResource(R.drawable.pause_selector);
                    LogUtil.e(TAG,""+exoPlayer.getCurrentPosition()/1000);
                    // mPlayIndex holds the last episode already reported. Example: playIndex 3,
                    // mPlayIndex -1, position 21000 ms gives 21 > 20, so the report is sent and
                    // mPlayIndex becomes 3; later ticks on episode 3 send nothing.
                    if (mPlayIndex!=playIndex){
                        if ((exoPlayer.getCurrentPosition()/1000)>20){//每集播放超过20秒才上报一次
                            mPlayIndex = playIndex;
                            LogReport.statDHW(mProgramList.get(playIndex).getId(),System.currentTimeMillis(),0);
                        }
                    }

                } else {
                    iv_landscape_play.setImageResource(R.drawable.play_selector);
                }
                mHandler.postDelayed(this, 500);
            } catch (Exception e) {
                LogUtil.d(TAG,"*****error:"+e.getMessage());
            }
        }

    };
    /**
     * Index of the episode last reported by progressRunnable; -1 so the first episode can be
     * reported.
     */
    private int mPlayIndex = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window format and keep-screen-on are set before super.onCreate and setContentView so the
        // window is configured before content is attached.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playvod_test);
        // The order matters: initDatas fills mProgramList and playIndex, initViews finds the views
        // that initBackground and setupTimers' callbacks use, and setupPlayvodList needs both the
        // list and the index.
        initDatas();
        isAutoLock = Utils.isAutoLock();
        initViews();
        initBackground();
        setupTimers();
        initListeners();
        setupPlayvodList();
        registerNetworkReceiver();
        if (sCompositeSubscription == null || sCompositeSubscription.isUnsubscribed()) {
            sCompositeSubscription = new CompositeSubscription();
        }

        // Both overlay views are inflated here, before onStart creates the player and calls
        // play(), because showVipChargeView and showNetworkErrorView add them to exoPlayerView.
        vipChargeView = LayoutInflater.from(this).inflate(R.layout.video_vip_tip_new_layout, exoPlayerView, false);
        netErrorView = LayoutInflater.from(this).inflate(R.layout.video_network_layout, exoPlayerView, false);
        buyVipImage = (ImageView) vipChargeView.findViewById(R.id.brn_openup);
        buyVipImage.setOnClickListener(this);
        startTime = System.currentTimeMillis();
    }

    /**
     * Reads the extras, loads the episode list and sets up the handler and data source factory
     * used by play().
     */
    private void initDatas() {
        Bundle bundle = getIntent().getExtras();
        mClassId = bundle.getInt(CLASS_ID);
        mGroupId = bundle.getInt(GROUP_ID);
        infoId = bundle.getInt(INFO_ID);
        enterType = bundle.getString(ENTER_TYPE, "");
        isAccessVip = BaseApplication.INSTANCE.getVipStatus();
        // An empty list is assigned first, so mProgramList stays non-null when the database query
        // finds nothing.
        mProgramList = new ArrayList<>();
        initDatabase();
        if (mProgramList == null || mProgramList.size() < 1) {
            if (CheckNet.checkNet(this) != 2||CheckNet.checkNet(this) != 3) {
                finish();
            }
        }
        // The handler runs on the main looper, so progressRunnable and the delayed VIP check touch
        // views on the UI thread.
        mHandler = new Handler(getMainLooper());
        mediaDataSourceFactory = ExoPlayerUtil.buildDataSourceFactory(true);
    }


    /**
     * Formats a millisecond timestamp as a time of day with the default locale's time format.
     */
    public static String transTime(long currentTime) {

        SimpleDateFormat formatter = (SimpleDateFormat) SimpleDateFormat.getTimeInstance();
        return formatter.format(currentTime);
    }

    /**
     * Runs on STATE_READY because ExoPlayer knows the duration only once the media is ready. The
     * seek bar's max is set in ms, and the right-hand label in seconds. Example: a duration of
     * 185000 ms gives max 185000 and formatTimeSecond(185).
     */
    private void initVideoControlView() {
        Logger.v(TAG, "method initVideoControlView");
        int recIndex = (int) exoPlayer.getDuration()/1000;
        tv_time_landscape_r.setText(StringFormatUtil.formatTimeSecond(recIndex));
        seek_vod_landscape.setMax((int) exoPlayer.getDuration());
        mHandler.postDelayed(progressRunnable, 100);
    }

    /**
     * Loads the episodes matching both mClassId and mGroupId. Because the loop does not break,
     * playIndex ends at the last entry whose id equals infoId, and stays 0 when no id matches.
     */
    private void initDatabase() {
        Logger.v(TAG, "method initDatabase");
        mRecordDao = DBHelper.getInstance().getSession().getRecordEntityDao();
        mProgramDao = DBHelper.getInstance().getSession().getProgramEntityDao();
        List<ProgramEntity> tempProgram = mProgramDao.queryBuilder().where(ProgramEntityDao.Properties.ClassID.eq(mClassId), ProgramEntityDao.Properties.GroupID.eq(mGroupId)).build().list();
        if (tempProgram != null && !tempProgram.isEmpty()) {
            mProgramList = tempProgram;
            for (int i = 0; i < mProgramList.size(); i++) {
                if (infoId == mProgramList.get(i).getId()) {
                    playIndex = i;
                }
            }
        }
    }

    /**
     * Adds to the composite created in onCreate; once onDestroy has unsubscribed it, RxJava
     * unsubscribes any later addition immediately.
     */
    public void addSubscription(Subscription subscription) {
        sCompositeSubscription.add(subscription);
    }


    /**
     * Class ids 1, 2 and 3 each pick a page background, a video frame background and an entry
     * statistic; any other id keeps the layout defaults.
     */
    private void initBackground() {
        switch (mClassId) {
            case 1:
                Bitmap map1 = Utils.readBitMap(this, R.drawable.play_bg);
                rl_layout_player.setBackground(new BitmapDrawable(map1));
                iv_video_bg.setBackgroundResource(R.drawable.video_bg);
                StatisticsUtil.clickStatistics(this, "enter_erge_play", "enter_erge");
                break;
            case 2:
                Bitmap map2 = Utils.readBitMap(this, R.drawable.erge_bg);
                rl_layout_player.setBackground(new BitmapDrawable(map2));
                iv_video_bg.setBackgroundResource(R.drawable.video_erge_bg);
                StatisticsUtil.clickStatistics(this, "enter_xuetang_play", "enter_xuetang");
                break;
            case 3:
                Bitmap map3 = Utils.readBitMap(this, R.drawable.animation_bg);
                rl_layout_player.setBackground(new BitmapDrawable(map3));
                iv_video_bg.setBackgroundResource(R.drawable.video_animation_bg);
                StatisticsUtil.clickStatistics(this, "enter_donghua_play", "enter_donghua");
                break;
        }

        if (!HISTORY_ENTER_TYPE.equals(enterType)) {
            StatisticsUtil.clickStatistics(this, "enter_play_page", "点击推荐位进入播放界面");
        }
    }

    /**
     * Builds the horizontal episode list. A click on a different episode resets the saved position
     * and restarts playback, and a click on a paid episode without VIP leaves the small view
     * showing so the charge view stays visible. Scrolling pauses the auto-hide timer.
     */
    private void setupPlayvodList() {
        Logger.v(TAG, "method setupPlayvodList");
        recyclerview_playvod = (TvRecyclerView) findViewById(R.id.recyclerview_playvod);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PlayVodActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerview_playvod.setLayoutManager(linearLayoutManager);
        recyclerview_playvod.addItemDecoration(new SpaceItemDecoration(36));
        playvodAdapter = new PlayVodAdapter(this, mClassId, mProgramList);
        recyclerview_playvod.setAdapter(playvodAdapter);
        recyclerview_playvod.setItemSelected(playIndex);
        recyclerview_playvod.setHasFixedSize(true);
        // The selection padding uses the larger dimens only when the display is exactly 1280 px
        // wide; every other width uses the smaller set.
        boolean is1280 = getResources().getDisplayMetrics().widthPixels == 1280;

        int left = is1280 ? (int) getResources().getDimension(R.dimen.px80) : (int) getResources().getDimension(R.dimen.px70);
        int top = is1280 ? (int) getResources().getDimension(R.dimen.px55) : (int) getResources().getDimension(R.dimen.px48);
        int right = is1280 ? (int) getResources().getDimension(R.dimen.px73) : (int) getResources().getDimension(R.dimen.px58);
        int bottom = is1280 ? (int) getResources().getDimension(R.dimen.px75) : (int) getResources().getDimension(R.dimen.px65);

        recyclerview_playvod.setSelectPadding(left, top, right, bottom);
        recyclerview_playvod.requestFocus();


        recyclerview_playvod.setOnItemStateListener(new TvRecyclerView.OnItemStateListener() {
            @Override
            public void onItemViewClick(View view, int pos) {
                LogUtil.e(TAG,"pos-"+pos);
                LogUtil.e(TAG,"playIndex-"+playIndex);
                // A click on the episode already playing does not restart it; it only switches to
                // full screen when the episode is playable.
                if (playIndex != pos) {
                    lastChangeMillis = 0;
                    theLastPosition = 0;
                    playIndex = pos;
                    LogUtil.e(TAG,"pos- startPlay -"+pos);
                    startPlay();
                }
                ProgramEntity program = mProgramList.get(playIndex);
                // Paid episode without VIP access: the player stays small so the charge view added
                // by play() remains in view.
                if (!isAccessVip && program.getPay() == 1 ) {

                } else {
                    hideVideoControl();
                }
            }


            @Override
            public void onItemViewFocusChanged(boolean gainFocus, View view, int position) {
            }
        });

        playvodAdapter.setOnItemClickListener(new PlayVodAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                LogUtil.e(TAG,"pos-"+pos);
                LogUtil.e(TAG,"playIndex-"+playIndex);
                if (playIndex != pos) {
                    lastChangeMillis = 0;
                    theLastPosition = 0;
                    theLastProgress =0;
                    playIndex = pos;
                    LogUtil.e(TAG,"pos- startPlay -"+pos);
                    startPlay();
                }
                ProgramEntity program = mProgramList.get(playIndex);
                if (!isAccessVip && program.getPay() == 1 ) {

                } else {
                    hideVideoControl();
                }
            }

        });

        LogUtil.d(TAG, "initVideo list playIndex:" + playIndex);
        recyclerview_playvod.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LogUtil.d(TAG, "****recyclerview SCROLL_STATE_IDLE");
                    if (mLandscapeTimer != null) {
                        mLandscapeTimer.start();
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    LogUtil.d(TAG, "****recyclerview SCROLL_STATE_DRAGGING");
                    if (mLandscapeTimer != null) {
                        mLandscapeTimer.stop();
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    LogUtil.d(TAG, "****recyclerview SCROLL_STATE_SETTLING");
                    if (mLandscapeTimer != null) {
                        mLandscapeTimer.stop();
                    }
                }
            }
        });

        playvodAdapter.play(playIndex);
    }


    /**
     * Full-screen D-pad handling. Left or right with controls hidden brings up the seek bar
     * focused for stepping, and down hides it; both return true so the base class never sees them.
     * Center and Enter toggle pause but fall through to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        mLandscapeTimer.reset();
        mSeekbarTimer.reset();
        mBufferFailTimer.reset();
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (isFullScreen && rl_landscape_box.getVisibility() != View.VISIBLE) {
                    showViewSeekBar(KeyEvent.KEYCODE_DPAD_LEFT);
                    mSeekbarTimer.start();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (isFullScreen && rl_landscape_box.getVisibility() != View.VISIBLE) {
                    showViewSeekBar(KeyEvent.KEYCODE_DPAD_RIGHT);
                    mSeekbarTimer.start();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (isFullScreen) {
                    onCenterStateOnClick();
                }
                break;
            case KeyEvent.KEYCODE_ENTER:
                if (isFullScreen) {
                    onCenterStateOnClick();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (isFullScreen && rl_landscape_box.getVisibility() != View.GONE) {
                    hideViewSeekBar();
                    mSeekbarTimer.stop();
                    return true;
                }
                break;
            // Key codes 1 and 0, logged under the names of the event actions of the same values.
            case KeyEvent.KEYCODE_SOFT_LEFT:
                Log.d(TAG, "ACTION_UP");
                break;
            case KeyEvent.KEYCODE_UNKNOWN:
                Log.d(TAG, "ACTION_DOWN");
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Toggles play and pause in full screen. Pausing shows the center indicator and stops the seek
     * bar timer so the bar stays up; resuming hides the indicator and restarts the timer.
     */
    private void onCenterStateOnClick() {
        if (exoPlayer != null) {
            if (exoPlayer.getPlayWhenReady()){
                isPause= true;
                exoPlayer.setPlayWhenReady(false);
                centerState.setVisibility(View.VISIBLE);
                mSeekbarTimer.stop();
                iv_landscape_play.setImageResource(R.drawable.pause_selector);
            }else {
                isPause= false;
                exoPlayer.setPlayWhenReady(true);
                centerState.setVisibility(View.GONE);
                mSeekbarTimer.start();
                iv_landscape_play.setImageResource(R.drawable.play_selector);
                centerState.setFocusable(false);
            }
        }
    }

    /**
     * 控制栏自动隐藏、缓冲超时提示、进度条隐藏和拖动进度后跳转的计时器
     */
    private void setupTimers() {
        // Auto-hide timer for the control bar; its timeout is ignored while paused, locked, on a
        // VIP episode or with a network error, so the controls stay in those states.
        mLandscapeTimer = new CanResetTimer(1000, 1000, 10);
        mLandscapeTimer.setOnTimingListener(new CanResetTimer.OnTimingListener() {
            @Override
            public void onTimeout() {
                if (!isPause&&!isAutoLock && !isVipVideo&&!isNetworkError) {
                    LogUtil.d(TAG,"isPause "+isPause);
                    hideVideoControl();
                }
            }
        });
        // Shows a slow-network toast on timeout; pressing the play button or any key stops or
        // resets it.
        mBufferFailTimer = new CanResetTimer(1000, 1000, 15);
        mBufferFailTimer.setOnTimingListener(new CanResetTimer.OnTimingListener() {
            @Override
            public void onTimeout() {
                Utils.setToast(PlayVodActivity.this, "您的网络好像不太给力哦~", 20);
            }
        });
        // Hides the full-screen seek bar on timeout when it is still showing.
        mSeekbarTimer = new CanResetTimer(1000, 1000, 5);
        mSeekbarTimer.setOnTimingListener(new CanResetTimer.OnTimingListener() {
            @Override
            public void onTimeout() {
                if (isFullScreen && rl_landscape_box.getVisibility() != View.GONE) {
                    hideViewSeekBar();
                    mSeekbarTimer.stop();
                }
            }
        });
        // Applies a pending stepped seek once stepping stops. It needs isCountDown and a nonzero
        // theLastProgress, and then seeks, clears both fields, resumes playback if paused and
        // hides the bar. Any key or seek-bar change resets it, so only the last step is applied.
        mCountDownTimer= new CanResetTimer(1000,1000,2);
        mCountDownTimer.setOnTimingListener(new CanResetTimer.OnTimingListener() {
            @Override
            public void onTimeout() {
                if (exoPlayer!=null&&isCountDown&&theLastProgress!=0){
                    exoPlayer.seekTo(theLastPosition);
                    isCountDown = false;
                    theLastPosition =0;
                    theLastProgress =0;
                    mCountDownTimer.stop();
                    if (!exoPlayer.getPlayWhenReady()){
                       exoPlayer.setPlayWhenReady(true);
                       iv_landscape_play.setImageResource(R.drawable.play_selector);
                    }
                    if (centerState != null && centerState.getVisibility() == View.VISIBLE) {
                        centerState.setVisibility(View.GONE);
                    }
                    hideViewSeekBar();
                }
                mSeekbarTimer.stop();
            }
        });
    }

    private void initViews() {
        Logger.v(TAG, "initViews");
        LogUtil.e(TAG,"-1");
        mTitleTv = (TextView)findViewById(R.id.tv_title);
        mTempBtn = (Button) findViewById(R.id.btn_temp);
        mTempBtn.setOnClickListener(this);
        mTempBtn.setFocusable(false);
        rl_layout_player = (RelativeLayout) findViewById(R.id.rl_layout_player);
        exoPlayerView = (SimpleExoPlayerView) findViewById(R.id.player_view);
        centerState = (ImageView) findViewById(R.id.center_state);
        centerState.setClickable(true);
        centerState.setOnClickListener(this);
        exoPlayerView.setOnClickListener(this);
        // Returning true consumes every touch, so the view's own click handling does not run for
        // touches; on ACTION_UP the same decisions as the player_view case in onClick are made
        // here. Touches are ignored while a network error is shown.
        exoPlayerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.d(TAG,"onTouch");
                if (event.getAction() == MotionEvent.ACTION_UP && !isNetworkError) {
                    // A VIP episode goes to charging only when checkNet does not return 0; with
                    // that result the touch falls through to the size toggle.
                    if (isVipVideo && CheckNet.checkNet(PlayVodActivity.this) != 0) {
                        goChargeVip();
                    } else {
                        if (isFullScreen || isPause) {
                            if (!isAutoLock) {
                                change2SmallVideo();
                                showVideoControl();
                                LogUtil.d(TAG,"change to small video");
                            }else if (isAutoLock){
                                mLockView.showLock();
                            }
                        } else {
                            hideVideoControl();
                            LogUtil.d(TAG, "change to big video");
                        }
                    }
                }
                return true;
            }
        });
        // Outline clipping exists only above API 20 (KITKAT_WATCH), so rounded corners with a 36
        // px radius are applied only there.
        boolean isIMProvider = Utils.getSDKVersion() > android.os.Build.VERSION_CODES.KITKAT_WATCH;
        if (isIMProvider) {
            SurfaceViewOutlineProvider svop = new SurfaceViewOutlineProvider(36.0f);
            exoPlayerView.setOutlineProvider(svop);
            exoPlayerView.setClipToOutline(true);
        }

        rl_landscape_box = (RelativeLayout) findViewById(R.id.rl_landscape_box);
        rl_landscape_box.setOnClickListener(this);
        setrlLandscapeBox(R.drawable.corners_bg_a);

        iv_video_bg = (ImageView) findViewById(R.id.iv_video_bg);//背景图
        iv_landscape_exit = (ImageView) findViewById(R.id.iv_landscape_exit);

        seek_vod_landscape = (MySeekBar) findViewById(R.id.seek_vod_landscape);
        seek_vod_landscape.setFocusable(false);
        tv_time_landscape = (TextView) findViewById(R.id.tv_time_landscape);
        tv_time_landscape_r = (TextView) findViewById(R.id.tv_time_landscape_r);
        iv_landscape_play = (ImageView) findViewById(R.id.iv_landscape_play);

        mLockView = (SlideLockView) findViewById(R.id.lock_view);

        hidePlayStateView();
        hideWaitingView();
    }

    /**
     * On API 20 and below the box always gets corners_bg_b whatever id is passed, since those
     * versions use the non-rounded player.
     */
    private void setrlLandscapeBox(int id) {
        if (rl_landscape_box != null) {
            if (Utils.getSDKVersion() <= android.os.Build.VERSION_CODES.KITKAT_WATCH) {
                rl_landscape_box.setBackgroundResource(R.drawable.corners_bg_b);
            } else {
                rl_landscape_box.setBackgroundResource(id);
            }
        }
    }

    private void initListeners() {
        Logger.v(TAG, "method initListeners");
        iv_landscape_play.setOnClickListener(this);
        iv_landscape_exit.setOnClickListener(this);

        // Sliding the lock open clears the lock, restores the controls and returns to the small
        // player; a failed slide keeps the lock on.
        mLockView.setOnUnLockListener(new SlideLockView.OnUnLockListener() {
            @Override
            public void setUnLocked(boolean unLocked) {
                LogUtil.d(TAG, "OnUnLockListener: " + unLocked);
                if (unLocked) {
                    mLockView.reset();
                    mLockView.setVisibility(View.GONE);
                    isAutoLock = false;
                    showVideoControl();
                    change2SmallVideo();
                } else {
                    isAutoLock = true;
                }
            }
        });
        seek_vod_landscape.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                       if (exoPlayer!=null&&fromUser){
                           //自定义快进
                           mCountDownTimer.reset();
                           mCountDownTimer.start();
                           if (theLastProgress == 0) {
                               theLastPosition = exoPlayer.getCurrentPosition();
                               theLastProgress = theLastPosition;
                           } else {
                               if (progress>theLastProgress){
                                   theLastPosition = theLastPosition+5000;
                                  if (theLastPosition>exoPlayer.getDuration()){
                                     theLastPosition = exoPlayer.getDuration();
                                  }
                                  theLastProgress = theLastPosition;
                               }else if (progress<theLastProgress) {
                                   theLastPosition = theLastPosition-5000;
                                   if (theLastPosition<0){
                                       theLastPosition=1;
                                   }
                               }
                           }
                           // The bar is redrawn at the stepped target, not at the raw progress the
                           // user produced.
                           theLastProgress = theLastPosition;
                           seek_vod_landscape.setProgress((int)theLastProgress);
                       }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                }
        );

        seek_vod_landscape.setmOnKeySeekBarChangeListener(new MySeekBar.OnKeySeekBarChangeListener() {
            @Override
            public void onKeyStartTrackingTouch() {
                if(!isTrackingTouch) {
                    isTrackingTouch = true;
                    mLandscapeTimer.stop();
                    hidePlayStateView();
                }
            }

            @Override
            public void onKeyStopTrackingTouch() {
                //自定义快进
                if (theLastProgress == 0) {
                    theLastProgress = exoPlayer.getCurrentPosition();
                    theLastPosition = theLastProgress;
                } else {
                    isCountDown = true;
                    isTrackingTouch = false;
                    if (exoPlayer != null) {
                        showWaitingView();
                        mLandscapeTimer.start();

                        if (exoPlayer != null) {
                            if (!exoPlayer.getPlayWhenReady()) { //pause 才显示暂停键
                                showPlayStateView();
                            }
                        }
                    }
                }

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.v(TAG, "method onRestart");
        play();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.v(TAG, "method onResume");
        StatService.onResume(this);
        // The VIP status check runs 2000 ms later on the main handler; onDestroy removes it if the
        // activity goes away first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                verifyVipInfo();
            }
        },2000);
        if (exoPlayer != null) {
            LogUtil.e(TAG,"exoPlayer != null");
            // Playback stays stopped while the mobile-data dialog is open or checkNet returns 0;
            // otherwise play() re-prepares and seeks to lastChangeMillis.
            if (mNetChgDialog!=null&&mNetChgDialog.isShowing()||CheckNet.checkNet(this) == 0){
                exoPlayer.stop();
            }else {
                play();
            }
        }
        // A missing Norvomex instance sends the user back to the splash screen and finishes
        // this activity.
        if (Norvomex.instance==null){
            finish();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName componentName = new ComponentName(
                    "com.dorronex.xbldhwtv",
                    "com.norvomex.main.SplashActivity"
            );
            intent.setComponent(componentName);
            startActivity(intent);
        }
    }

    /**
     * Copies the global VIP flag into isAccessVip. When returning from the charge flow started by
     * goChargeVip, it replays the episode on success and shows a toast for either result, then
     * clears isEnterVipCharge so the toast appears once per trip.
     */
    private void verifyVipInfo() {
        LogUtil.e(TAG,"verifyVipInfo ");
        if (BaseApplication.INSTANCE.getVipStatus()){
            LogUtil.e(TAG,"isAccessVip  1 true");
            isAccessVip = true;
            if (isEnterVipCharge){
                play();
                Toast.makeText(this, getString(R.string.video_vip_pay), Toast.LENGTH_SHORT).show();
            }
            BaseApplication.INSTANCE.setVipStatus(true);
        }else {
            isAccessVip = false;
            if (isEnterVipCharge){
                Toast.makeText(this, getString(R.string.video_vip_no_pay), Toast.LENGTH_SHORT).show();
            }
            BaseApplication.INSTANCE.setVipStatus(false);
        }
        isEnterVipCharge=false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The player is built only when none exists, so onStart after onRestart reuses the
        // existing instance.
        if (exoPlayer == null) {
            initializePlayer();
        }
    }
    /**
     * Builds the ExoPlayer with adaptive track selection, extension renderers off and default
     * buffering. It registers this activity and the event logger as listeners, stretches the video
     * with RESIZE_MODE_FILL and starts playback.
     */
    private void initializePlayer() {
        // An existing track selector is reused; releasePlayer sets it to null, which makes this
        // rebuild it.
        if (trackSelector == null) {
            TrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
            trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        }
        eventLogger = new EventLogger(trackSelector);
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(BaseApplication.INSTANCE, null, DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF);
        LoadControl loadControl = new DefaultLoadControl();
        exoPlayer = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector,loadControl);
        exoPlayer.addListener(this);
        exoPlayer.addListener(eventLogger);
        exoPlayer.addMetadataOutput(eventLogger);
        exoPlayer.setAudioDebugListener(eventLogger);
        exoPlayer.setVideoDebugListener(eventLogger);
        exoPlayerView.setPlayer(exoPlayer);
        exoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        showVideoControl();
        checkNetStatePlay();
    }

    /**
     * Either branch starts playback; only the log differs. Exceptions from the network check or
     * play() are logged, not thrown.
     */
    private void checkNetStatePlay(){
        try {
            if (CheckNet.checkNet(PlayVodActivity.this) != 2 && CheckNet.checkNet(PlayVodActivity.this) != 0
                    && !BaseApplication.INSTANCE.isTellUserNetChg()) {
                play();
            } else {
                LogUtil.e(TAG, " WiFi 播放");
                play();
            }
        }catch (Exception ex){
            LogUtil.e(TAG,"error  "+ex.getMessage());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        if (exoPlayer != null) {
            // Saving the position before stop lets onRestart or onResume continue the episode from
            // the same point.
            lastChangeMillis = exoPlayer.getCurrentPosition();
            exoPlayer.stop();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (enterType != null) {
            // startTime is set once in onCreate, so each onStop reports the total time since
            // creation, in ms cast to int.
            StatisticsUtil.onEventDuration(this, enterType, "统计播放时长", (int) (System.currentTimeMillis() - startTime));
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown order: the receiver is unregistered so no network callback reaches released
        // views, queued runnables such as progressRunnable are removed, and only then are the
        // player and view references released.
        super.onDestroy();
        if (mNetReceiver != null) {
            mNetReceiver.setListener(null);
            unregisterReceiver(mNetReceiver);
            mNetReceiver = null;
        }
        if (sCompositeSubscription!=null)
        sCompositeSubscription.unsubscribe();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        lastChangeMillis = 0;
        releasePlayer();
        releaseMemory();
        System.gc();
    }

    /**
     * Releases the player and drops the objects tied to it; initializePlayer rebuilds the track
     * selector if it runs again.
     */
    public void releasePlayer() {
        if (exoPlayer != null) {
            exoPlayer.release();
            trackSelector = null;
            eventLogger = null;
            mediaDataSourceFactory = null;
        }
    }

    private void showPlayStateView() {
    }

    private void hidePlayStateView() {
    }

    private void showWaitingView() {
        hidePlayStateView();
    }

    private void hideWaitingView() {
        if (buffer_anim != null) {
            buffer_anim.stop();
        }
    }

    /**
     * Starts the episode at playIndex, doing nothing for an empty list or an episode without a
     * URL. It prepares a new media source, plays from lastChangeMillis and then picks the charge
     * view or the normal view. Any exception, such as an index outside the list, is logged and
     * swallowed.
     */
    private void play() {
        Logger.v(TAG, "method play()");
        try{
            LogUtil.d(TAG, "playIndex:" + playIndex);
            if (mProgramList == null || mProgramList.size() < 1) {
                return;
            }
            final ProgramEntity program = mProgramList.get(playIndex);
            if (program != null && !TextUtils.isEmpty(program.getVideourl())) {
                Logger.v(TAG, "*********play() ProgramEntity: " + program.getVideourl());
                LogUtil.d(TAG, "*********play() ProgramEntity: " + program.getVideourl());
                // Clears any pending stepped-seek target so progressRunnable updates the bar for
                // the new episode.
                theLastPosition = 0;
                mTitleTv.setText(program.getVideoname());
                playvodAdapter.play(playIndex);
                recyclerview_playvod.setItemSelected(playIndex);
                String url = program.getVideourl();
                LogUtil.e(TAG,"url-----"+url);
                MediaSource mediaSource = ExoPlayerUtil.buildMediaSource(Uri.parse(url), null, mediaDataSourceFactory, mHandler, eventLogger);
                exoPlayer.prepare(mediaSource);
                exoPlayer.setPlayWhenReady(true);
                // The seek follows prepare because ExoPlayer applies seekTo to the prepared
                // source; lastChangeMillis is 0 for a newly chosen episode.
                exoPlayer.seekTo(lastChangeMillis);
                // A paid episode without VIP access is still prepared, but showVipChargeView stops
                // it at once, and it is not added to the watch history.
                if (!isAccessVip && program.getPay() == 1 ) {
                    isVipVideo = true;
                    SoundPool.play("tsy.mp3");
                    showVipChargeView();
                } else {
                    isVipVideo = false;
                    showNormalVideoView();
                    updateHistoryDataBase(program);
                }
            }
        }catch(Exception e){
            Logger.e(TAG, " error msg "+e.getMessage());
        }
    }

    /**
     * Network error takes priority over the charge overlay. Otherwise it hides the video surface
     * and controls, disables the seek bar and overlays the charge view, with focus given to its
     * buy button.
     */
    private void showVipChargeView() {//显示充值画面
        if (isNetworkError) {
            showNetworkErrorView();
        } else {
            //上报充值入口行为
            StatisticsUtil.clickStatistics(this, "paid_guide_appear", "付费引导页面出现");
            mLandscapeTimer.stop();
            change2SmallVideo();
            exoPlayer.stop();
            exoPlayerView.getVideoSurfaceView().setVisibility(View.INVISIBLE);
            // Removing before adding keeps the view from being added twice, since Android throws
            // when adding a view that already has a parent.
            exoPlayerView.removeView(vipChargeView);
            exoPlayerView.addView(vipChargeView);
            seek_vod_landscape.setEnabled(false);
            rl_landscape_box.setVisibility(View.GONE);
            // The focus request is posted so it runs after the newly added view has been laid out.
            recyclerview_playvod.post(new Runnable() {
                @Override
                public void run() {
                    buyVipImage.requestFocus();
                }
            });
            LogUtil.d(TAG, "******* seekbar is gone");
        }
    }

    /**
     * Picks the overlay in priority order: network error view, then the VIP charge view, then the
     * plain video with controls and auto-hide enabled.
     */
    private void showNormalVideoView() {
        if (isNetworkError) {
            showNetworkErrorView();
        } else {
            if (isVipVideo) {
                showVipChargeView();
            } else {
                exoPlayerView.removeView(vipChargeView);
                exoPlayerView.getVideoSurfaceView().setVisibility(View.VISIBLE);
                exoPlayerView.removeView(netErrorView);
                seek_vod_landscape.setEnabled(true);
                rl_landscape_box.setVisibility(View.VISIBLE);
                mLandscapeTimer.start();
            }
        }
    }

    /**
     * Replaces any overlay with the network error view and returns to the small player.
     */
    private void showNetworkErrorView() {
        StatisticsUtil.clickStatistics(this, "network_failed_appear", "网络提醒弹框出现");
        exoPlayerView.removeView(vipChargeView);
        exoPlayerView.removeView(netErrorView);
        mLandscapeTimer.stop();
        change2SmallVideo();
        exoPlayerView.getVideoSurfaceView().setVisibility(View.INVISIBLE);
        exoPlayerView.addView(netErrorView);
        // typeVodClick toggles playback, so a playing episode is paused here and a paused one
        // resumed.
        typeVodClick();
        seek_vod_landscape.setEnabled(false);
        rl_landscape_box.setVisibility(View.GONE);
    }

    /**
     * Writes a history record for the episode, marked watched and stamped with the current time;
     * insertOrReplace overwrites an existing row with the same key instead of failing.
     */
    private void updateHistoryDataBase(ProgramEntity program) {
        RecordEntity recordEntity = new RecordEntity();

        recordEntity.setRecordId(program.getId());
        recordEntity.setImage(program.getImage());
        recordEntity.setVideoname(program.getVideoname());
        recordEntity.setClassID(program.getClassID());
        recordEntity.setGroupID(program.getGroupID());
        recordEntity.setIsWatch(true);
        recordEntity.setWatchTime(System.currentTimeMillis());
        mRecordDao.insertOrReplace(recordEntity);
    }

    /**
     * Advances with wrap-around. Example: with 5 episodes, index 4 becomes 5, which equals the
     * size, so it wraps to 0.
     */
    public void next() {
        playIndex++;
        if (playIndex == mProgramList.size()) {
            playIndex = 0;
        }
        startPlay();
    }


    /**
     * Steps back with wrap-around. Example: with 5 episodes, index 0 becomes -1 and wraps to 4.
     */
    private void prev() {
        playIndex--;
        if (playIndex == -1) {
            playIndex = mProgramList.size() - 1;
        }
        startPlay();
    }

    @Override
    public void onBackPressed() {
        // In full screen, Back returns to the small player, or shows the slide lock when auto-lock
        // is on, instead of leaving the activity.
        if (!isFullScreen) {
            super.onBackPressed();
        } else {
            if (isAutoLock) {
                mLockView.showLock();
            } else if (isFullScreen){
                    showVideoControl();
                    change2SmallVideo();
            }
        }
    }

    /**
     * Clamps playIndex into range, e.g. index 3 with 3 episodes becomes 0. With a network error it
     * only shows a toast; otherwise it stops the current episode and calls play(). Exceptions are
     * swallowed.
     */
    public void startPlay() {
        try {
            if (playIndex < 0 || playIndex > mProgramList.size() - 1) playIndex = 0;
            if (isNetworkError) {
                Toast.makeText(this, getString(R.string.current_no_net_tip_play_vod), Toast.LENGTH_SHORT).show();
            } else if (exoPlayer != null) {
                exoPlayer.stop();
                play();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_landscape_play:
                mBufferFailTimer.stop();
                LogUtil.d(TAG, "iv_landscape_play btn click");
                if (!isNetworkError) {
                    typeVodClick();
                    mLandscapeTimer.reset();
                }
                break;
            case R.id.iv_landscape_exit:
                iv_landscape_exit.setScaleX(0.9f);
                iv_landscape_exit.setScaleY(0.9f);
                // The exit button finishes the activity only from the small player; in full screen
                // it only shrinks the icon.
                if (!isFullScreen) {
                    finish();
                }
                break;
            case R.id.rl_landscape_box:
                mLandscapeTimer.reset();
                break;
            case R.id.player_view:
                // Key-click path for the player view. Touches are handled by the touch listener
                // set in initViews, which consumes them before any click is performed.
                if (isVipVideo && CheckNet.checkNet(this) != 0) {
                    goChargeVip();
                } else {
                    if (isFullScreen || isPause) {
                        if (!isAutoLock) {
                            change2SmallVideo();
                            showVideoControl();
                            LogUtil.d(TAG,"change to small video");
                        }else if (isAutoLock){
                            mLockView.showLock();
                        }
                    } else {
                        hideVideoControl();
                        LogUtil.d(TAG, "change to big video");
                    }
                }
                break;
            case R.id.brn_openup:
                StatisticsUtil.clickStatistics(this, "enter_go_login", "点击立即开通按钮");
                goChargeVip();
                break;
            default:
                break;
        }
    }

    /**
     * Logged-out users (uid 0) go to login; others go to the payment screen. The flag makes
     * verifyVipInfo react when the user returns.
     */
    private void goChargeVip() {
        if (BaseApplication.INSTANCE.getUid()==0){//未登陆先登陆
            StatisticsUtil.clickStatistics(this, "vip_play_login", "点击vip弹窗进入登录界面");
            Intent intent = new Intent(PlayVodActivity.this, LoginActivity.class);
            startActivity(intent);
        }else {
            Intent intent = new Intent(PlayVodActivity.this, PreparePayActivity.class);
            startActivity(intent);
        }
        isEnterVipCharge =true;
    }

    /**
     * Toggles play and pause. Pausing brings up the control bar with the play button focused and
     * shows the center indicator in full screen; resuming restarts the seek bar timer and hides
     * the indicator.
     */
    private void typeVodClick() {
        if (exoPlayer != null) {
            if (exoPlayer.getPlayWhenReady()){
                isPause= true;
                exoPlayer.setPlayWhenReady(false);
                mSeekbarTimer.stop();
                iv_landscape_play.setImageResource(R.drawable.pause_selector);
                showViewSeekBar(KeyEvent.KEYCODE_DPAD_CENTER);
                if (centerState != null&&isFullScreen && centerState.getVisibility() == View.GONE) {
                    centerState.setVisibility(View.VISIBLE);
                }
            }else {
                isPause= false;
                exoPlayer.setPlayWhenReady(true);
                mSeekbarTimer.reset();
                mSeekbarTimer.start();
                iv_landscape_play.setImageResource(R.drawable.play_selector);
                if (centerState != null&&isFullScreen&&centerState.getVisibility() == View.VISIBLE) {
                    centerState.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Listens for connectivity broadcasts and maps each network type to a playback change. The
     * app-wide isTellUserNetChg flag records whether the user has already accepted mobile data.
     */
    private void registerNetworkReceiver() {
        mNetReceiver = new NetworkChangeReceiver();
        mNetReceiver.setListener(new NetworkChangeReceiver.OnNetworkChangeListener() {
            @Override
            public void onMobile() {
                LogUtil.d(TAG,"******network onMobile  is tell "+ BaseApplication.INSTANCE.isTellUserNetChg());
                // The user has not yet accepted mobile data: remember the position, pause and ask.
                // Once accepted, mobile is treated like any working connection.
                if (!BaseApplication.INSTANCE.isTellUserNetChg()) {
                    LogUtil.d(TAG,"******network onMobile  is tell "+ BaseApplication.INSTANCE.isTellUserNetChg());
                    //当播放器在播放时，预先记录当前播放的时间
                    if (exoPlayer!=null&&exoPlayer.getPlayWhenReady()) {
                        lastChangeMillis = exoPlayer.getCurrentPosition();
                        exoPlayer.setPlayWhenReady(false);
                    }
                    showNetChgDialog();
                }else {
                    LogUtil.d(TAG,"******onMobile Connection");
                    isNetworkError=false;
                    showNormalVideoView();
                    if (exoPlayer!=null&&!exoPlayer.getPlayWhenReady()){
                        exoPlayer.setPlayWhenReady(true);
                    }
                }
            }

            @Override
            public void onNoConnection() {
                LogUtil.d(TAG,"******network onNoConnection");
                isNetworkError = true;
                showNetworkErrorView();
                if (mNetChgDialog!=null)
                    mNetChgDialog.dismissDialog();

                if (exoPlayer!=null) {
                    // The position is saved whether or not the player was playing, so play() on
                    // reconnection resumes here.
                    lastChangeMillis = exoPlayer.getCurrentPosition();
                    exoPlayer.setPlayWhenReady(false);
                }
            }

            @Override
            public void onWifi() {
                LogUtil.d(TAG,"******network onWifi");
                // Wi-Fi clears the acceptance flag, so a later switch to mobile data asks the user
                // again.
                BaseApplication.INSTANCE.setIsTellUserNetChg(false);
                if (mNetChgDialog!=null) {
                    mNetChgDialog.dismissDialog();
                }
                isNetworkError = false;
                showNormalVideoView();
                play();
            }

            @Override
            public void onEtheNet() {
                LogUtil.d(TAG,"******network onEthenet");
                BaseApplication.INSTANCE.setIsTellUserNetChg(false);
                if (mNetChgDialog!=null) {
                    mNetChgDialog.dismissDialog();
                }
                isNetworkError = false;
                showNormalVideoView();
                play();
            }
        });
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mNetReceiver, localIntentFilter);
    }

    /**
     * 切换到移动网络时弹窗询问用户是否继续播放
     */
    private void showNetChgDialog() {
        if ((mProgramList != null && mProgramList.size() >= 1)||CheckNet.checkNet(this) == 2) {
            //后续显示网络断开画面
            isNetworkError = true;
            LogUtil.d(TAG,"******showNetChgDialog ");
            // The dialog is built once and reused for later switches. Left accepts mobile data for
            // the whole app and resumes; right declines and finishes.
            if (mNetChgDialog == null) {
                mNetChgDialog = new TvWifiChgDialog(PlayVodActivity.this, new TvWifiChgDialog.OnCustomDialogListener() {
                    @Override
                    public void onLeftButton() {
                        BaseApplication.INSTANCE.setIsTellUserNetChg(true);
                        isNetworkError = false;
                        showNormalVideoView();
                        play();
                    }

                    @Override
                    public void onRightButton() {
                        BaseApplication.INSTANCE.setIsTellUserNetChg(false);
                        finish();
                    }

                    @Override
                    public void onDimiss() {
                    }
                });
            }
            mNetChgDialog.show();
        } else {
            finish();
        }
    }


    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    /**
     * STATE_READY sets up the controls and applies a pending playFrame restore once. STATE_ENDED
     * moves to the next episode, wrapping to 0, unless single-repeat is on, and then restarts from
     * 0 through play().
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState){
            case Player.STATE_IDLE:
                LogUtil.d(TAG,"Player.STATE_IDLE");
                Logger.d(TAG,"Player.STATE_IDLE");
                break;
            case Player.STATE_BUFFERING:
                LogUtil.d(TAG,"Player.STATE_BUFFERING");
                Logger.d(TAG,"Player.STATE_BUFFERING");
                break;
            case Player.STATE_READY:
                Logger.v(TAG,"case Player.STATE_READY:");

                // Posts a new progressRunnable loop on each ready state, with the seek bar max in
                // ms.
                initVideoControlView();
                mLandscapeTimer.start();
                    if (playFrame != -1) {
                        Logger.v(TAG,"playFrame != -1");
                        exoPlayer.seekTo(playFrame);
                        seek_vod_landscape.setProgress(playFrame);
                        playFrame = -1;
                    }
                Logger.v(TAG,"Player.STATE_READY");
                LogUtil.d(TAG,"Player.STATE_READY");
                break;
            case Player.STATE_ENDED:
                LogUtil.d(TAG,"Player.STATE_ENDED");
                Logger.d(TAG,"Player.STATE_ENDED");
                // With single-repeat on, playIndex is kept, so play() restarts the same episode.
                if (!Utils.isSingleRepeat()){
                    playIndex++;
                    if (playIndex == mProgramList.size()){
                        playIndex = 0;
                    }
                }
                if (exoPlayer!=null) {
                    // Clearing the saved position makes the next play() start at 0 instead of
                    // seeking to an old offset.
                    lastChangeMillis = 0;
                    exoPlayer.stop();
                }
                play();
                break;
            default:
                break;
        }


    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

        LogUtil.d(TAG,"onRepeatModeChanged : "+repeatMode);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        LogUtil.d(TAG,"onPlayerError : "+error);

    }

    @Override
    public void onPositionDiscontinuity() {
        LogUtil.d(TAG,"onPositionDiscontinuity : ");
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        LogUtil.d(TAG,"onPlaybackParametersChanged : "+playbackParameters);
    }

    /**
     * Shows the control bar and restarts the auto-hide timer; hideVideoControl reverses both.
     */
    private void showVideoControl() {
        rl_landscape_box.setVisibility(View.VISIBLE);
        if (mLandscapeTimer != null) {
            mLandscapeTimer.start();
        }
        LogUtil.d(TAG, "******* seekbar is visible 1132");
    }

    /**
     * Moves focus to the hidden temp button so D-pad focus does not stay on a control that is
     * about to be hidden, then hides the bar and goes full screen.
     */
    private void hideVideoControl() {
        mTempBtn.setFocusable(true);
        mTempBtn.requestFocus();
        // When no time has been shown yet, the landscape timer is reset before it is stopped.
        if (tv_time_landscape.getText().toString().equals("00:00")) {
            LogUtil.e(TAG, "reset tv_time_landscape");
            mLandscapeTimer.reset();
        }
        rl_landscape_box.setVisibility(View.GONE);
        if (mLandscapeTimer != null) {
            mLandscapeTimer.stop();
        }
        change2BigVideo();
    }

    /**
     * Switches to full screen: focus leaves the play button, the square-corner background is used
     * and outline clipping is turned off. The view gets fresh MATCH_PARENT params and fills its
     * parent; the edited lp only feeds the log line.
     */
    private void change2BigVideo() {
        isFullScreen = true;
        iv_landscape_play.setFocusable(false);
        setrlLandscapeBox(R.drawable.corners_bg_b);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) exoPlayerView.getLayoutParams();
        lp.height = AppConst.SCREEN_HEIGHT;
        lp.width = AppConst.SCREEN_WIDTH;
        if (Utils.getSDKVersion() > android.os.Build.VERSION_CODES.KITKAT_WATCH) {
            exoPlayerView.setClipToOutline(false);
        }
        lp.setMargins(0, 0, 0, 0);
        exoPlayerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Posted so the list is hidden after the layout change; if the control bar is not showing,
        // it is shown with the play button focused.
        recyclerview_playvod.post(new Runnable() {
            @Override
            public void run() {
                recyclerview_playvod.setVisibility(View.GONE);
                if (rl_landscape_box.getVisibility() != View.VISIBLE) {
                    showViewSeekBar(KeyEvent.KEYCODE_DPAD_CENTER);
                }
            }
        });
        // A paused player gets the center indicator in full screen.
        if (exoPlayer!=null && !exoPlayer.getPlayWhenReady()&& centerState.getVisibility() == View.GONE) {
            centerState.setVisibility(View.VISIBLE);
        }
        mSeekbarTimer.start();
        LogUtil.d(TAG, "*********chenge2BigVideo height:" + lp.height + " width:" + lp.width);
    }

    /**
     * Switches to the small framed player above the visible episode list and moves list focus to
     * the playing episode. Example for a 1920x1080 screen: height 536, width 1025 and top margin
     * 180.
     */
    private void change2SmallVideo() {
        mSeekbarTimer.stop();
        mTempBtn.setFocusable(false);
        seek_vod_landscape.setFocusable(false);
        iv_landscape_play.setFocusable(true);
        // Posted so the selection and scroll happen after the list becomes visible and is laid
        // out.
        recyclerview_playvod.post(new Runnable() {
            @Override
            public void run() {
                recyclerview_playvod.setItemSelected(playIndex);
                recyclerview_playvod.scrollToPosition(playIndex);
                recyclerview_playvod.requestFocus();
            }
        });
        if (centerState != null && centerState.getVisibility() == View.VISIBLE) {
            centerState.setVisibility(View.GONE);
        }
        isFullScreen = false;
        setrlLandscapeBox(R.drawable.corners_bg_a);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) exoPlayerView.getLayoutParams();
        lp.height = (int) (AppConst.SCREEN_HEIGHT * 0.4962962962962963);
        lp.width = (int) (AppConst.SCREEN_WIDTH * 0.5338541666666666);
        recyclerview_playvod.setVisibility(View.VISIBLE);
        lp.setMargins(0, (int) (AppConst.SCREEN_HEIGHT * 0.16666666666666666), 0, 0);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        if (Utils.getSDKVersion() > android.os.Build.VERSION_CODES.KITKAT_WATCH) {
            exoPlayerView.setClipToOutline(true);
        }
        exoPlayerView.setLayoutParams(lp);
        int tempHeight = (int) (AppConst.SCREEN_HEIGHT * 0.4962962962962963);
        int tempWidth = (int) (AppConst.SCREEN_WIDTH * 0.5338541666666666);
        int marginTop = (int) (AppConst.SCREEN_HEIGHT * 0.16666666666666666);
        LogUtil.d(TAG, "*****tempHeight:" + tempHeight + " tempWidth:" + tempWidth + " marginTop:" + marginTop);
    }

    /**
     * The center key focuses the play button, and also makes the seek bar focusable in full
     * screen; the left and right keys make the seek bar the only focus target so the next key
     * steps it.
     */
    private void showViewSeekBar(int keycode) {
        if (rl_landscape_box != null) {
            rl_landscape_box.setVisibility(View.VISIBLE);
            if (keycode == KeyEvent.KEYCODE_DPAD_CENTER) {
                iv_landscape_play.setFocusable(true);
                if(isFullScreen) {
                    seek_vod_landscape.setFocusable(true);
                }
                iv_landscape_play.requestFocus();
            } else {
                iv_landscape_play.setFocusable(false);
                seek_vod_landscape.setFocusable(true);
                seek_vod_landscape.requestFocus();
            }
            mTempBtn.setFocusable(false);
        }
    }

    /**
     * Hiding the bar also drops any pending stepped-seek target, so progressRunnable resumes
     * driving the bar and mCountDownTimer's checks fail.
     */
    private void hideViewSeekBar() {
        if (rl_landscape_box != null) {
            mTempBtn.setFocusable(false);
            seek_vod_landscape.setFocusable(false);
            iv_landscape_play.setFocusable(false);
            rl_landscape_box.setVisibility(View.GONE);
            theLastPosition = 0;
            theLastProgress = 0;
        }
    }


    /**
     * Drops the view and timer references after releasePlayer in onDestroy; nothing may use these
     * fields afterwards.
     */
    private void releaseMemory() {
        mLandscapeTimer.stop();
        mLandscapeTimer = null;
        rl_landscape_box = null;
        seek_vod_landscape = null;
        tv_time_landscape = null;
        iv_landscape_play = null;
        iv_landscape_exit = null;
        exoPlayerView = null;
        recyclerview_playvod = null;
        playvodAdapter = null;
        mNetReceiver = null;
        lockObject = null;
    }

    /**
     * Logs each received action and writes a second log line for configuration changes; it changes
     * no playback state.
     */
    private class PlayActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.d("action", "action : " + action);
            if (action.equals("android.intent.action.CONFIGURATION_CHANGED")) {
                LogUtil.e(TAG,"action:android.intent.action.CONFIGURATION_CHANGED ");
            }
        }

    }
}

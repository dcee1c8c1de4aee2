/*
 * Drives a TV home screen: onCreate records screen metrics in AppConst, fills DataCenter from a
 * bundled config when it is empty, binds five icon buttons and a TvRecyclerView grid, registers
 * receivers and schedules delayed loads. RemoteDataSource writes fetched program lists into the
 * greenDAO database through compareRemoteData on an IO thread and hands recommend data to
 * DataCenter; getStartConfigmsg applies a start config on the UI thread. Handler message 10 polls
 * each second for the launcher being on top, then arms a 180-second alarm whose broadcast ends the
 * process; onStart cancels it. State flows through the static instance, AppConst, DataCenter and
 * BaseApplication.
 */
package com.norvomex.main;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.owen.tvrecyclerview.widget.SimpleOnItemListener;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.norvomex.greendao.gen.ProgramEntityDao;
import com.norvomex.main.activity.AccountActivity;
import com.norvomex.main.activity.AllSongActivity;
import com.norvomex.main.activity.AnimateActivity;
import com.norvomex.main.activity.BaseActivity;
import com.norvomex.main.activity.LoginActivity;
import com.norvomex.main.activity.SchoolActivity;
import com.norvomex.main.activity.ShowENdrTrySuccAdActivity;
import com.norvomex.main.activityutil.ScanZipUtil;
import com.norvomex.main.adapter.NewMainAdapter;
import com.norvomex.main.common.animation.AnimUtil;
import com.norvomex.main.controller.AudioPlayerController;
import com.norvomex.main.database.DBHelper;
import com.norvomex.main.dialog.ExitDialog;
import com.norvomex.main.dialog.TvForceUseNetTipDialog;
import com.norvomex.main.dialog.VerifyDialog;
import com.norvomex.main.facus.FocusBorder;
import com.norvomex.main.gewu.util.GeWuConst;
import com.norvomex.main.log.Logger;
import com.norvomex.main.model.AudioPlayer;
import com.norvomex.main.model.ContentVo;
import com.norvomex.main.model.VersionData;
import com.norvomex.main.model.entity.ProgramEntity;
import com.norvomex.main.model.entity.RecommendInfoEntity;
import com.norvomex.main.net.LogReport;
import com.norvomex.main.net.NetHandler;
import com.norvomex.main.network.ApiRequests;
import com.norvomex.main.network.ProgramLoader;
import com.norvomex.main.receiver.NetworkChangeReceiver;
import com.norvomex.main.util.CheckNet;
import com.norvomex.main.util.JavaUtil;
import com.norvomex.main.util.JsonUtils;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.SoundUtil;
import com.norvomex.main.util.StatisticsUtil;
import com.norvomex.main.util.Utils;
import com.norvomex.main.util.UtilsRecord;
import com.norvomex.main.view.SpaceItemDecoration;
import com.norvomex.main.view.VersionInfoView;
import com.dorronex.xbldhwtv.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.json.JSONTokener;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Acts as its own Handler.Callback, so every message sent to mainHandler lands in handleMessage,
 * and as the click listener for the five icon ImageViews, which onClick tells apart by view id.
 */
public class Norvomex extends BaseActivity implements Handler.Callback,View.OnClickListener {

    /**
     * Set in onCreate and read by static helpers such as execOnUiThread, help and versionName, and
     * by the network listener, which null-checks it before use.
     */
    public static Norvomex instance = null;
    private static final String TAG = "Norvomex";
    /**
     * Created in onCreate with this activity as callback; besides carrying messages 10 and 14, it
     * runs the delayed RemoteDataSource and StartDataSource loads and the double-back reset.
     */
    public Handler mainHandler;

    /**
     * Read from BaseApplication.INSTANCE when the activity object is constructed, so onCreate can
     * call initApp on it before super.onCreate.
     */
    private BaseApplication mBaseApplication = BaseApplication.INSTANCE;
    private static final int SETTING_ACITIVITY_CODE = 1000;

    /**
     * True for five seconds after a first back press handled by onKeyBackPressed; a second press
     * inside that window ends the process.
     */
    private boolean hasPressKeyBackOnece = false;

    private boolean isMenuinfoSetOnce;

    private boolean isPlayFirstInstall = false;
    private boolean onlyPauseActivity = false;
    /**
     * Obtained in onCreate; used to arm the delayed kill broadcast and to cancel it again through
     * killProcessPi.
     */
    private AlarmManager killProcessAlarm;
    /**
     * Guards against arming a second alarm while one is pending; onStart, killProcessArbitrary and
     * onDestroy clear it whenever they cancel the alarm.
     */
    private boolean hasSetKillProcessAlarm = false;
    private PendingIntent killProcessPi;

    /**
     * Static one-shot switch set through cancelKillProcess; the next setKillProcessAlarm call
     * consumes it, skipping that one arming and resetting it to false.
     */
    private static boolean killProcessCanceled = false;

    // 网络变化的广播
    private NetworkChangeReceiver mNetReceiver;

    /**
     * Created lazily on the first showForcosDialog call and reused afterwards; the no-connection,
     * Wi-Fi and Ethernet callbacks dismiss it when it exists.
     */
    private TvForceUseNetTipDialog mForceNetChgDialog=null;

    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Two instances of the same receiver class: this one is registered with the system context,
     * the local one with LocalBroadcastManager, so both kinds of broadcast reach the same
     * onReceive logic.
     */
    private MainReceiver mBroadcastReceiver;
    private MainReceiver mLocalBroadcastReceiver;

    private VerifyDialog mVerifyDialog;

    /**
     * Static reference to this activity, used by the static statistics helpers, startNorvomex,
     * scanZip and the signature lookups; those calls need onCreate to have run first.
     */
    private static Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Application-level setup runs before super.onCreate, so whatever initApp prepares on
        // BaseApplication is already in place when BaseActivity's onCreate executes.
        mBaseApplication.initApp();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Logger.d(TAG, "method onCreate...");
        instance = this;
        mContext = this;

        AppConst.isXblRunning = true;
        // Stays false until setAllReady is called; setKillProcessAlarm and killProcessArbitrary
        // put it back to false.
        AppConst.isAppAllReady = false;

        killProcessAlarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Keeps the display awake for as long as this window is visible, so playback on the TV is
        // not interrupted by the screen timeout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The width and height come from Display.getWidth and getHeight; the Point filled by
        // getSize is not read afterwards.
        int tWidth = display.getWidth();
        int tHeight = display.getHeight();
        AppConst.SCREEN_WIDTH = tWidth;
        AppConst.SCREEN_HEIGHT = tHeight;
        // The float cast avoids integer division: with a 1920-pixel display and a
        // DEFAULT_SCREEN_WIDTH of 1280 the ratio is 1.5, where plain int division would give 1.
        AppConst.X_DENSITY = (float) tWidth / AppConst.DEFAULT_SCREEN_WIDTH;
        AppConst.Y_DENSITY = (float) tHeight / AppConst.DEFAULT_SCREEN_HEIGHT;

        mainHandler = new Handler(this);
        AppConst.initialize(this);
        // Order matters here: the focus border must exist before setOnClickListener wires
        // listeners that call it, and initData must fill DataCenter before initView hands its
        // recommend list to the adapter.
        initFocusBorder();
        initData();
        initView();
        setOnClickListener();

        // The LocalBroadcastManager has to be obtained before regBroadCast, which registers the
        // local receiver on it.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        regBroadCast();
        // Starts the once-per-second launcher poll handled as message 10 in handleMessage.
        mainHandler.sendEmptyMessageDelayed(10, 1000);

        // Program and recommend data load one second after creation and the start config half a
        // second later, both on the main looper.
        mainHandler.postDelayed(new RemoteDataSource(), 1000);
        mainHandler.postDelayed(new StartDataSource(), 1500);

        // Replaced with a fresh empty map on every onCreate, so counts kept from an earlier
        // instance are dropped.
        ContentVo.fileNumMap = new HashMap<String, Integer>();

        mBaseApplication.readBabyInfoLocal();

        uploadBuyOk(); // 上报买断购买
        StatService.setSessionTimeOut(30);
        StatService.setLogSenderDelayed(2); // 延迟两秒
        StatService.setSendLogStrategy(this, SendStrategyEnum.APP_START, 1, false); // 日志发送策略

        // An unsubscribed CompositeSubscription unsubscribes anything added to it straight away,
        // so a new one is made when onDestroy has already unsubscribed the old one; this must
        // happen before RemoteDataSource runs and calls addSubscription.
        if (sCompositeSubscription == null || sCompositeSubscription.isUnsubscribed()) {
            sCompositeSubscription = new CompositeSubscription();
        }

        upLoadDeivceMsg();

        registerNetworkReceiver();
        // Resets the application's flag for telling the user about a network change each time the
        // home screen is created.
        BaseApplication.INSTANCE.setIsTellUserNetChg(false);
        Logger.v(TAG, "___tWidth：" + tWidth + "___tHeight" + tHeight);
        Logger.v(TAG, getHandSetInfo());

        // Paired with LogReport.statApp(false) in onDestroy, marking the start and end of this
        // screen's lifetime for the report.
        LogReport.statApp(true);
    }


    /**
     * Builds a one-line log string with the device model, SDK level and release name, written to
     * the verbose log during onCreate.
     */
    private String getHandSetInfo(){
        String handset="TV型号:"+android.os.Build.MODEL+",SDK版本:"+android.os.Build.VERSION.SDK_INT+",系统版本:"+android.os.Build.VERSION.RELEASE;
        return handset;
    }

    /**
     * When DataCenter has no recommend info yet, loads a config JSON through JsonUtils from
     * pad/main/config.json and parses it; when DataCenter already holds data, for example from an
     * earlier instance, nothing is reloaded.
     */
    private void initData(){
        DataCenter dataCenter = DataCenter.getInstance();
        if (dataCenter.getmRecommendInfo() == null){
            String json = JsonUtils.getJson(Norvomex.this,"pad/main/config.json");
            dataCenter.setRecommendInfo(json);
        }

    }


    private FocusBorder focusBorder;

    /**
     * Built once per activity from two drawable resources and dimension-based padding;
     * onMoveFocusBorder moves it and the recycler's focus listener shows or hides it.
     */
    private void initFocusBorder() {
        focusBorder = new FocusBorder.Builder()
                .asDrawable()
                .borderResId(R.drawable.focus_border_shadow_first, R.drawable.focus_border_shadow_firstb)
                .padding(getResources().getDimension(R.dimen.px20), getResources().getDimension(R.dimen.px35),
                        getResources().getDimension(R.dimen.px20), getResources().getDimension(R.dimen.px30))
                .build(this);
    }

    private ImageView loginIcon;
    private ImageView parents;
    private ImageView animation;
    private ImageView knowledge;
    private ImageView song;
    private TvRecyclerView mainTvRc;
    /**
     * Also refreshed by setStartTempConfig after a start config has been parsed into DataCenter.
     */
    NewMainAdapter mTestAdapter;
    /**
     * Looks up the five icons and the recycler, spaces grid items with a 50-unit decoration, and
     * gives the adapter DataCenter's current recommend list before attaching it.
     */
    private void initView(){
        loginIcon = (ImageView) findViewById(R.id.iv_login_icon);
        parents = (ImageView)findViewById(R.id.iv_parents);
        animation = (ImageView) findViewById(R.id.iv_anime);
        knowledge = (ImageView) findViewById(R.id.iv_knowledge);
        song = (ImageView) findViewById(R.id.iv_song);
        mainTvRc = (TvRecyclerView) findViewById(R.id.rv_container);
        mainTvRc.addItemDecoration(new SpaceItemDecoration(50));
        mainTvRc.setHasFixedSize(true);
        mTestAdapter = new NewMainAdapter(Norvomex.this,mainTvRc);
        mTestAdapter.setDatas(DataCenter.getInstance().getmRecommendInfoList());


        mainTvRc.setAdapter(mTestAdapter);
        mTestAdapter.notifyDataSetChanged();
    }

    public void setOnClickListener() {
        loginIcon.setOnClickListener(Norvomex.this);
        parents.setOnClickListener(Norvomex.this);
        animation.setOnClickListener(Norvomex.this);
        knowledge.setOnClickListener(Norvomex.this);
        song.setOnClickListener(Norvomex.this);

        // The border appears only while the recycler holds focus, so focus moving to an icon hides
        // it.
        mainTvRc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                focusBorder.setVisible(hasFocus);
            }
        });
        mainTvRc.setOnItemListener(new SimpleOnItemListener() {

            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                super.onItemSelected(parent, itemView, position);
                // Scales the border equally on both axes to 110% of the selected item.
                onMoveFocusBorder(itemView, 1.1f);
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                DataCenter dataCenter = DataCenter.getInstance();
                // The network check comes first, so offline clicks show a toast even when the list
                // is empty.
                if (CheckNet.checkNet(Norvomex.this) == 0){
                    Toast.makeText(Norvomex.this,"亲，网络断了哦，请检查网络设置",Toast.LENGTH_SHORT).show();
                } else if (dataCenter.getmRecommendInfoList() == null || dataCenter.getmRecommendInfoList().size() == 0
                        || dataCenter.getmRecommendInfoList().get(position) == null) {
                    return;
                } else {
                    RecommendInfoEntity entity = DataCenter.getInstance().getmRecommendInfoList().get(position);
                    // An entry whose class, group and resource IDs are all zero is treated as not
                    // yet loaded and only shows a toast.
                    if (entity.getClassID() == 0 && entity.getGroupID() == 0 && entity.getResID() == 0){
                        Toast.makeText(Norvomex.this,"哎呀，该视频正在加载中，请先观看其他视频!",Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        StatisticsUtil.clickStatisticsWithPosition(Norvomex.this, "点击精品_%d",
                                "精品位置点击事件", position);
                        JavaUtil javaUtil = new JavaUtil();
                        // The play-time key carries the grid position, so a click on position 2
                        // uses "topic2_play_time".
                        javaUtil.startPlayWithEnterType(entity.getClassID(),entity.getGroupID(),entity.getResID(),"topic" + position + "_play_time");
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ignores a null view; otherwise centers the border on the view with the given scale.
     */
    protected void onMoveFocusBorder(View focusedView, float scale) {
        if (focusedView != null) {
            focusBorder.onFocus(focusedView, FocusBorder.OptionsFactory.get(scale, scale));
        }
    }




    @Override
    protected void onRestart() {
        super.onRestart();
    }

    // 动态监听网络变化
    private void registerNetworkReceiver() {
        mNetReceiver = new NetworkChangeReceiver();
        mNetReceiver.setListener(new NetworkChangeReceiver.OnNetworkChangeListener() {
            @Override
            public void onMobile() {
                try {
                    LogUtil.d(TAG,"##########network onMobile");
                    if (Utils.canMakeSmores()) {
                        // 需要判断本Activity是否在前台
                        if (Norvomex.instance != null && Utils.isTopActivity(Norvomex.instance)) {
                            showForcosDialog();
                        }
                    }

                } catch (Exception e) {
                    LogUtil.e(TAG, "error " + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onNoConnection() {
                LogUtil.d(TAG,"##########network onNoConnection");
                if (Norvomex.this.mForceNetChgDialog!=null) {
                    Norvomex.this.mForceNetChgDialog.dismissDialog();
                }
            }

            @Override
            public void onWifi() {
                LogUtil.d(TAG,"##########network onWifi");
                if (Norvomex.this.mForceNetChgDialog!=null) {
                    Norvomex.this.mForceNetChgDialog.dismissDialog();
                }
                mainHandler.postDelayed(new RemoteDataSource(),100);
            }

            @Override
            public void onEtheNet() {
                LogUtil.d(TAG,"##########network onWifi");
                if (Norvomex.this.mForceNetChgDialog!=null) {
                    Norvomex.this.mForceNetChgDialog.dismissDialog();
                }
                mainHandler.postDelayed(new RemoteDataSource(),100);
            }
        });

        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mNetReceiver, localIntentFilter);
    }

    /**
     * Coming back to the foreground before the 180-second alarm fires cancels it, so the process
     * keeps running.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (hasSetKillProcessAlarm) {
            LogUtil.i("XBLDHW_MAINUI", "cancel  killProcessAlarm--->1");
            killProcessAlarm.cancel(killProcessPi);
            hasSetKillProcessAlarm = false;
        }
    }

    /**
     * Holds the RemoteDataSource subscriptions so onDestroy can cancel pending requests in one
     * call; recreated in onCreate if already unsubscribed.
     */
    private CompositeSubscription sCompositeSubscription;
    /**
     * Requires onCreate to have created sCompositeSubscription first.
     */
    public void addSubscription(Subscription subscription) {
        Log.d(TAG, "add subscription");
        sCompositeSubscription.add(subscription);
    }

    /**
     * Returns the hashCode of the first signing certificate of this package, or -1 when the lookup
     * throws; getUnknowOther1 and getSign compute the same value. The lock on Norvomex.class
     * serializes these PackageManager calls with getHomes.
     */
    public int getHaHaOther2() {
        int iSignCode = -1;
        try {
            PackageInfo pis = null;
            synchronized (Norvomex.class) {
                pis = mContext.getPackageManager()
                        .getPackageInfo(getPackageName(),
                                PackageManager.GET_SIGNATURES);
            }
            Signature sigs = pis.signatures[0];
            LogUtil.e(TAG, "getHaHaOther2 + Sign code"
                    + sigs.hashCode());
            iSignCode = sigs.hashCode();
        } catch (Exception e) {
        }

        return iSignCode;
    }

    /**
     * Sets the static flag that makes the next setKillProcessAlarm call skip arming once.
     */
    public static void cancelKillProcess(boolean cancel){
        killProcessCanceled = cancel;
    }
    /**
     * 设置闹钟,180秒后发送广播杀掉小伴龙进程
     */
    private void setKillProcessAlarm() {
        LogUtil.e("XBLDHW_MAINUI", "setKillProcessAlarm--->1");
        // Consumes the one-shot cancel request; the running and ready flags are left untouched in
        // this case.
        if (killProcessCanceled) {
            killProcessCanceled = false;
            return;
        }
        // Both flags are cleared even when an alarm is already pending.
        AppConst.isAppAllReady = false;
        AppConst.isXblRunning = false;

        if (!hasSetKillProcessAlarm) {
            LogUtil.e("XBLDHW_MAINUI", "setKillProcessAlarm--->2");
            hasSetKillProcessAlarm = true;
            Intent intent2 = new Intent("CLOCK_TO_KILL_PROCESS");
            // Request code 0 with no flags yields the same PendingIntent for this action on every
            // call, which lets cancel match it later.
            killProcessPi = PendingIntent.getBroadcast(this, 0, intent2, 0);
            LogUtil.i("XBLDHW_MAINUI", "setKillProcessAlarm 1");
            // RTC_WAKEUP uses wall-clock time and can wake the device; 180000 ms is three minutes
            // after arming.
            killProcessAlarm.set(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis()
                            + 180000 , killProcessPi);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_login_icon:
                //个人中心
                Intent intent1;
                if (mBaseApplication.getUid() == 0) {
                    StatisticsUtil.clickStatistics(Norvomex.this,
                            "click_go_login", "点击进入登录");

                    intent1 = new Intent(Norvomex.this,
                            LoginActivity.class);
                    intent1.putExtra("type", 1);
                } else {
                    StatisticsUtil.clickStatistics(Norvomex.this,
                            "home_click_baby", "点击进入宝宝中心");

                    intent1 = new Intent(this, AccountActivity.class);
                }
                startActivity(intent1);
                break;
            case R.id.iv_parents:
                //父母中心
                StatisticsUtil.clickStatistics(Norvomex.this, "home_click_parents",
                        "点击进入父母中心");
                startSetting();
                break;
            case R.id.iv_anime:
                //动画模块
                StatisticsUtil.clickStatistics(Norvomex.this, "click_donghua_page",
                        "点击动画icon");
                Intent animateIntent = new Intent(this, AnimateActivity.class);
                startActivity(animateIntent);
                break;
            case R.id.iv_knowledge:
                //学堂模块
                StatisticsUtil.clickStatistics(Norvomex.this, "click_xuetang_page",
                        "点击学堂icon");
                Intent schoolIntent = new Intent(this, SchoolActivity.class);
                startActivity(schoolIntent);
                break;
            case R.id.iv_song:
                //儿歌
                StatisticsUtil.clickStatistics(Norvomex.this, "click_erge_page",
                        "点击儿歌icon");
                Intent songIntent = new Intent(this, AllSongActivity.class);
                startActivity(songIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the stored programs of one class and group off the main thread: every row matching
     * classId and groupId is deleted, then remoteList is inserted or replaced by key in one
     * transaction. For five remote programs of class 3, group 7, programs dropped remotely vanish
     * locally and the five are written. Rows in remoteList from other pairs are only upserted. The
     * subscriber just logs.
     */
    private void compareRemoteData(int classId, int groupId, List<ProgramEntity> remoteList) {
        Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                DBHelper.getInstance().getSession().getProgramEntityDao()
                        .queryBuilder()
                        .where(ProgramEntityDao.Properties.ClassID.eq(classId),
                                ProgramEntityDao.Properties.GroupID.eq(groupId))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();

                DBHelper.getInstance().getSession().getProgramEntityDao().insertOrReplaceInTx(remoteList);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Subscriber<String> subscriber = new Subscriber<String>() {
            @Override
            public void onCompleted() {
                Log.d(TAG, "onCompleted.. ");
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "subscriber onError.. ");
            }

            @Override
            public void onNext(String date) {
                Log.d(TAG, "subscriber onNext.. ");
            }
        };
        observable.subscribe(subscriber);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with StatService.onPause in onPause so the statistics library can measure time on
        // this screen.
        StatService.onResume(this);
        if (!isMenuinfoSetOnce) {
            isMenuinfoSetOnce = true;
        }
    }

    /**
     * 重新设置二级菜单信息
     */
    private void setNewErjiInfo() {
        if (!isMenuinfoSetOnce) {
            isMenuinfoSetOnce = true;
        }

        if (!TextUtils.isEmpty(mBaseApplication.mSettings.uclist)) {
            setNewUserBuyListInfo(mBaseApplication.mSettings.uclist);
        }
        if (!TextUtils.isEmpty(mBaseApplication.mSettings.statics2)) {
            setNewMenuInfoAll(mBaseApplication.mSettings.statics2);
        }

    }

    /**
     * Runs the task on the UI thread of the current instance, and drops it without notice when no
     * instance exists.
     */
    public static void execOnUiThread(Runnable pRunnable) {
        if (instance != null) {
            instance.runOnUiThread(pRunnable);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    public void stop() {
        SoundUtil.getInstance().stop();
    }

    /**
     * These static wrappers report through mContext; an event counts once here, and
     * statisticsBaiduDuration takes a length in milliseconds.
     */
    public static void statisticsBaidu(String touchEvent, String touchName) {
        StatService.onEvent(mContext,
                touchEvent,
                touchName, 1);
    }

    public static void statisticsBaiduStart(String touchEvent, String touchName) {
        StatService.onEventStart(mContext,
                touchEvent,
                touchName);
    }

    public static void statisticsBaiduEnd(String touchEvent, String touchName) {
        StatService.onEventEnd(mContext,
                touchEvent,
                touchName);
    }

    public static void statisticsBaiduDuration(String touchEvent, String touchName, int milliSeconds) {
        StatService.onEventDuration(mContext,
                touchEvent,
                touchName, milliSeconds);
    }

    /**
     * On the UI thread, resets AppConst's call type, dismisses any earlier verify dialog so only
     * one is shown, then shows a new one; a failure is logged rather than thrown.
     */
    public void startSetting() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AppConst.resetCallType();
                    if (mVerifyDialog != null) {
                        mVerifyDialog.dismiss();
                        mVerifyDialog = null;
                    }
                    mVerifyDialog = new VerifyDialog(Norvomex.this);
                    mVerifyDialog.show();
                    LogUtil.d(TAG, "##############show verifyDialog");
                } catch (Exception e) {
                    LogUtil.e(TAG, "error " + e.getMessage());
                    LogUtil.d(TAG, "##############show verifyDialog fail");
                }
            }
        });
    }

    /**
     * The posted ShowBuyAllDialog keeps the type, id and enter type, but its run only resets
     * AppConst's call type.
     */
    public void startShowBuyAllView(int type, String sId, int nEnterType) {
        runOnUiThread(new ShowBuyAllDialog(type, sId, nEnterType));
    }

    /**
     * Starts an activity by implicit action through the static context, so it needs an existing
     * instance.
     */
    public static void startNorvomex() {
        mContext.startActivity(new Intent("android.intent.action.norvomex"));
    }

    /**
     * Returns the current instance as a plain Object; null when no activity has been created.
     */
    public static Object help() {
        LogUtil.e(TAG, "help()");
        return instance;
    }

    public boolean getSimState() {
        return Utils.hasSimCard(this);
    }

    /**
     * Marks the app fully ready; a failure while resetting the call type is swallowed so the flag
     * stays set.
     */
    public void setAllReady() {
        AppConst.isAppAllReady = true;
        try {
            AppConst.resetCallType();
        } catch (Exception e) {
        }
    }

    private void initGewuConst() {
        AnimUtil.resources = getResources();
    }

    /**
     * Registers one MainReceiver with the system for phone, time, screen, configuration, locale,
     * user-present and kill-alarm actions, and a second one locally.
     */
    private void regBroadCast() {
        if (mBroadcastReceiver == null) {
            mBroadcastReceiver = new MainReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PHONE_STATE");
        intentFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        intentFilter.addAction("android.intent.action.DATE_CHANGED");
        intentFilter.addAction("android.intent.action.TIME_TICK");
        intentFilter.addAction("android.intent.action.TIME_SET");
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        intentFilter.addAction("android.intent.action.CONFIGURATION_CHANGED");
        intentFilter.addAction("android.intent.action.LOCALE_CHANGED");
        intentFilter.addAction("android.intent.action.USER_PRESENT");
        // The kill alarm's broadcast comes from AlarmManager, so the system receiver must hear it.
        intentFilter.addAction("CLOCK_TO_KILL_PROCESS");
        registerReceiver(mBroadcastReceiver, intentFilter);
        if (mLocalBroadcastReceiver == null) {
            mLocalBroadcastReceiver = new MainReceiver();
        }
        // The same filter object is reused, so the local receiver also carries every action above,
        // plus the app-internal one added here.
        intentFilter.addAction("SETTING_ACTIVITY_FINISH");
        mLocalBroadcastManager.registerReceiver(mLocalBroadcastReceiver, intentFilter);
    }

    /**
     * Shared by the system and the local registration; only the date change, settings-finish and
     * kill-alarm actions do work, the others are logged.
     */
    class MainReceiver extends BroadcastReceiver {

        private static final String TAG = "Norvomex receiver";

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();


            LogUtil.i(TAG, "action = " + action);

            if (action.equals("android.intent.action.PHONE_STATE")) {

            } else if (action.equals("android.intent.action.SCREEN_OFF")) {

            } else if (action.equals("android.intent.action.CONFIGURATION_CHANGED")) {

            } else if (action.equals("android.intent.action.SCREEN_ON")) {

            } else if (action.equals("android.intent.action.DATE_CHANGED")) {
                // Forwards the date change to mainHandler as message 9.
                mainHandler.sendEmptyMessage(9);
            } else if (action.equals("SETTING_ACTIVITY_FINISH")) {
                // Resets the main view, then clears the first-install playback flag if set.
                Norvomex.this.resetXbltoMainViewOnGlThread();
                if (isPlayFirstInstall) {
                    isPlayFirstInstall = false;
                }
            } else if (action.equals("CLOCK_TO_KILL_PROCESS")) {
                // The kill broadcast first tries to bring this activity to the front, then ends
                // the process.
                popXblActivityToTop();
                killProcessArbitrary();
            }

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Brings the activity forward only when Settings.factory differs from one specific value and
     * no kill alarm is recorded as pending.
     */
    private void popXblActivityToTop() {
        if (!Settings.factory.equals("xiaotiancai")
                && !hasSetKillProcessAlarm) {
            displayXblActivity();
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens the exit dialog instead of finishing straight away.
        showXBLExitDlg();
    }

    /**
     * The left button finishes the activity and ends the process; the right button and dismissal
     * run no code of their own.
     */
    public void showXBLExitDlg() {
        new ExitDialog(this, new ExitDialog.OnCustomDialogListener() {

            @Override
            public void onLeftButton() {
                finish();
                killProcessArbitrary();
            }

            @Override
            public void onRightButton() {

            }

            @Override
            public void onDimiss() {

            }
        }).show();
    }

    /**
     * FLAG_ACTIVITY_REORDER_TO_FRONT moves an existing instance in the task to the front instead
     * of stacking a new one.
     */
    private void displayXblActivity() {
        Intent againIntent = new Intent(Norvomex.this, Norvomex.class);
        againIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(againIntent);
    }

    public void restartSound() {
        SoundUtil.getInstance().stop();
    }

    /**
     * Resets two players that may differ: the one reached through AppConst's controller, whose
     * lookup errors are swallowed, and the AudioPlayerController singleton's; each is null-checked
     * before resetMediaPlayer.
     */
    public void pauseSound() {
        AudioPlayer mPlayer = null;
        try {
            mPlayer = AppConst.getAudioPlayerController().getAudioPlayer();
        } catch (Exception e) {
        }
        if (mPlayer != null) {
            mPlayer.resetMediaPlayer();
        }
        AudioPlayerController mSoundController = AudioPlayerController.getInstance();
        if (mSoundController != null) {
            AudioPlayer audioPlayer = mSoundController.getAudioPlayer();
            if (audioPlayer != null) {
                audioPlayer.resetMediaPlayer();
            }
        }
    }

    /**
     * Checks whether the package of the top activity in the most recent task belongs to a launcher
     * from getHomes; any exception, including an empty task list, yields false.
     */
    private boolean isHome() {
        boolean result = false;
        try {
            ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
            result = getHomes().contains(rti.get(0).topActivity.getPackageName());

        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Only the ringing state counts; an answered call, which is off-hook, returns false.
     */
    private boolean isCalling() {
        TelephonyManager mTelephonyManager = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        return mTelephonyManager.getCallState() == TelephonyManager.CALL_STATE_RINGING;
    }

    public int getUnknowOther1(){
        int iSignCode=-1;
        try{
            PackageInfo pis=null;
            synchronized (Norvomex.class) {
                pis=mContext.getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_SIGNATURES);
            }
            Signature sigs=pis.signatures[0];
            LogUtil.e(TAG, "getUnknowOther1 + Sign code"+sigs.hashCode());
            iSignCode=sigs.hashCode();
        }catch(Exception e){}

        return iSignCode;
    }


    /**
     * Collects the package of every activity answering MAIN with CATEGORY_HOME; a package with
     * several home activities appears more than once, and on an exception the names gathered so
     * far are returned.
     */
    private List<String> getHomes() {
        List<String> names = new ArrayList<String>();
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            List<ResolveInfo> resolveInfo = null;
            synchronized (Norvomex.class) {
                resolveInfo = getPackageManager().queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
            }

            for (ResolveInfo ri : resolveInfo) {
                names.add(ri.activityInfo.packageName);
            }
        } catch (Exception e) {
        }

        return names;
    }

    /**
     * Finishes the splash screen if alive, cancels a pending kill alarm, stores the first-start
     * flag as false when it was still true, and then calls System.exit(0), which terminates the
     * whole process.
     */
    public void killProcessArbitrary() {
        LogUtil.i("XBLDHW_MAINUI", "killProcessArbitrary--->  ");
        if (SplashActivity.instance != null) {
            SplashActivity.instance.finish();
        }
        if (hasSetKillProcessAlarm) {
            killProcessAlarm.cancel(killProcessPi);
            hasSetKillProcessAlarm = false;
        }
        if (mBaseApplication.mSettings.isFirstStart)
            mBaseApplication.setIsFirstStart(false);
        System.exit(0);
        AppConst.isAppAllReady = false;
        instance = null;
        AppConst.isXblRunning = false;
    }


    /**
     * Message 10 is the launcher poll: a ringing call or a launcher on top ends the polling, the
     * latter after arming the kill alarm, and any other state reschedules it a second later. If
     * the user presses Home at second five, the alarm fires near second 185. Returning false lets
     * Handler run its own handleMessage too.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 10: {
                if (isCalling()) {
                    LogUtil.e(TAG, "isCalling ");
                } else if (isHome()) {
                    LogUtil.e(TAG, "isHome ");
                    setKillProcessAlarm();
                } else {
                    if (mainHandler != null)
                        mainHandler.sendEmptyMessageDelayed(10, 1000);
                }
                break;
            }

            case 14:
                LogUtil.e("norvomex handler maess", "MSG_STATISTICS_BACK++++++++++");
                // 检查版本信息
                if (!(AppConst.mVersionData == null)) {
                    // The prompt appears only when AppConst.mVersionData is set and its
                    // haveversion value is anything other than "0".
                    if (!AppConst.mVersionData.getHaveversion().equals("0")) {
                        VersionInfoView mVersionInfo = new VersionInfoView(Norvomex.this);
                        mVersionInfo.showVersionPrompt(true);
                    }
                }
                break;


        }
        return false;
    }

    /**
     * Parameters are copied into final locals for the Runnable; true is returned at once whatever
     * the recorder later does. start must precede startWriteData, with haveHighSound set in
     * between.
     */
    public boolean startRecord(int conentType, String contentId, String strAudioID) {
        final int _contentType = conentType;
        final String _contentId = contentId;
        final String _strAudioID = strAudioID;
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                UtilsRecord.getInstance().start(_contentType, _contentId,
                        _strAudioID);
                UtilsRecord.getInstance().haveHighSound = true;
                UtilsRecord.getInstance().startWriteData();
            }
        });
        return true;
    }

    /**
     * Like startRecord, returns true without waiting for the recorder to stop.
     */
    public boolean stopRecord(boolean saveFlag) {
        final boolean _saveFlag = saveFlag;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UtilsRecord.getInstance().stop(_saveFlag);
            }
        });
        return true;
    }

    /**
     * These wrappers let callers on any thread reach the UtilsRecord singleton, whose work runs on
     * the UI thread.
     */
    public void prepareAmrStorage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UtilsRecord.getInstance().prepareAmrStorage();
            }
        });
    }

    public void uploadAfterSuccessPlay() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UtilsRecord.getInstance().uploadAfterSuccessPlay();
            }
        });
    }


    public void voiceAccept(int voice) {
    }


    public void resetXbltoMainViewOnGlThread() {
    }

    /**
     * Parses the config as recommend info and refreshes the grid; it touches the adapter, so it
     * must run on the UI thread, as getStartConfigmsg arranges.
     */
    public void setStartTempConfig(String config){
        DataCenter dataCenter = DataCenter.getInstance();
        dataCenter.setRecommendInfo(config);
        mTestAdapter.notifyDataSetChanged();
    }
    /**
     * setStartConfig and setRecommendInfo both hand their string to DataCenter.parseAllPlayItem.
     */
    public void setStartConfig(String config){
        DataCenter dataCenter = DataCenter.getInstance();
        dataCenter.parseAllPlayItem(config);
    }
    public void setRecommendInfo(String info){
        DataCenter dataCenter = DataCenter.getInstance();
        dataCenter.parseAllPlayItem(info);
    }
    public void showVipAdDialog(final String imgPath) {
    }

    public void showQianDaoAdDialog() {

    }

    public int getIsVip() {
        return BaseApplication.INSTANCE.getIsVipLocal();
    }

    public void showENdrVipAdDialog() {
    }

    public void showENdrTrySuccAdADialog() {
        Intent intent = new Intent(Norvomex.this, ShowENdrTrySuccAdActivity.class);
        startActivity(intent);
    }

    /**
     * Initializes AppConst from the current instance when the version is null or empty, so the
     * first caller gets a value if an instance exists.
     */
    public static String versionName() {
        if (TextUtils.isEmpty(AppConst.CURRENT_VERSION)) {
            AppConst.initialize(instance);
        }
        LogUtil.d(TAG, "版本号：" + AppConst.CURRENT_VERSION);
        return AppConst.CURRENT_VERSION;
    }

    public int getIsHd() {
        return Settings.isHd;
    }

    /**
     * Returns a presence flag, not a count: 1 when any of the four news flags is set, 0 otherwise.
     */
    public int getMessageNum() {
        if (mBaseApplication.hasXuetangNewsflag() || mBaseApplication.hasWeixinNewsflag() || mBaseApplication.hasHailuoNewsflag()
                || mBaseApplication.hasYdsNewsflag()) {
            return 1;
        }
        return 0;
    }


    /**
     * 1 when only this one news flag is checked and set, otherwise 0.
     */
    public int getHailuowuMessageNum() {
        if (mBaseApplication.hasHailuoNewsflag()) {
            return 1;
        }
        return 0;
    }


    /**
     * Converts the type name with ZipType.parseString and runs the scan on the UI thread.
     */
    public void scanZip(final String strType) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ScanZipUtil.initzip(mContext, ScanZipUtil.ZipType
                        .parseString(strType));
            }
        });
    }

    /**
     * Lists the directory names under a path: names containing a dot are treated as files and
     * dropped. For "anim/" holding "a.png", "bg", "x.json" and "menu" the result is {"bg",
     * "menu"}. Null is returned for a null path, a null listing, no remaining names or an
     * IOException.
     */
    public static String[] getPathDirs(String dirPath) {
        if (dirPath != null) {
            LogUtil.e(TAG, "getPathDirs dirPath = " + dirPath);
            String strArray[] = null;
            try {
                // Removes one trailing slash, so "anim/" and "anim" list the same directory.
                if (dirPath.lastIndexOf("/") == (dirPath.length() - 1)) {
                    dirPath = dirPath.substring(0, dirPath.length() - 1);
                }
                // Paths containing AppConst.SDPATH are read from storage; all others are listed
                // from the APK assets.
                if (dirPath.indexOf(AppConst.SDPATH) > -1) {
                    strArray = getSdFiles(dirPath);
                } else {
                    strArray = BaseApplication.INSTANCE.getAssets().list(dirPath);
                    LogUtil.e(TAG, "templist.size() " + strArray.length);
                }
                LogUtil.e(TAG, "getPathDirs strArray " + strArray);
                if (strArray == null) {
                    return null;
                }
                int size = strArray.length;
                List<String> templist = new ArrayList<String>();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        if (strArray[i].indexOf(".") != -1) {
                            continue;
                        } else {
                            templist.add(strArray[i]);
                        }
                    }
                }
                LogUtil.e(TAG, "templist.size() " + templist.size());
                if (templist.size() > 0) {
                    strArray = new String[templist.size()];
                    for (int i = 0; i < templist.size(); i++) {
                        strArray[i] = templist.get(i);
                        LogUtil.e(TAG, "getPathDirs " + strArray[i]);
                    }
                    return strArray;
                }
            } catch (IOException e) {

            }
        } else {
            LogUtil.e(TAG, "getPathDirs dirPath = null");
        }

        return null;
    }

    public void replaceScene(final int type, final String id) {
    }

    //-----------------二级菜单控制性接口------------------
    public void closeErjiMenuOnGl() {
        if (mainHandler != null) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 100);
        }
    }

    /**
     * Declared native: the bodies are supplied through JNI by a native library, and Java holds
     * only their signatures.
     */
    public static native int getBeamNumber(int itemIndex);

    public static native void setBeamNumber(int num);

    private static native void closeErjiMenu();


    /**
     * Returns the names of all entries, files included, in an existing directory; null when
     * Utils.hasSdcard() is false or the path is missing or not a directory.
     */
    private static String[] getSdFiles(String dirPath) {
        String fileNames[] = null;
        if (!Utils.hasSdcard()) {
            LogUtil.e(TAG, "getSdFiles error 1");
        } else {
            File infoDir = new File(dirPath);
            if (infoDir.exists() && infoDir.isDirectory()) {
                File[] fileList = infoDir.listFiles();
                fileNames = new String[fileList.length];

                for (int i = 0; i < fileList.length; i++) {
                    fileNames[i] = fileList[i].getName();
                }

            } else {
                LogUtil.e(TAG, "getSdFiles error2");
            }
        }

        return fileNames;
    }

    /**
     * Copies GeWuConst's list into a String array in the same order; an empty list gives a
     * zero-length array. The id getters below follow the same pattern for their own lists.
     */
    public String[] getGewuIdS() {

        ArrayList<String> list = GeWuConst.getGewuList();
        String[] sList = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            sList[i] = list.get(i);
        }
        LogUtil.e(TAG, "getGewuIdS " + sList.length);
        return sList;

    }

    public String[] getDiyouGewuIds() {
        ArrayList<String> list = GeWuConst.getAllDiyouNames();
        String[] sList = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            sList[i] = list.get(i);
        }
        return sList;
    }

    public String[] getPuzzleIds() {
        ArrayList<String> list = GeWuConst.getPuzzleList();
        String[] sList = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            sList[i] = list.get(i);
        }

        return sList;
    }

    public String[] getTangshiIds() {
        ArrayList<String> list = GeWuConst.getTangshiList();
        String[] sList = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            sList[i] = list.get(i);
        }

        return sList;
    }

    public String[] getXuetangIds() {
        ArrayList<String> list = GeWuConst.getXuetangList();
        String[] sList = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            sList[i] = list.get(i);
        }

        return sList;
    }

    public String[] getGushiIds() {
        ArrayList<String> list = GeWuConst.getGushiList();
        String[] sList = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            sList[i] = list.get(i);
        }

        return sList;
    }

    /**
     * First press sets the flag, schedules its reset after 5000 ms and posts a toast; a press
     * inside that window ends the process. Presses at 0 s and 3 s exit; presses at 0 s and 6 s
     * show the toast twice.
     */
    public void onKeyBackPressed() {
        if (hasPressKeyBackOnece) {
            killProcessArbitrary();
        } else {
            hasPressKeyBackOnece = true;
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hasPressKeyBackOnece = false;
                }
            }, 5000);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Norvomex.this, "再点一次退出程序", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public void volume() {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            try {
                int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int current = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Integer division sets the threshold: with a maximum of 15 the bound is 5, so
                // music volumes 0 to 4 take this branch.
                if (current < max / 3) {
                    am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, 0);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters both MainReceivers, cancels pending RemoteDataSource requests, detaches and
        // unregisters the network receiver, and cancels any armed kill alarm before closing the
        // app-stat pair.
        super.onDestroy();
        LogUtil.e("setKillProcessAlarm ", "setKillProcessAlarm 3");
        mLocalBroadcastManager.unregisterReceiver(mLocalBroadcastReceiver);
        unregisterReceiver(mBroadcastReceiver);
        // After this call the composite refuses new subscriptions, which is why onCreate builds a
        // fresh one when needed.
        if (sCompositeSubscription != null) {
            sCompositeSubscription.unsubscribe();
        }

        if (mNetReceiver != null) {
            // The listener is cleared before unregistering so that no late callback reaches this
            // destroyed activity.
            mNetReceiver.setListener(null);
            unregisterReceiver(mNetReceiver);
            mNetReceiver = null;
        }
        if (hasSetKillProcessAlarm) {
            killProcessAlarm.cancel(killProcessPi);
            hasSetKillProcessAlarm = false;
        }

        LogReport.statApp(false);
    }

    /**
     * 上报买断购买
     */
    private void uploadBuyOk() {
        String buyListStr = mBaseApplication.mSettings.needUploadVipBuyList;
        if ((buyListStr != null) && !buyListStr.equalsIgnoreCase("")) {
            buyListStr.split(",");
        }
    }

    /**
     * True when the top activity's class name starts with the package name: for package "a.b" a
     * top activity "a.b.main.Home" counts as foreground.
     */
    private boolean isRunningForeground() {
        String currentPackageName = this.getPackageName(this);
        String topActivityClassName = this.getTopActivityName(this);
        if (currentPackageName != null && topActivityClassName != null
                && topActivityClassName.startsWith(currentPackageName)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the class name of the top activity in the most recent task; null when getRunningTasks
     * returns null.
     */
    private String getTopActivityName(Context context) {
        String topActivityClassName = null;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
                .getRunningTasks(1);
        if (runningTaskInfos != null) {
            ComponentName f = runningTaskInfos.get(0).topActivity;
            topActivityClassName = f.getClassName();
        }
        return topActivityClassName;
    }

    private String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Same computation as getHaHaOther2: first signature's hashCode, or -1 on failure.
     */
    public int getSign() {

        int iSignCode=-1;
        try{
            PackageInfo pis=null;
            synchronized (Norvomex.class) {
                pis=mContext.getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_SIGNATURES);
            }
            Signature sigs=pis.signatures[0];
            LogUtil.e(TAG, "getSign + Sign code"+sigs.hashCode());
            iSignCode=sigs.hashCode();
        }catch(Exception e){}

        return iSignCode;
    }

    /**
     * Calling any of these native bridges before its library has been loaded throws
     * UnsatisfiedLinkError.
     */
    public static native String getAccount();

    public static native String getWeixinAppId();

    public static native String getWeixinAppSecret();

    public static native String getWeixinPartnerId();

    public static native void setNetState(int type);

    public static native void setLoginState(int loginState, String uid);

    public static native void setKeyValue(String key, String value);

    public static native void setKeyValueInt(String key, int value);

    public static native void startAllAnimation();

    public static native void stopAllAnimation();

    public static native void getUserInfoEnd();

    public static native void callDelEnd(int isVip);

    public static native void enBtnTouchStat();

    public static native boolean checkGetVip();

    public static native String transValueToCocos(int resID, String key);

    public static native String getMobileAppId();

    public static native String getMobileAppKey();

    public static native String getMobilePaycode12();

    public static native String getMobilePaycode30();

    public static native String getUnicomPaycode12();

    public static native String getUnicomPaycode30();

    public static native String getPayKey();

    public static native String getMd5Pre();

    public static native void playXianzhi();

    private static native void updateMsgNum();

    public static native void vipBuyOpenStat();

    public static native void setRecord(String isRecord);

    public static native void updateActivityMsgNum();

    public static native void setDelayComplete();

    public static native void replaceScenes(int type, String id);

    public static native String strSimpleEncrypt(String str);

    public static native String strSimpleDecrypt(String str);

    public static native void storyVipOpen(String paraEnterType);

    public static native void resetXbltoMainView(int i);

    public static native void acceptedVoice(int time);

    public static native void coverThemePatchEnd(String str);

    public static native void setLoadProgress(int pre);

    private static native void setFirstInstall(boolean isFirstStart);

    public static native void setEnBtnOn(int on);

    public static native boolean isEnBtnOn();

    public static native boolean isDebugMode();

    public static native void setVipResLeftTimeSecond(int sec);

    public static native void downloadMenuListEnd();

    public static native void setNewMenuInfoAll(String info);

    public static native void setNewUserBuyListInfo(String info);

    public static native void setVisiblesettingItemMenu();

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogUtil.d(TAG, "******requestCode   " + requestCode);
        // PermissionGen routes the result to the methods annotated below by request code: 10
        // reloads remote data, 20 stores the storage grant and fetches the start config, and 30
        // only logs or shows a toast on failure.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 10)
    public void doSomething10() {
        LogUtil.d(TAG, "******doSomething  10 ");
        mainHandler.postDelayed(new RemoteDataSource(), 100);
    }

    @PermissionFail(requestCode = 10)
    public void doFailSomething10() {
        Toast.makeText(this, R.string.permiss_net_set_fialtip, Toast.LENGTH_SHORT).show();
        LogUtil.d(TAG, "******requestCode 10");
    }

    /**
     * On the UI thread, builds the dialog once and shows it on every call; its right button
     * reloads remote data after 100 ms, and its left button clears the application's tell-user
     * flag.
     */
    public void showForcosDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Norvomex.this.mForceNetChgDialog == null) {
                    Norvomex.this.mForceNetChgDialog = new TvForceUseNetTipDialog(Norvomex.this, new TvForceUseNetTipDialog.OnCustomDialogListener() {
                        @Override
                        public void onRightButton() {
                            mainHandler.postDelayed(new RemoteDataSource(), 100);
                        }

                        @Override
                        public void onLeftButton() {
                            BaseApplication.INSTANCE.setIsTellUserNetChg(false);
                        }

                        @Override
                        public void onDimiss() {
                        }
                    });
                }
                Norvomex.this.mForceNetChgDialog.show();
            }
        });
    }

    @PermissionSuccess(requestCode = 20)
    public void doSomething20() {
        LogUtil.d(TAG, "******doSomething  20 ");
        BaseApplication.INSTANCE.setIsGetStorePermission(true);
        getStartConfigmsg();
    }

    @PermissionFail(requestCode = 20)
    public void doFailSomething20() {
        LogUtil.d(TAG, "******doFailSomething  20 ");
        Toast.makeText(this, R.string.permiss_set_fialtip, Toast.LENGTH_SHORT).show();
        BaseApplication.INSTANCE.setIsGetStorePermission(false);
    }

    @PermissionSuccess(requestCode = 30)
    public void doSomething30() {
        LogUtil.d(TAG, "******doSomething  30 ");
    }

    @PermissionFail(requestCode = 30)
    public void doFailSomething30() {
        LogUtil.d(TAG, "******doFailSomething  30 ");
        Toast.makeText(this, R.string.permiss_set_fialtip, Toast.LENGTH_SHORT).show();
    }

    /**
     * Pairs a UI-thread run with a waiting checkTimeout: run sets notBuyViewShowTick to 1, which
     * starts the count.
     */
    private class ShowNotBuyDialog implements Runnable {
        private String fimg;
        private String furl;
        private int enterType;
        private int notBuyViewShowTick;

        public ShowNotBuyDialog(String img, String url, int nEnterType) {
            fimg = img;
            furl = url;
            enterType = nEnterType;
            notBuyViewShowTick = 0;
        }

        @Override
        public void run() {
            try {
                AppConst.resetCallType();
            } catch (Exception e) {
            }
            LogUtil.i("XBLDHW_MAINUI", "img:" + fimg + ",url:" + furl);
            notBuyViewShowTick = 1;
        }

        // 等待显示计数到30,最多等待350次
        public void checkTimeout() {
            int times = 0;
            try {
                // Counting starts only once run has set the tick to 1; from there it reaches 30
                // after 29 passes, about 290 ms at 10 ms each. If run never executes, the loop
                // gives up after 350 passes, about 3.5 seconds.
                while (notBuyViewShowTick < 30 && times++ < 350) {
                    if (notBuyViewShowTick > 0) {
                        notBuyViewShowTick++;
                    }
                    Thread.sleep(10);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Holds the type, id and enter type passed to startShowBuyAllView; running it only resets
     * AppConst's call type.
     */
    private class ShowBuyAllDialog implements Runnable {
        private int type;
        private String id;
        private int enterType;

        public ShowBuyAllDialog(int nType, String sId, int nEnterType) {
            type = nType;
            id = sId;
            enterType = nEnterType;
        }

        @Override
        public void run() {
            AppConst.resetCallType();
        }
    }

    /**
     * Tells SoundUtil that the sound identified by the tag has finished when run.
     */
    private class SoundEndRunnable implements Runnable {
        private String myTag;

        public SoundEndRunnable(String myTagParam) {
            myTag = myTagParam;
        }

        @Override
        public void run() {
            SoundUtil.getInstance().playSoundFinish(myTag);
        }
    }

    /**
     * Handles only message type 101: the JSON's haveversion must equal "1" before vinfo is parsed
     * into a VersionData, stored as AppConst.mVersionData and shown in a prompt. Any parse error
     * is swallowed, leaving the stored version data as it was.
     */
    private class OnCheckVersionHandler implements NetHandler {
        @Override
        public void handle(int msgtype, String message) {
            if (msgtype == 101) {
                try {
                    JSONTokener jsonParser = new JSONTokener(message);
                    JSONObject jsObj = (JSONObject) jsonParser.nextValue();
                    String haveversion = Utils.jsTryStr("haveversion", jsObj);
                    if (haveversion.equals("1")) {
                        JSONObject vinfo = jsObj.getJSONObject("vinfo");
                        VersionData versionData = new VersionData();
                        versionData.setHaveversion(haveversion);
                        versionData.parseMsg(vinfo);
                        AppConst.mVersionData = versionData;
                        VersionInfoView mVersionInfo = new VersionInfoView(Norvomex.this);
                        mVersionInfo.showVersionPrompt(true);
                    }
                } catch (Exception e) {

                }

            }
        }
    }
    /**
     * Assembles the version-check parameters from the current version, device, factory and HD
     * setting; hdtype is the decimal string of Settings.isHd, so 1 becomes "1".
     */
    private class CheckVersion implements Runnable {
        @Override
        public void run() {
            HashMap<String, String> postParams = new HashMap<String, String>();
            postParams.put("version", AppConst.CURRENT_VERSION);
            postParams.put("device", mBaseApplication.mSettings.device);
            postParams.put("factory", Settings.factory);
            postParams.put("hdtype", String.valueOf(Settings.isHd));
        }
    }

    /**
     * Fetches the start config; onCreate posts it 1.5 seconds after creation.
     */
    private class StartDataSource implements Runnable {
        @Override
        public void run() {
            getStartConfigmsg();
        }
    }

    /**
     * Posted from onCreate, the Wi-Fi and Ethernet callbacks, permission code 10 and the
     * force-network dialog, so runs may overlap, each with its own ProgramLoader. Both
     * subscriptions go into sCompositeSubscription for onDestroy to cancel.
     */
    private class RemoteDataSource implements Runnable {
        @Override
        public void run() {
            ProgramLoader programLoader = new ProgramLoader();
            Subscription programSubscription = programLoader.getProgramList2().subscribe(new Action1<List<ProgramEntity>>() {
                @Override
                public void call(List<ProgramEntity> programEntities) {
                    LogUtil.d(TAG, "#########call");
                    // A null or empty program list leaves the database unchanged.
                    if (programEntities == null || programEntities.isEmpty()) {
                        return;
                    }
                    LogUtil.d(TAG, "######### programEntities:" + programEntities);
                    // The class and group of the first entity scope the delete in
                    // compareRemoteData for the whole list.
                    int classId = programEntities.get(0).getClassID();
                    int groupId = programEntities.get(0).getGroupID();
                    compareRemoteData(classId, groupId, programEntities);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    LogUtil.e(TAG, "#########Action1<Throwable>:" + throwable.getMessage());
                }
            });
            addSubscription(programSubscription);
            Subscription recommendSubscription = programLoader.getRecommendList().subscribe(new Subscriber<ResponseBody>() {
                @Override
                public void onCompleted() {
                    LogUtil.d(TAG, "########recommendList onCompleted:");
                }

                @Override
                public void onError(Throwable e) {
                    LogUtil.d(TAG, "########recommendList onError:"+e.getMessage());
                }

                @Override
                public void onNext(ResponseBody reponse) {
                    try {
                        // ResponseBody.string() reads the whole body once and may throw
                        // IOException, which is caught and printed here.
                        String result = reponse.string().trim();
                        LogUtil.d(TAG, "########recommendList:"+result);
                        setRecommendInfo(result);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            });
            addSubscription(recommendSubscription);
        }
    }
    /**
     * Starts an asynchronous GET for the start config; each response is passed to
     * setStartTempConfig through runOnUiThread, and errors are logged. Without waiting for it, a
     * non-zero uid also triggers a user-info request.
     */
    public void getStartConfigmsg() {
        OkHttpUtils
                .get()
                .url("https://cdn.example/confignew.json")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(TAG, "config onError :" + e.getMessage());
                    }

                    @Override
                    public void onResponse(final String data, int id) {
                        LogUtil.e(TAG, "config onResponse data :" + data);
                        try {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtil.d(TAG,"runOnUiThread");
                                    setStartTempConfig(data);
                                }
                            });

                        } catch (Exception e) {
                            LogUtil.e(TAG, "Error :" + e.getMessage());
                        }
                    }
                });
        if (BaseApplication.INSTANCE.getUid() != 0) {
            ApiRequests.getUserinfo(this, String.valueOf(BaseApplication.INSTANCE.getUid()),false);
        }
    }

    /**
     * Posts the device's identifiers and app version to AppConst.URL_MACNINE_INFO; a null ID or
     * version becomes an empty string, and the reply is only logged.
     */
    private void upLoadDeivceMsg() {
        OkHttpUtils
                .post()
                .url(AppConst.URL_MACNINE_INFO)
                .addParams("udid", Utils.getAndroidId(this) == null ? "" : Utils.getAndroidId(this))
                .addParams("hwid", BaseApplication.INSTANCE.getHwid())
                .addParams("deviceid", Utils.getDeviceId(this) == null ? "" : Utils.getDeviceId(this))
                .addParams("verison", Utils.getAppVersionName(this) == null ? "" : Utils.getAppVersionName(this))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(TAG, "onError :" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String data, int id) {
                        LogUtil.i(TAG, "onResponse  :" + data);
                    }
                });
    }


}

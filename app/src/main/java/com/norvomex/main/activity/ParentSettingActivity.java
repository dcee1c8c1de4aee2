/*
 * Runs a parent settings screen for a TV-style UI. It shows the account and VIP state, lets the
 * user pick a play interval and a rest length from two radio groups, and sets sleep and wake-up
 * times through one shared time-picker dialog. It also lists up to nine watched records in a
 * three-column grid. onCreate binds the views, seeds the controls from values held on
 * BaseApplication.INSTANCE, builds the focus border and then attaches listeners; onResume reloads
 * records and baby info from the greenDAO session and refreshes the VIP text. Each choice is
 * written straight back to BaseApplication.INSTANCE, and the focus border follows the selected
 * grid item, tracked in selectView, even while the horizontal layout scrolls.
 */
package com.norvomex.main.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.owen.tvrecyclerview.widget.SimpleOnItemListener;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.norvomex.greendao.gen.BabyInfoEntityDao;
import com.norvomex.greendao.gen.RecordEntityDao;
import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.adapter.VideoHistoryAdapter;
import com.norvomex.main.controller.SoundPool;
import com.norvomex.main.database.DBHelper;
import com.norvomex.main.facus.FocusBorder;
import com.norvomex.main.model.entity.BabyInfoEntity;
import com.norvomex.main.model.entity.RecordEntity;
import com.norvomex.main.net.LogReport;
import com.norvomex.main.util.CheckNet;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.StatisticsUtil;
import com.norvomex.main.util.Utils;
import com.norvomex.main.view.MyHorizontalScrollView;
import com.norvomex.main.view.SpaceItemDecoration;
import com.norvomex.main.view.picker.TimePickerDialog;
import com.dorronex.xbldhwtv.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ParentSettingActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = ParentSettingActivity.class.getSimpleName();
    private TextView mVipTv, mNameTv, mDurationTv1, mDurationTv2, mAgeTv, tvEmpty;
    private TextView mSleepStartTv, mSleepEndTv;
    private RadioButton mRadio30, mRadio45, mRadio60, mRadio5, mRadio10, mRadio15;
    private RadioGroup mRadioGroupRest, mRadioGroupDuration;
    private TvRecyclerView recyclerviewRecord;
    private MyHorizontalScrollView scrollLayout;
    private ImageView mVipIv, mStartIv, mEndIv, ivGender, mBackIv;
    private BabyInfoEntityDao mBabyInfoEntityDao;
    private RecordEntityDao mRecordDao;
    private VideoHistoryAdapter mHistoryAdapter;
    private List<RecordEntity> mRecordEntityList;
    private FocusBorder mRecordFocusBorder;
    private TimePickerDialog timeDialog;
    private boolean hasModifyUserInfo = false;
    /**
     * Tells the shared dialog's listener which time is being edited: true for the sleep start,
     * false for the get-up time. It is a field because the listener is built once and reused on
     * every later showTimePick call.
     */
    private boolean isSleeptimeSet = false;
    private long endTime = 0;
    /**
     * Cached copies of the sleep and get-up hour and minute, refreshed by setRestTime and passed
     * to the dialog as its starting values.
     */
    private int mStartHour, mStartMin, mEndHour, mEndMin;
    /**
     * The last item view the focus border was moved to; cleared when the grid loses focus, so
     * scroll callbacks stop moving the border.
     */
    private View selectView;//选中的item
    private LinearLayout layoutName;
    /**
     * Created in initData and filled through addSubscription.
     */
    private CompositeSubscription sCompositeSubscription;

    @RequiresApi(Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_layout);
        // If Norvomex.instance is missing, the views are never bound. So onResume must not
        // touch them before this check decides; see the order note in onResume.
        if (Norvomex.instance == null) {
            finish();
            Utils.restart(this);
        } else {
            // Order matters: initView binds the views that initData checks and fills. The radio
            // buttons are checked before initListener attaches the change listeners, so the
            // initial setChecked calls do not write back into BaseApplication. The focus border is
            // built before the grid's focus listener can fire, since that listener uses it without
            // a null check.
            initView();
            initData();
            initFocusBorder();
            initListener();
        }
    }

    private void initView() {
        scrollLayout = (MyHorizontalScrollView) findViewById(R.id.scroll_layout);
        layoutName = (LinearLayout) findViewById(R.id.layout_name);
        layoutName.setOnClickListener(this);
        mNameTv = (TextView) findViewById(R.id.tv_name);
        mAgeTv = (TextView) findViewById(R.id.tv_age);
        mVipTv = (TextView) findViewById(R.id.tv_vip_desc);
        mSleepStartTv = (TextView) findViewById(R.id.tv_sleep_start);
        mSleepEndTv = (TextView) findViewById(R.id.tv_sleep_end);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        mDurationTv1 = (TextView) findViewById(R.id.tv_duration_1);
        mDurationTv2 = (TextView) findViewById(R.id.tv_duration_2);
        mRadio5 = (RadioButton) findViewById(R.id.radio_5);
        mRadio10 = (RadioButton) findViewById(R.id.radio_10);
        mRadio15 = (RadioButton) findViewById(R.id.radio_15);
        mRadio30 = (RadioButton) findViewById(R.id.radio_30);
        mRadio45 = (RadioButton) findViewById(R.id.radio_45);
        mRadio60 = (RadioButton) findViewById(R.id.radio_60);
        mRadioGroupRest = (RadioGroup) findViewById(R.id.radioGroup_rest);
        mRadioGroupDuration = (RadioGroup) findViewById(R.id.radioGroup_duration);
        recyclerviewRecord = (TvRecyclerView) findViewById(R.id.recyclerview_record);
        mVipIv = (ImageView) findViewById(R.id.iv_vip);
        mVipIv.setOnClickListener(this);
        mStartIv = (ImageView) findViewById(R.id.iv_start);
        mStartIv.setOnClickListener(this);
        mEndIv = (ImageView) findViewById(R.id.iv_end);
        mEndIv.setOnClickListener(this);
        ivGender = (ImageView) findViewById(R.id.iv_gender);
        ivGender.setOnClickListener(this);
        mBackIv = (ImageView) findViewById(R.id.iv_back);
        mBackIv.setOnClickListener(this);
        // A uid of 0 takes the generic tip. A nonzero uid shows the VIP end time when VIP status
        // is true, and the login tip otherwise. verifyVipInfo rewrites this text on every resume.
        if (BaseApplication.INSTANCE.getUid() != 0) {
            if (BaseApplication.INSTANCE.getVipStatus()) {
                mVipTv.setText("\n\n\n到期时间: \n" + BaseApplication.INSTANCE.getVipEndTime());
            } else {
                mVipTv.setText(getResources().getString(R.string.setting_vip_tip_login));
            }
        } else {
            mVipTv.setText(getResources().getString(R.string.setting_vip_tip));
        }
    }

    private void initData() {
        // Only the 45 and 60 constants map to their own buttons; any other stored interval,
        // whether the 30 constant or an unexpected value, checks mRadio30.
        if (BaseApplication.INSTANCE.getInterval() == AppConst.REST_INTERVAL_45) {
            mRadio45.setChecked(true);
        } else if (BaseApplication.INSTANCE.getInterval() == AppConst.REST_INTERVAL_60) {
            mRadio60.setChecked(true);
        } else {
            mRadio30.setChecked(true);
        }

        // Stored rest minutes of 10 or 15 pick their buttons; any other value, 0 included, checks
        // the 5-minute button.
        if (BaseApplication.INSTANCE.getRelaxInterval() == 10) {
            mRadio10.setChecked(true);
        } else if (BaseApplication.INSTANCE.getRelaxInterval() == 15) {
            mRadio15.setChecked(true);
        } else {
            mRadio5.setChecked(true);
        }
        setRestTime();
        /**初始化成长记录的view**/
        initRecordView();
        // loadLocalData in onResume depends on both DAOs being set here.
        mRecordDao = DBHelper.getInstance().getSession().getRecordEntityDao();
        mBabyInfoEntityDao = DBHelper.getInstance().getSession().getBabyInfoEntityDao();
        // A CompositeSubscription that has been unsubscribed unsubscribes anything added later. So
        // a new one is made whenever the old one is missing or already unsubscribed.
        if (sCompositeSubscription == null || sCompositeSubscription.isUnsubscribed()) {
            sCompositeSubscription = new CompositeSubscription();
        }
    }

    private void initFocusBorder() {
        // Only a display exactly 1280 pixels wide takes the first padding set. For example, at
        // 1280 the left, top, right and bottom padding is px22, px20, px26, px28; at any other
        // width, such as 1920, it is px20, px25, px35, px25.
        boolean isSmall = this.getResources().getDisplayMetrics().widthPixels == 1280;
        int left = isSmall ? (int) getResources().getDimension(R.dimen.px22) : (int) getResources().getDimension(R.dimen.px20);
        int top = isSmall ? (int) getResources().getDimension(R.dimen.px20) : (int) getResources().getDimension(R.dimen.px25);
        int right = isSmall ? (int) getResources().getDimension(R.dimen.px26) : (int) getResources().getDimension(R.dimen.px35);
        int bottom = isSmall ? (int) getResources().getDimension(R.dimen.px28) : (int) getResources().getDimension(R.dimen.px25);
        mRecordFocusBorder = new FocusBorder.Builder()
                .asDrawable()
                .borderResId(R.drawable.focus_border_shadow_anime, R.drawable.focus_border_shadow_animeb)
                .padding(left, top, right, bottom)
                .build(this);
    }

    private void initRecordView() {
        mRecordEntityList = new ArrayList<>();
        // Three columns, combined with the nine-row limit in loadLocalData, gives at most three
        // rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerviewRecord.setLayoutManager(layoutManager);
        // The adapter starts on this empty list; loadLocalData later swaps in a new list with
        // setData and also stores it in mRecordEntityList, so enterPlayActivity indexes the same
        // data the grid shows.
        mHistoryAdapter = new VideoHistoryAdapter(this, mRecordEntityList);
        recyclerviewRecord.setAdapter(mHistoryAdapter);
        recyclerviewRecord.setHasFixedSize(true);
        recyclerviewRecord.addItemDecoration(new SpaceItemDecoration((int) getResources().getDimension(R.dimen.px16)));
        mHistoryAdapter.setOnItemClickListener(new VideoHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                LogUtil.d(TAG, "onItemClick position:" + pos);
                // A checkNet result of 0 shows the disconnected toast and stays on this screen.
                // The statistics event below is sent on every click, whatever the network state.
                if (CheckNet.checkNet(ParentSettingActivity.this) == 0) {
                    Toast.makeText(ParentSettingActivity.this, "当前网络已断开，请联网重试！", Toast.LENGTH_SHORT).show();
                } else {
                    enterPlayActivity(pos);
                }
                StatisticsUtil.clickStatisticsWithPosition(ParentSettingActivity.this, "enter_jilu_%d", "点击观看历史记录", pos);
            }
        });


    }

    /**
     * 点击成长记录 进入播放页面
     *
     * @param pos
     */
    private void enterPlayActivity(int pos) {
        // pos must be a valid index into the list last loaded by loadLocalData.
        RecordEntity recordEntity = mRecordEntityList.get(pos);
        int classId = recordEntity.getClassID();
        int groupId = recordEntity.getGroupID();
        // The record id goes through its decimal string into an int. A value outside the int range
        // makes parseInt throw a NumberFormatException.
        int infoId = Integer.parseInt(String.valueOf(recordEntity.getRecordId()));
        Intent playIntent = new Intent(this, PlayVodActivity.class);
        // The new activity opens with no transition animation.
        playIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        Bundle bundle = new Bundle();
        bundle.putInt("classID", classId);
        bundle.putInt("groupID", groupId);
        bundle.putInt("id", infoId);
        playIntent.putExtras(bundle);
        startActivity(playIntent);
    }

    private void setRestTime() {
        mStartHour = BaseApplication.INSTANCE.getSleepHour();
        mStartMin = BaseApplication.INSTANCE.getSleepMinute();
        mEndHour = BaseApplication.INSTANCE.getGetupHour();
        mEndMin = BaseApplication.INSTANCE.getGetupMinute();
        // Values below 10 get a leading zero. For example, hour 7 and minute 5 give "07:05", while
        // 22 and 30 stay "22:30".
        String sleepTime = (mStartHour < 10 ? "0" + mStartHour : mStartHour) + ":"
                + (mStartMin < 10 ? "0" + mStartMin : mStartMin);
        String getUpTime = (mEndHour < 10 ? "0" + mEndHour : mEndHour) + ":"
                + (mEndMin < 10 ? "0" + mEndMin : mEndMin);
        mSleepStartTv.setText(sleepTime);
        mSleepEndTv.setText(getUpTime);
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private void initListener() {

        mRadioGroupDuration.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                group.check(checkedId);
                // Only the three duration buttons change the interval, each mapped to its AppConst
                // value with true as the second argument; any other id is ignored.
                switch (checkedId) {
                    case R.id.radio_30:
                        BaseApplication.INSTANCE.setInterval(AppConst.REST_INTERVAL_30, true);
                        break;
                    case R.id.radio_45:
                        BaseApplication.INSTANCE.setInterval(AppConst.REST_INTERVAL_45, true);
                        break;
                    case R.id.radio_60:
                        BaseApplication.INSTANCE.setInterval(AppConst.REST_INTERVAL_60, true);
                        break;
                    default:
                        break;
                }
            }
        });
        mRadioGroupRest.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                group.check(checkedId);
                // Rest lengths are stored as plain minutes, 5, 10 or 15, matching the values
                // initData reads back.
                switch (checkedId) {
                    case R.id.radio_10:
                        BaseApplication.INSTANCE.setRelaxInterval(10);
                        break;
                    case R.id.radio_15:
                        BaseApplication.INSTANCE.setRelaxInterval(15);
                        break;
                    case R.id.radio_5:
                        BaseApplication.INSTANCE.setRelaxInterval(5);
                        break;
                    default:
                        break;
                }
            }
        });

        // The screen opens scrolled to its left edge.
        scrollLayout.smoothScrollTo(0, 0);
        mVipIv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The border only frames grid items, so it is hidden when focus moves to the VIP
                // icon.
                if (hasFocus && mRecordFocusBorder != null && mRecordFocusBorder.isVisible()) {
                    mRecordFocusBorder.setVisible(false);
                }
            }
        });
        /**
         * 当可滚动的布局滚动时候触发
         */
        scrollLayout.setScrollViewListener(new MyHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MyHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Scrolling moves the selected item on screen without a new selection event. The
                // border is moved again in a post, which runs after the pending layout pass, so it
                // reads the view's new position.
                if (selectView != null) {
                    recyclerviewRecord.post(new Runnable() {
                        @Override
                        public void run() {
                            onMoveFocusBorder(selectView, 1.1f);
                        }
                    });
                }
            }
        });

        /**
         * Item的点击监听，焦点监听
         */
        recyclerviewRecord.setOnItemListener(new SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                onMoveFocusBorder(itemView, 1.1f);
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                super.onItemClick(parent, itemView, position);
            }

        });
        /**
         *TVRecyclerView的焦点监听
         */
        recyclerviewRecord.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The border shows only while the grid has focus. Losing focus clears selectView,
                // so later scrolls do not move the border.
                mRecordFocusBorder.setVisible(hasFocus);

                if (!hasFocus) {
                    selectView = null;
                }
            }
        });
        recyclerviewRecord.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {
            @Override
            public boolean onInBorderKeyEvent(int direction, int keyCode, KeyEvent event) {
                // DPAD_LEFT pressed at the grid's edge snaps the outer layout back to x = 0.
                // Returning false leaves the key unconsumed, so normal focus search still runs.
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        scrollLayout.scrollTo(0, 0);
                        break;
                }
                return false;
            }
        });
    }

    protected void onMoveFocusBorder(View focusedView, float scale) {

        if (mRecordFocusBorder != null) {
            // Both axes use the same scale, 1.1 from every caller here. selectView is updated only
            // when the border exists.
            mRecordFocusBorder.onFocus(focusedView, FocusBorder.OptionsFactory.get(scale, scale));
            selectView = focusedView;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(TAG, "*****onResume");
        // Records and baby info are reloaded on each resume, so changes made in the play or
        // baby-info screens show up on return.
        loadLocalData();
        StatService.onResume(this);
        if (Norvomex.instance == null) {
            Utils.restart(this);
        }
        verifyVipInfo();
    }

    private void verifyVipInfo() {
        LogUtil.d(TAG, "*****verifyVipInfo");
        if (BaseApplication.INSTANCE.getUid() != 0) {
            if (BaseApplication.INSTANCE.getVipStatus()) {
                mVipIv.setImageResource(R.drawable.vip_recharge_selector);
                LogUtil.d(TAG, "*****verifyVipInfo" + BaseApplication.INSTANCE.getVipEndTime());
                // For VIP users the text is set 500 ms later through the view's message queue, and
                // it reads the end time at that moment. The other branches set their text at once.
                mVipTv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mVipTv.setText(getString(R.string.setting_vip_tip_login_isvip) + BaseApplication.INSTANCE.getVipEndTime());
                    }
                }, 500);

            } else {
                LogUtil.d(TAG, "*****verifyVipInfo" + BaseApplication.INSTANCE.getVipEndTime());
                mVipTv.setText(getResources().getString(R.string.setting_vip_tip_login));
            }
        } else {
            mVipIv.setImageResource(R.drawable.vip_open_selector);
            mVipTv.setText(getResources().getString(R.string.setting_vip_tip));
        }
    }

    /**
     * 将订阅添加到队列里管理
     *
     * @param subscription
     */
    public void addSubscription(Subscription subscription) {
        Log.d(TAG, "add subscription");
        // Needs initData to have run, since the composite is created there.
        sCompositeSubscription.add(subscription);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            LogUtil.d(TAG, "*****hasFocus");
        }
    }

    private void loadLocalData() {
        // Loads watched records only, newest WatchTime first, at most nine of them.
        List<RecordEntity> tempData = mRecordDao.queryBuilder().where(RecordEntityDao.Properties.IsWatch.eq(true)).orderDesc(RecordEntityDao.Properties.WatchTime).limit(9).build().list();
        if (tempData != null && !tempData.isEmpty()) {
            LogUtil.d(TAG, "RecordList:" + tempData);
            mRecordEntityList = tempData;
            mHistoryAdapter.setData(mRecordEntityList);
            mHistoryAdapter.notifyDataSetChanged();
            tvEmpty.setVisibility(View.GONE);
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
        }
        // Baby info is read from the fixed key 1001. An empty age or name leaves the current text;
        // gender 0 shows the male icon and any other value the female one.
        BabyInfoEntity babyInfoEntity = mBabyInfoEntityDao.load(1001l);
        if (babyInfoEntity != null) {
            if (!TextUtils.isEmpty(babyInfoEntity.getAge())) {
                mAgeTv.setText(babyInfoEntity.getAge());
            }
            if (!TextUtils.isEmpty(babyInfoEntity.getName())) {
                mNameTv.setText(babyInfoEntity.getName());
            }
            if (babyInfoEntity.getGender() == 0) {
                ivGender.setImageResource(R.drawable.gender_male);
            } else {
                ivGender.setImageResource(R.drawable.gender_female);
            }
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with StatService.onResume, called in onResume.
        StatService.onPause(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showTimePick(final boolean flag, int hour, int minute) {
        // Set before the dialog is shown, because the reused listener reads this field rather than
        // the flag passed in.
        isSleeptimeSet = flag;
        // The dialog is built on the first call only, and later calls reuse it.
        if (timeDialog == null) {
            TimePickerDialog.Builder builder = new TimePickerDialog.Builder(this);
            timeDialog = builder.setOnTimeSelectedListener(new TimePickerDialog.OnTimeSelectedListener() {
                @Override
                public void onTimeSelected(int[] time) {
                    // time[0] is taken as the hour and time[1] as the minute. Either branch plays
                    // the button sound, stores the values, and calls setRestTime to refresh both
                    // labels and the cached fields.
                    if (isSleeptimeSet) {
                        hasModifyUserInfo = true;
                        SoundPool.play("audio" + File.separator + "btnsound_common.mp3");
                        BaseApplication.INSTANCE.setSleepHour(time[0]);
                        BaseApplication.INSTANCE.setSleepMinute(time[1]);
                        setRestTime();
                    } else {
                        hasModifyUserInfo = true;
                        SoundPool.play("audio" + File.separator + "btnsound_common.mp3");
                        BaseApplication.INSTANCE.setGetUpHour(time[0]);
                        BaseApplication.INSTANCE.setGetupMinute(time[1]);
                        setRestTime();
                    }

                }
            }).create();
        }
        // Each time it opens, the dialog is preset to the cached time being edited.
        timeDialog.setCurrDateValues(hour, minute);
        timeDialog.show();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.iv_back:
                // Before closing, the baby info is saved and a back event is posted.
                BaseApplication.INSTANCE.saveBabyInfoToLocal();
                LogReport.post("parent_setting_back", "2");
                finish();
                break;
            case R.id.iv_end:
                showTimePick(false, mEndHour, mEndMin);
                break;
            case R.id.iv_start:
                showTimePick(true, mStartHour, mStartMin);
                break;
            case R.id.iv_vip: {
                // A uid of 0 opens LoginActivity. Any nonzero uid opens PreparePayActivity in both
                // VIP states, and only the statistics event differs.
                if (BaseApplication.INSTANCE.getUid() == 0) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    StatisticsUtil.clickStatistics(this, "parent_setting_kaitong_login", "点击开通进入登录页");
                } else {
                    if (BaseApplication.INSTANCE.getVipStatus()) {
                        Intent intent = new Intent(this, PreparePayActivity.class);
                        startActivity(intent);
                        StatisticsUtil.clickStatistics(this, "enter_go_renew_button", "点击续费进入支付页");
                    } else {
                        Intent intent = new Intent(this, PreparePayActivity.class);
                        startActivity(intent);
                        StatisticsUtil.clickStatistics(this, "click_huiyuan_button", "点击开通会员按钮");
                    }
                }
                // Turns off the transition for whichever activity was just started.
                overridePendingTransition(0, 0);
                break;
            }

            case R.id.layout_name: {
                // Edits made in BabyInfoActivity appear here on return, because onResume reloads
                // the baby info.
                LogReport.post("parent_setting_user_info", "2");
                StatService.onEvent(this, "parent_setting_user_info", "点击家长中心宝宝名设置", 1);
                Intent infoIntent = new Intent(this, BabyInfoActivity.class);
                startActivity(infoIntent);
                break;
            }
            default:
                break;
        }
    }

}

/*
 * Shows a settings screen of tappable rows: baby profile, account, sleep, xuetang, hailuowu,
 * setup, yds and weixin. onCreate inflates the layout, binds and rescales every row, and registers
 * a receiver. Each onResume refreshes the profile row and the badge hints from the shared
 * BaseApplication.mSettings. Badge images are requested through Utils.getUrlBitMap and come back
 * to the UI thread through the Handler, which also marks them as loaded. Leaving the screen
 * through finish sends a local finish broadcast and saves the baby info.
 */
package com.norvomex.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Settings;
import com.norvomex.main.Norvomex;
import com.norvomex.main.controller.SoundPool;
import com.norvomex.main.util.ContentVoHelper;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;
import com.dorronex.xbldhwtv.R;

import java.io.File;
import java.util.Calendar;

/**
 * The activity is the click listener for the back button and for every row background bound in
 * prepareViews, so onClick dispatches on the view id.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    public static final int SleepSettingsActivity_Result = 2;

    /**
     * Static, so it lives as long as the process rather than the activity: the name prompt sound
     * in initBaoBaoinfo is played at most once per process, however often the screen is reopened.
     */
    private static boolean hasTellNickNameCustom = false;

    /**
     * These action strings are added to the receiver's filter in setupBroadcast;
     * MyBroadcastReceiver only reacts to ACTION_CALCULATE_EJPINFO.
     */
    public static final String MY_ZH                       = "my_zh";
    public static final String NAMESTATECHANGE             = "com.norvomex.main.namestatechoange";
    public static final String EXIT_JIAZHANGSHEZHI_CG      = "exit_jiazhangshezhi_CG";
    public static final String EXIT_JIAZHANGSHEZHI_BCZ     = "exit_jiazhangshezhi_bcz";
    public static final String EXIT_JIAZHANGSHEZHI_XTFM    = "exit_jiazhangshezhi_xtfm";
    /**
     * Sent through the LocalBroadcastManager in finish, so it reaches only receivers registered
     * with that manager inside this app.
     */
    public static final String SETTING_ACTIVITY_FINISH     = "SETTING_ACTIVITY_FINISH";
    public static final String ACTION_CALCULATE_EJPINFO    = "ACTION_CALCULATE_EJPINFO";

    private ImageView mIvTitle_background;
    private Button mBackBtn;

    private TextView btn_Title_value;
    private RelativeLayout rl_maininfo_bg;
    private RelativeLayout rl_account_bg;
    private RelativeLayout rl_sleep_bg;
    private RelativeLayout rl_xuetang_bg;
    private RelativeLayout rl_hailuowu_bg;
    private RelativeLayout rl_setup_bg;
    private RelativeLayout rl_yds_bg;
    private RelativeLayout rl_weixin_bg;

    private ImageView iv_account_logo;
    private TextView tv_account_text;
    private TextView tv_account_memo;
    private View view_account_wx;
    private View view_account_sj;
    private View view_account_arrow;

    private ImageView iv_baobao_head;

    private ImageView iv_sleep_logo;
    private TextView tv_sleep_text;
    private TextView tv_sleep_memo;
    private View view_sleep_arrow;
    private View view_sleep_split;

    private ImageView iv_xuetang_logo;
    private TextView tv_xuetang_text;
    private TextView tv_xuetang_memo;
    private View view_xuetang_ts;
    private View view_xuetang_tsdian;
    private View view_xuetang_arrow;


    private ImageView iv_hailuowu_logo;
    private TextView tv_hailuowu_text;
    private TextView tv_hailuowu_memo;
    private View view_hailuowu_ts;
    private View view_hailuowu_tsdian;
    private View view_hailuowu_arrow;
    private View view_hailuowu_split;

    private ImageView iv_setup_logo;
    private TextView tv_setup_text;
    private View view_setup_arrow;


    private ImageView iv_yds_logo;
    private TextView tv_yds_text;
    private TextView tv_yds_memo;
    private View view_yds_ts;
    private View view_yds_tsdian;
    private View view_yds_arrow;
    private View view_yds_split;

    private ImageView iv_weixin_logo;
    private TextView tv_weixin_text;
    private TextView tv_weixin_memo;
    private View view_weixin_ts;
    private View view_weixin_tsdian;
    private View view_weixin_arrow;
    private View view_weixin_split;


    private LocalBroadcastManager mLocalBroadcastManager;
    private MyBroadcastReceiver mReceiver;

    /**
     * Shared application object; its mSettings supplies the gender, birthday, name, rest interval
     * and badge texts and images read in initBaoBaoinfo and setRedHintSpot.
     */
    public BaseApplication mBaseApplication = BaseApplication.INSTANCE;

    private TextView tv_maininfo_text;
    private View view_maininfo_smallpic;
    private TextView tv_maininfo_memo;
    private View view_maininfo_arrow;
    private View view_maininfo_split;



    /*MSG*/
    public static final int MSG_GETNAME = 10002;
    public static final int MSG_UP_SEX = 10004;
    public static final int MSG_CHECKVERSION = 10001;
    public static final int MSG_GET_ACTIVITY_IMG = 10005;
    /**
     * The badge image codes are passed to Utils.getUrlBitMap together with the handler and come
     * back as msg.what, so each row's image lands on its own view.
     */
    public static final int MSG_GET_YDS_IMG=10010;

    public static final int MSG_GET_HAILUOWU_IMG = 10007;
    public static final int MSG_GET_WEIXIN_IMG = 10009;
    public static final int MSG_GET_XUETANG_IMG = 10008;

    public boolean timeScrolled = false;
    public boolean timeChanged = false;
    public Boolean IsXiaoming = true;
    public String babyname;
    /**
     * Any value other than 0 or 1 shows the default head in initBaoBaoinfo.
     */
    public int gender = 0;//默认男，女是1
    /**
     * Left null until initBaoBaoinfo runs; if the stored birthday is missing, it is replaced with
     * today's date in year-month-day form.
     */
    public String birthday = null;


    /**
     * Read from the launching intent; when true, onResume clicks the main info row once on the
     * screen's behalf.
     */
    public boolean isGuideNickSetting = false;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so image
     * results posted from Utils.getUrlBitMap are applied on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GETNAME:
                    // Clears the accept flag and shows the network error toast only while
                    // isShowSystemBusy is set, resetting it so the toast appears once; any
                    // MSG_GETNAME still queued is then dropped.
                    AppConst.isAcceptMessage = false;
                    if (AppConst.isShowSystemBusy) {
                        AppConst.isShowSystemBusy = false;
                        Toast.makeText(SettingActivity.this,
                                getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                    }
                    if (SettingActivity.this.handler != null) {
                        SettingActivity.this.handler.removeMessages(MSG_GETNAME);
                    }
                    break;
                case MSG_GET_HAILUOWU_IMG: {
                    // msg.obj must be a Utils.UrlBitmap; its bitmap becomes the badge view's
                    // background.
                    Utils.UrlBitmap ub = (Utils.UrlBitmap) msg.obj;
                    Bitmap bt = ub.bm;
                    BitmapDrawable bd = new BitmapDrawable(bt);
                    view_hailuowu_ts.setBackgroundDrawable(bd);
                    // A non-null tag tells setRedHintSpot this image is already loaded, so later
                    // resumes do not fetch it again.
                    view_hailuowu_ts.setTag(1);
                    break;
                }
                case MSG_GET_XUETANG_IMG: {
                    Utils.UrlBitmap ub = (Utils.UrlBitmap) msg.obj;
                    Bitmap bt = ub.bm;
                    BitmapDrawable bd = new BitmapDrawable(bt);
                    view_xuetang_ts.setBackgroundDrawable(bd);
                    view_xuetang_ts.setTag(1);
                    break;
                }
                case MSG_GET_WEIXIN_IMG: {
                    Utils.UrlBitmap ub = (Utils.UrlBitmap) msg.obj;
                    Bitmap bt = ub.bm;
                    BitmapDrawable bd = new BitmapDrawable(bt);
                    view_weixin_ts.setBackgroundDrawable(bd);
                    view_weixin_ts.setTag(1);
                    break;
                }
                case MSG_GET_YDS_IMG: {
                    Utils.UrlBitmap ub = (Utils.UrlBitmap) msg.obj;
                    Bitmap bt = ub.bm;
                    BitmapDrawable bd = new BitmapDrawable(bt);
                    view_yds_ts.setBackgroundDrawable(bd);
                    view_yds_ts.setTag(1);
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.settings);
        // Binding must come before the geometry calls, which dereference the bound views; any
        // exception here is logged and the activity is finished.
        try {
            prepareViews();
            setTitleBgGeom();
            setRowGeom();
            mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        } catch (Exception e) {
            LogUtil.i("XBLDHW_SETTING", "oncreate exception:" + e.getMessage());
            finish();
        }
        // The extra defaults to false, so a normal launch never triggers the automatic main-row
        // click in onResume.
        isGuideNickSetting = getIntent().getBooleanExtra("isGuideNickSetting", false);
        setupBroadcast();
        // The same recalculation that an ACTION_CALCULATE_EJPINFO broadcast triggers also runs
        // once at creation.
        ContentVoHelper.calculateContents();
    }

    /**
     * Each row's background gets this activity as its click listener. Text sizes are raw pixels
     * scaled by Utils.px(): 13 for the title, 11 for row titles and 8 for memos. For example, a
     * px() of 2 gives 22 px row titles.
     */
    private void prepareViews() {
        mBackBtn = (Button) findViewById(R.id.back_btn);
        mBackBtn.setOnClickListener(this);
        mIvTitle_background = (ImageView) findViewById(R.id.ivTitle_background);
        btn_Title_value = (TextView) findViewById(R.id.btn_Title_value);
        btn_Title_value.setTextSize(TypedValue.COMPLEX_UNIT_PX,13 * Utils.px());

        //1.main info
        iv_baobao_head = (ImageView) findViewById(R.id.iv_baobao_head);
        tv_maininfo_text = (TextView) findViewById(R.id.tv_maininfo_text);
        tv_maininfo_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,11 * Utils.px());
        view_maininfo_smallpic = findViewById(R.id.view_maininfo_smallpic);
        rl_maininfo_bg = (RelativeLayout) findViewById(R.id.rl_maininfo_bg);
        rl_maininfo_bg.setOnClickListener(this);
        tv_maininfo_memo = (TextView) findViewById(R.id.tv_maininfo_memo);
        tv_maininfo_memo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8 * Utils.px());
        view_maininfo_arrow = findViewById(R.id.view_maininfo_arrow);
        view_maininfo_split = findViewById(R.id.view_maininfo_split);

        //2.account info
        iv_account_logo = (ImageView) findViewById(R.id.iv_account_logo);
        tv_account_text = (TextView) findViewById(R.id.tv_account_text);
        tv_account_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,11 * Utils.px());

        rl_account_bg = (RelativeLayout) findViewById(R.id.rl_account_bg);
        rl_account_bg.setOnClickListener(this);

        tv_account_memo = (TextView) findViewById(R.id.tv_account_memo);
        tv_account_memo.setTextSize(TypedValue.COMPLEX_UNIT_PX,8 * Utils.px());

        view_account_wx = findViewById(R.id.view_account_wx);
        view_account_sj = findViewById(R.id.view_account_sj);
        view_account_arrow = findViewById(R.id.view_account_arrow);

        //3.sleep conf
        iv_sleep_logo = (ImageView) findViewById(R.id.iv_sleep_logo);
        tv_sleep_text = (TextView) findViewById(R.id.tv_sleep_text);
        tv_sleep_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,11 * Utils.px());

        rl_sleep_bg = (RelativeLayout) findViewById(R.id.rl_sleep_bg);
        rl_sleep_bg.setOnClickListener(this);

        tv_sleep_memo = (TextView) findViewById(R.id.tv_sleep_memo);
        tv_sleep_memo.setTextSize(TypedValue.COMPLEX_UNIT_PX,8 * Utils.px());

        view_sleep_arrow = findViewById(R.id.view_sleep_arrow);
        view_sleep_split = findViewById(R.id.view_sleep_split);

        //4.xuetang
        iv_xuetang_logo = (ImageView) findViewById(R.id.iv_xuetang_logo);
        tv_xuetang_text = (TextView) findViewById(R.id.tv_xuetang_text);
        tv_xuetang_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,11 * Utils.px());

        rl_xuetang_bg = (RelativeLayout) findViewById(R.id.rl_xuetang_bg);
        rl_xuetang_bg.setOnClickListener(this);

        tv_xuetang_memo = (TextView) findViewById(R.id.tv_xuetang_memo);
        tv_xuetang_memo.setTextSize(TypedValue.COMPLEX_UNIT_PX,8 * Utils.px());

        view_xuetang_ts = findViewById(R.id.view_xuetang_ts);
        view_xuetang_tsdian = findViewById(R.id.view_xuetang_tsdian);
        view_xuetang_arrow = findViewById(R.id.view_xuetang_arrow);


        //5.hailuo
        iv_hailuowu_logo = (ImageView) findViewById(R.id.iv_hailuowu_logo);
        tv_hailuowu_text = (TextView) findViewById(R.id.tv_hailuowu_text);
        tv_hailuowu_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,11 * Utils.px());

        rl_hailuowu_bg = (RelativeLayout) findViewById(R.id.rl_hailuowu_bg);
        rl_hailuowu_bg.setOnClickListener(this);

        tv_hailuowu_memo = (TextView) findViewById(R.id.tv_hailuowu_memo);
        tv_hailuowu_memo.setTextSize(TypedValue.COMPLEX_UNIT_PX,8 * Utils.px());

        view_hailuowu_ts = findViewById(R.id.view_hailuowu_ts);
        view_hailuowu_tsdian = findViewById(R.id.view_hailuowu_tsdian);
        view_hailuowu_split = findViewById(R.id.view_hailuowu_split);
        view_hailuowu_arrow = findViewById(R.id.view_hailuowu_arrow);


//      6.setting
        iv_setup_logo = (ImageView) findViewById(R.id.iv_setup_logo);
        tv_setup_text = (TextView) findViewById(R.id.tv_setup_text);
        tv_setup_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,11 * Utils.px());

        rl_setup_bg = (RelativeLayout) findViewById(R.id.rl_setup_bg);
        rl_setup_bg.setOnClickListener(this);

        view_setup_arrow = findViewById(R.id.view_setup_arrow);

//      7.yds
        iv_yds_logo= (ImageView) findViewById(R.id.iv_yds_logo);
        tv_yds_text= (TextView) findViewById(R.id.tv_yds_text);
        tv_yds_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,11 * Utils.px());

        rl_yds_bg= (RelativeLayout) findViewById(R.id.rl_yds_bg);
        rl_yds_bg.setOnClickListener(this);

        tv_yds_memo= (TextView) findViewById(R.id.tv_yds_memo);
        tv_yds_memo.setTextSize(TypedValue.COMPLEX_UNIT_PX,8 * Utils.px());

        view_yds_ts= findViewById(R.id.view_yds_ts);
        view_yds_tsdian= findViewById(R.id.view_yds_tsdian);
        view_yds_arrow= findViewById(R.id.view_yds_arrow);
        view_yds_split= findViewById(R.id.view_yds_split);

//      8.weixin
        iv_weixin_logo= (ImageView) findViewById(R.id.iv_weixin_logo);
        tv_weixin_text= (TextView) findViewById(R.id.tv_weixin_text);
        tv_weixin_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,11 * Utils.px());

        rl_weixin_bg= (RelativeLayout) findViewById(R.id.rl_weixin_bg);
        rl_weixin_bg.setOnClickListener(this);

        tv_weixin_memo= (TextView) findViewById(R.id.tv_weixin_memo);
        tv_weixin_memo.setTextSize(TypedValue.COMPLEX_UNIT_PX,8 * Utils.px());

        view_weixin_ts= findViewById(R.id.view_weixin_ts);
        view_weixin_tsdian= findViewById(R.id.view_weixin_tsdian);
        view_weixin_arrow= findViewById(R.id.view_weixin_arrow);
        view_weixin_split= findViewById(R.id.view_weixin_split);
    }

    /**
     * Only queued MSG_GETNAME messages are removed before teardown. The receiver is unregistered
     * and nulled, so a later setupBroadcast would build a new one.
     */
    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeMessages(MSG_GETNAME);
        }
        super.onDestroy();
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }


    /*主信息加载*/
    private void initBaoBaoinfo() {
        // Nothing is refreshed while mSettings is null. Any exception is swallowed, so views
        // updated before the failing step keep their new values.
        try {
            if(mBaseApplication.mSettings != null){
                gender = mBaseApplication.mSettings.gender;
                // gender 0 shows the boy icon, 1 the girl icon and anything else the default head.
                iv_baobao_head.setBackgroundResource(gender == 0 ? R.drawable.ic_boy : gender == 1 ? R.drawable.ic_girl : R.drawable.ic_default_head);
                birthday = mBaseApplication.mSettings.birthday;
                // An empty birthday and the value 1970-01-01 are both treated as unset. A set
                // birthday is shown as an age via Utils.getOld; an unset one shows a placeholder
                // text.
                if(!TextUtils.isEmpty(birthday) && !birthday.equals("1970-01-01")){
                    tv_maininfo_memo.setText(Utils.getOld(birthday));
                }else{
                    Calendar c = Calendar.getInstance();
                    // Calendar months are zero-based, hence the +1; %02d pads month 3 and day 7 to
                    // 03 and 07.
                    birthday = c.get(Calendar.YEAR)+"-"+String.format("%02d",(c.get(Calendar.MONTH)+1))+"-"+String.format("%02d",c.get(Calendar.DAY_OF_MONTH));
                    tv_maininfo_memo.setText("生日未填写");
                }
                babyname = mBaseApplication.mSettings.babyName;
                LogUtil.i("XBLDHW_SETTING","name = "+babyname);
                // The literal string "null" counts as no name. Without a name, the small guide
                // picture shows only until Utils.isNickguidepicClicked() becomes true.
                if(!TextUtils.isEmpty(babyname) && !"null".equals(babyname)){
                    tv_maininfo_text.setText(babyname);
                    view_maininfo_smallpic.setVisibility(View.GONE);
                }else{
                    view_maininfo_smallpic.setVisibility(Utils.isNickguidepicClicked() ? View.GONE : View.VISIBLE);
                }

                // Guarded by the static flag, so this block runs once per process. The K709 prompt
                // plays only when the app has no baby name and nameState is 0; nameState 1 does
                // nothing.
                if(!hasTellNickNameCustom){
                    hasTellNickNameCustom = true;
                    if(!mBaseApplication.hasBabyName() && mBaseApplication.mSettings.nameState ==0){
                        SoundPool.play("other" + File.separator + "K709.mp3");
                    }else if(mBaseApplication.mSettings.nameState == 1){
                    }
                }

                // Only the 15, 30 and 60 minute constants change the sleep memo; any other
                // interval leaves its current text.
                if (mBaseApplication.mSettings.interval == AppConst.REST_INTERVAL_15) {
                    tv_sleep_memo.setText("每隔15分钟休息");
                } else if (mBaseApplication.mSettings.interval == AppConst.REST_INTERVAL_30) {
                    tv_sleep_memo.setText("每隔30分钟休息");
                } else if (mBaseApplication.mSettings.interval == AppConst.REST_INTERVAL_60) {
                    tv_sleep_memo.setText("每隔60分钟休息");
                }
            }
        } catch (Exception e) {
        }
    }

    /*设置小红点*/
    private void setRedHintSpot() {
        // At most one badge is switched on per call. yds takes priority over all others, and the
        // remaining badges are considered only when a baby name is set, in the order xuetang,
        // weixin, hailuowu. This method only shows badges; hiding happens in the click handlers,
        // which also clear the flag.
        if (mBaseApplication.hasYdsNewsflag()) {
            view_yds_tsdian.setVisibility(View.VISIBLE);
            view_yds_ts.setVisibility(View.VISIBLE);
            tv_yds_memo.setVisibility(View.VISIBLE);
            tv_yds_memo.setText(mBaseApplication.mSettings.ydsmsg_desc);
            // The image is requested only while the view has no tag; the handler sets the tag once
            // the bitmap arrives.
            if(view_yds_ts.getTag() == null){
                Utils.getUrlBitMap(mBaseApplication.mSettings.ydsmsg_img, MSG_GET_YDS_IMG, handler);
            }
        } else if(!TextUtils.isEmpty(babyname) && !"null".equals(babyname)){
            if(mBaseApplication.hasXuetangNewsflag()){
                view_xuetang_tsdian.setVisibility(View.VISIBLE);
                view_xuetang_ts.setVisibility(View.VISIBLE);
                tv_xuetang_memo.setVisibility(View.VISIBLE);
                tv_xuetang_memo.setText(mBaseApplication.mSettings.xtmsg_desc);
                if(view_xuetang_ts.getTag() == null){
                    Utils.getUrlBitMap(mBaseApplication.mSettings.xtmsg_img, MSG_GET_XUETANG_IMG, handler);
                }
            }else if(mBaseApplication.hasWeixinNewsflag()){
                tv_weixin_memo.setText(mBaseApplication.mSettings.wxmsg_desc);
                view_weixin_tsdian.setVisibility(View.VISIBLE);
                view_weixin_ts.setVisibility(View.VISIBLE);
                tv_weixin_memo.setVisibility(View.VISIBLE);
                if(view_weixin_ts.getTag() == null){
                    Utils.getUrlBitMap(mBaseApplication.mSettings.wxmsg_img, MSG_GET_WEIXIN_IMG, handler);
                }
            }else if(mBaseApplication.hasHailuoNewsflag()){

                String desc = mBaseApplication.mSettings.hlmsg_desc;
                // An empty hlmsg_desc falls back to a fixed default memo text.
                tv_hailuowu_memo.setText(TextUtils.isEmpty(desc) ? "免费领故事机" : desc);
                view_hailuowu_ts.setVisibility(View.VISIBLE);
                view_hailuowu_tsdian.setVisibility(View.VISIBLE);
                tv_hailuowu_memo.setVisibility(View.VISIBLE);
                if(view_hailuowu_ts.getTag() == null){
                    Utils.getUrlBitMap(mBaseApplication.mSettings.hlmsg_img, MSG_GET_HAILUOWU_IMG, handler);
                }
            }
        }
    }

    /**
     * Every view passed in must already be bound by prepareViews. Views sharing a layout role
     * share the same argument to Utils.scalParamFix: 51 for all eight row backgrounds, 17 for
     * logos and titles, 52 for arrows, 54 for badge views, 16 for splits and 4 for memos.
     */
    private void setRowGeom(){
        Utils.scalParamFix(iv_baobao_head, 49);
        Utils.scalParamFix(view_maininfo_arrow, 52);
        Utils.scalParamFix(tv_maininfo_text,35);
        Utils.scalParamFix(view_maininfo_smallpic, 51);
        Utils.scalParamFix(tv_maininfo_memo,35);

        View[] views = new View[]{rl_maininfo_bg,
                rl_account_bg,
                rl_sleep_bg,
                rl_xuetang_bg,
                rl_setup_bg,
                rl_hailuowu_bg,
                rl_yds_bg,
                rl_weixin_bg,
        };

        for(int i=0;i<views.length;i++){
            Utils.scalParamFix(views[i], 51);
        }

        View[] views2 = new View[]{
                  iv_account_logo
                , tv_account_text
                , iv_sleep_logo
                , tv_sleep_text
                , tv_sleep_memo
                , iv_xuetang_logo
                , tv_xuetang_text
                , iv_hailuowu_logo
                , tv_hailuowu_text
                , iv_setup_logo
                , tv_setup_text
                , iv_yds_logo
                , tv_yds_text
                , iv_weixin_logo
                , tv_weixin_text
        };
        for(int j=0;j<views2.length;j++){
            Utils.scalParamFix(views2[j], 17);
        }

        Utils.scalParamFix(view_account_arrow, 52);
        Utils.scalParamFix(view_sleep_arrow, 52);
        Utils.scalParamFix(view_xuetang_arrow, 52);
        Utils.scalParamFix(view_hailuowu_arrow, 52);
        Utils.scalParamFix(view_setup_arrow, 52);
        Utils.scalParamFix(view_yds_arrow, 52);
        Utils.scalParamFix(view_weixin_arrow, 52);
        Utils.scalParamFix(view_account_wx, 52);
        Utils.scalParamFix(view_account_sj, 52);
        Utils.scalParamFix(view_xuetang_ts, 54);
        Utils.scalParamFix(view_xuetang_tsdian, 54);
        Utils.scalParamFix(view_hailuowu_ts, 54);
        Utils.scalParamFix(view_hailuowu_tsdian, 54);
        Utils.scalParamFix(view_yds_ts, 54);
        Utils.scalParamFix(view_yds_tsdian, 54);
        Utils.scalParamFix(view_weixin_ts, 54);
        Utils.scalParamFix(view_weixin_tsdian, 54);
        Utils.scalParamFix(view_maininfo_split, 16);
        Utils.scalParamFix(view_sleep_split, 16);
        Utils.scalParamFix(view_hailuowu_split, 16);
        Utils.scalParamFix(view_yds_split, 16);
        Utils.scalParamFix(view_weixin_split, 16);
        Utils.scalParamFix(tv_account_memo, 4);
        Utils.scalParamFix(tv_sleep_memo, 4);
        Utils.scalParamFix(tv_xuetang_memo, 4);
        Utils.scalParamFix(tv_hailuowu_memo, 4);
        Utils.scalParamFix(tv_yds_memo, 4);
        Utils.scalParamFix(tv_weixin_memo, 4);
    }

    /**
     * Asset music is paused while the screen is in the background; onResume resumes it.
     */
    protected void onPause() {
        super.onPause();
        SoundPool.pauseAssetsMusic();
    }

    /**
     * This is the single exit path used by the back key, the back button and a failed onCreate.
     * The finish broadcast and the saving of the baby info both happen before the activity closes.
     */
    public void finish() {
        mLocalBroadcastManager.sendBroadcast(new Intent(SETTING_ACTIVITY_FINISH));
        mBaseApplication.saveBabyInfoToLocal();
        super.finish();
    }

    /**
     * Scales the title background and the back button from their layout values by the global
     * density factors. The compound assignment truncates the float result back to int: a width of
     * 101 with X_DENSITY 1.5 becomes 151. Because the params are changed in place, this runs
     * during onCreate before the first layout, and each extra call would scale them again.
     */
    private void setTitleBgGeom() {
        //mIvTitle_background
        LayoutParams titleParam = (LayoutParams) mIvTitle_background
                .getLayoutParams();
        titleParam.width *= AppConst.X_DENSITY;
        titleParam.height *= AppConst.Y_DENSITY;
        titleParam.leftMargin *= AppConst.X_DENSITY;
        titleParam.topMargin *= AppConst.Y_DENSITY;

        //mBackBtn
        LayoutParams backParam = (LayoutParams) mBackBtn.getLayoutParams();
        backParam.width *= AppConst.X_DENSITY;
        backParam.height *= AppConst.Y_DENSITY;
        backParam.leftMargin *= AppConst.X_DENSITY;
        backParam.topMargin *= AppConst.Y_DENSITY;
    }

    /**
     * The posted click runs after the current UI work, once the row can take it. Tag 1 keeps the
     * guided click from repeating on later resumes. Profile and badges are re-read on every
     * resume, so changes made on sub-screens show when the user returns.
     */
    protected void onResume() {
        super.onResume();
        SoundPool.resumeAssetsMusic();
        if (isGuideNickSetting && rl_maininfo_bg.getTag() == null) {
            rl_maininfo_bg.setTag(1);
            rl_maininfo_bg.post(new Runnable() {
                @Override
                public void run() {
                    rl_maininfo_bg.performClick();
                }
            });
        }
        initBaoBaoinfo();
        setRedHintSpot();
    }

    /**
     * The receiver instance is reused if it already exists. It is registered on the activity
     * context, not the LocalBroadcastManager, and its filter includes the system close-dialogs
     * action.
     */
    private void setupBroadcast() {
        if (mReceiver == null) {
            mReceiver = new MyBroadcastReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(NAMESTATECHANGE);
        filter.addAction(MY_ZH);
        filter.addAction(EXIT_JIAZHANGSHEZHI_CG);
        filter.addAction(EXIT_JIAZHANGSHEZHI_BCZ);
        filter.addAction(EXIT_JIAZHANGSHEZHI_XTFM);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(ACTION_CALCULATE_EJPINFO);
        registerReceiver(mReceiver, filter);
    }


    protected void onStop() {
        super.onStop();
    }


    /**
     * Inner class, so it can reach the activity. Every action except ACTION_CALCULATE_EJPINFO is
     * ignored.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // only the content recalculation request is acted upon
            if (action.equals(ACTION_CALCULATE_EJPINFO)) {
                ContentVoHelper.calculateContents();
            }
        }
    }

    /**
     * The back key follows the back button's exit path without the click sound, and returns true
     * so the default back handling is skipped.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.activity_start_left);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Opens the sleep settings screen with request code 0.
     */
    private void startSleepSetting() {
        Intent intent = new Intent(this, SleepSettingsActivity.class);
        startActivityForResult(intent, 0);
    }

    /**
     * Most rows disable themselves first so repeated taps are ignored while the click is handled,
     * then pass the row to resumeClickedView. The back button only plays its sound and leaves with
     * a slide animation.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn://返回
                SoundPool.play("audio" + File.separator + "btnsound_common.mp3");
                finish();
                overridePendingTransition(0, R.anim.activity_start_left);
                break;
            case R.id.rl_account_bg://账户信息
                rl_account_bg.setEnabled(false);
                // The account screen opens only while Settings.login is true; otherwise the tap
                // plays no sound and opens nothing.
                if (Settings.login) {
                    Intent intent = new Intent(SettingActivity.this, MyAccountActivity.class);
                    startActivity(intent);
                }
                resumeClickedView(rl_account_bg);
                break;
            case R.id.rl_hailuowu_bg://故事机
                handleHailuowuClick();
                break;
            case R.id.rl_maininfo_bg://主信息
                rl_maininfo_bg.setEnabled(false);
                SoundPool.play("audio" + File.separator + "btnsound_common.mp3");
                // Recording the nick guide as clicked makes initBaoBaoinfo hide the small guide
                // picture on the next resume.
                if(!Utils.isNickguidepicClicked()){
                    Utils.setNickguidepicClicked(true);
                }
                resumeClickedView(rl_maininfo_bg);
                break;
            case R.id.rl_setup_bg://设置
                rl_setup_bg.setEnabled(false);
                SoundPool.play("audio" + File.separator + "btnsound_common.mp3");
                resumeClickedView(rl_setup_bg);
                break;
            case R.id.rl_sleep_bg://睡眠
                rl_sleep_bg.setEnabled(false);
                SoundPool.play("audio" + File.separator + "btnsound_common.mp3");
                startSleepSetting();
                resumeClickedView(rl_sleep_bg);
                break;
            case R.id.rl_weixin_bg://活动
                handleHuodongClick();
                break;
            case R.id.rl_xuetang_bg://学堂
                handleXuetangClick();
                break;
            case R.id.rl_yds_bg:
                handleYdsClick();
                break;
            default:break;
        }
    }

    /**
     * If the weixin badge is showing, it is hidden and its flag removed before a
     * WebViewMsgNewActivity opens with a fixed url and from "hd". The click is also reported as a
     * statistics event.
     */
    private void handleHuodongClick() {
        rl_weixin_bg.setEnabled(false);
        if(mBaseApplication.hasWeixinNewsflag()){
            tv_weixin_memo.setVisibility(View.GONE);
            view_weixin_tsdian.setVisibility(View.GONE);
            view_weixin_ts.setVisibility(View.GONE);
            mBaseApplication.removeWeixinNewsflag();
        }
        Intent intent=new Intent();
        intent.setClass(this,WebViewMsgNewActivity.class);
        intent.putExtra("url", "http://xtapi.vendor.example/phonexbl/member/appweixin.php");
        intent.putExtra("from","hd");
        startActivity(intent);
        Norvomex.statisticsBaidu("shezhibtn", "huodongclick");
        resumeClickedView(rl_weixin_bg);
    }

    /**
     * Clears the xuetang badge and its flag when set and records the click event; no screen is
     * started here.
     */
    private void handleXuetangClick() {
        rl_xuetang_bg.setEnabled(false);
        if(mBaseApplication.hasXuetangNewsflag()){
            tv_xuetang_memo.setVisibility(View.GONE);
            view_xuetang_tsdian.setVisibility(View.GONE);
            view_xuetang_ts.setVisibility(View.GONE);
            mBaseApplication.removeXuetangNewsflag();
        }
        Norvomex.statisticsBaidu("shezhibtn", "xuetangclick");
        resumeClickedView(rl_xuetang_bg);
    }

    /**
     * Same flow as the weixin row: clear the yds badge and flag, open WebViewMsgNewActivity with
     * its own url and from "yds", then report the click.
     */
    private void handleYdsClick() {
        rl_yds_bg.setEnabled(false);
        if(mBaseApplication.hasYdsNewsflag()){
            tv_yds_memo.setVisibility(View.GONE);
            view_yds_ts.setVisibility(View.GONE);
            view_yds_tsdian.setVisibility(View.GONE);
            mBaseApplication.removeYdsNewsflag();
        }
        Intent intent=new Intent();
        intent.setClass(this,WebViewMsgNewActivity.class);
        intent.putExtra("url", "http://wxxbl.vendor.example/app/yunduo");
        intent.putExtra("from","yds");
        startActivity(intent);
        Norvomex.statisticsBaidu("shezhibtn", "ydsclick");
        resumeClickedView(rl_yds_bg);
    }

    /**
     * Clears the hailuowu badge and flag when set and reports an open event under the hailuo
     * category; no screen is started here.
     */
    private void handleHailuowuClick() {
        rl_hailuowu_bg.setEnabled(false);
        if(mBaseApplication.hasHailuoNewsflag()){
            tv_hailuowu_memo.setVisibility(View.GONE);
            view_hailuowu_ts.setVisibility(View.GONE);
            view_hailuowu_tsdian.setVisibility(View.GONE);
            mBaseApplication.removeHailuoNewsflag();
        }
        Norvomex.statisticsBaidu("hailuo", "open");
        resumeClickedView(rl_hailuowu_bg);
    }
}

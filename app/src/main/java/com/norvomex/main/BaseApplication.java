/*
 * Acts as the process-wide Application singleton that holds the app's settings and content
 * catalogs, and keeps most user state in the default SharedPreferences. onCreate publishes
 * INSTANCE, measures memory and builds the player user agent. initApp then loads settings, parses
 * the cached or bundled catalog JSON through initStatic and hands off to DataInitUtil. Catalog
 * parsing runs in two passes: parseStatistics turns the uclist into mIdsArray and the group lists,
 * then parseStatistics2 hands those per-eid tables to each item while refilling the mNet* lists
 * and flushing buffered timestamps. Content lookups map an integer type to one of seven lists, and
 * many accessors dereference mSettings, so loadSettings must run before them.
 */
package com.norvomex.main;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.norvomex.main.util.MD5;
import com.norvomex.main.bean.UserInfoBean;
import com.norvomex.main.database.DBHelper;
import com.norvomex.main.log.Level;
import com.norvomex.main.log.Logger;
import com.norvomex.main.model.Baoxiang;
import com.norvomex.main.model.ContentVo;
import com.norvomex.main.model.Gewu;
import com.norvomex.main.model.GroupNewVo;
import com.norvomex.main.model.GroupVo;
import com.norvomex.main.model.Gushi;
import com.norvomex.main.model.NickName;
import com.norvomex.main.model.Tangshi;
import com.norvomex.main.model.WxUserinfo;
import com.norvomex.main.model.Xuetang;
import com.norvomex.main.model.Zhuti;
import com.norvomex.main.model.ZhutiPatch;
import com.norvomex.main.network.ApiRequests;
import com.norvomex.main.network.HttpDownLoader;
import com.norvomex.main.consistent.NotifyPushUtil;
import com.norvomex.main.util.DataInitUtil;
import com.norvomex.main.util.FileUtils;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.SimpleEncryptVip;
import com.norvomex.main.util.Utils;
import com.dorronex.xbldhwtv.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class BaseApplication extends Application {
    public static final String URL_START_SHOW = "http://api.vendor.example/phonexbl/getStartShow.php";
    public static final String STATISTICS = "http://stat.vendor.example/phonexbl/doV56stat.php";
    public static final String STATISTICS_ERJI = "http://api.vendor.example/phonexbl/getV655erji.php";
    public static final String NICKNAME_URL = "http://api.vendor.example/phonexbl/getBabynamepynew.php";
    public static final String SAVE_BABYINFO_URL = "http://www.vendor.example/phonexbl/saveBabyinfo.php";
    public static final String URL_USERINFO_SAVE = "http://api.vendor.example/phonexbl/member/v56saveuinfo.php";
    public static final String URL_XUETANG = "http://xt.vendor.example/phonexbl/member/xuetang.php";
    public static final String GET_INIT_INFO_URL = "http://www.vendor.example/phonexbl/getInitinfo.php";

    /**
     * Assigned in onCreate, so the static getContext and getInstance return null only before the
     * Application has been created.
     */
    public static BaseApplication INSTANCE;

    /**
     * Total RAM in MB from getMemoryCap, or -1 when /proc/meminfo could not be read;
     * getIsUseHdScreen treats -1 as enough memory.
     */
    public int memoryCap = 0;

    /**
     * Each content kind has a pair of lists. The m*List one is what lookups, file checks and
     * counting read, while the mNet* one is cleared and refilled by parseStatistics2 through
     * DataInitUtil.
     */
    public List<Gewu> mGewuList = new ArrayList<Gewu>();
    public List<Gewu> mNetGewuList = new ArrayList<Gewu>();

    public List<Tangshi> mTangshiList = new ArrayList<Tangshi>();
    public List<Tangshi> mNetTangshiList = new ArrayList<Tangshi>();

    public List<Gushi> mGushilist = new ArrayList<Gushi>();
    public List<Gushi> mNetGushilist = new ArrayList<Gushi>();

    public List<Baoxiang> mBaoxianglist = new ArrayList<Baoxiang>();
    public List<Baoxiang> mNetBaoxianglist = new ArrayList<Baoxiang>();

    public List<Xuetang> mXuetangList = new ArrayList<>();
    public List<Xuetang> mNetXuetangList = new ArrayList<>();

    public List<Zhuti> mZhutilist = new ArrayList<Zhuti>();
    public List<Zhuti> mNetZhutilist = new ArrayList<Zhuti>();

    public List<ZhutiPatch> mZhutiPatchlist = new ArrayList<ZhutiPatch>();
    public List<ZhutiPatch> mNetZhutiPatchlist = new ArrayList<ZhutiPatch>();
    /**
     * Filled by resolveUclist from each uclist entry's sublist and grouplist; both are cleared
     * whenever a non-empty uclist is parsed.
     */
    public List<GroupVo> mEjGrouplist = new ArrayList<GroupVo>();
    public List<GroupNewVo> mEjGroupNewlist = new ArrayList<GroupNewVo>();
    /**
     * Maps an eid to an id-to-int table built from the pipe-separated ids and ats strings;
     * parseStatistics2 passes the table for a block's eid to every item it parses.
     */
    public SparseArray<HashMap<String, Integer>> mIdsArray = new SparseArray<HashMap<String, Integer>>();

    public List<NickName> nickNames;
    protected String userAgent;

    private int checkVipCount = 0;
    public boolean erjidataObtaining = false;

    private UserInfoBean userInfoBean;
    private WxUserinfo wxUserinfo;
    private int loginType;

    /**
     * INSTANCE is assigned right after super.onCreate, so the static getContext is usable by the
     * database and logger setup that follows. memoryCap is measured here once and cached for
     * getIsUseHdScreen.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;

        memoryCap = getMemoryCap();
        userAgent = Util.getUserAgent(this, "xbldhwtv");

        //初始化数据库
        DBHelper.getInstance();
        Logger.initialize(getApplicationContext(), false, Level.CLOSE);
    }

    /**
     * MultiDex.install has to run in attachBaseContext, before onCreate, so classes in secondary
     * dex files can be loaded by anything onCreate touches.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Null until loadSettings runs. Getters such as getBabyName, getSleepHour and getIsVipLocal
     * dereference it and would throw before then.
     */
    public Settings mSettings;

    public Settings getSettings() {
        return mSettings;
    }

    public static Context getContext() {
        return INSTANCE;
    }

    /**
     * Order matters. loadSettings creates mSettings and reads the cached JSON strings that
     * initStatic parses, so the catalogs from that parse already exist when DataInitUtil.initData
     * is called.
     */
    public void initApp() {
        loadSettings();
        FileUtils.makeRootPath();
        initStatic();
        DataInitUtil.initData();
        NotifyPushUtil.tryStartPushNotifyAlarm(this, 0);
    }

    /**
     * Returns -1 when nothing has been stored; the values getIsUseHdScreen produces are 1 and 2.
     */
    public int getScreenHDType() {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return mSharedPreferences.getInt("KEY_SP_DEVICE_HD", -1);
    }

    public void setScreenHDType(int nHdType) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // commit writes synchronously before returning, unlike the apply used by a few setters
        // such as setVipStatus and setLoginType.
        mSharedPreferences.edit().putInt("KEY_SP_DEVICE_HD", nHdType).commit();
    }

    /**
     * Persisted with asynchronous apply under the vipStatus key, which is separate from the
     * KEY_SP_IS_VIP key behind isVip and setVip.
     */
    public void setVipStatus(boolean status) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putBoolean("vipStatus", status).apply();
    }

    public boolean getVipStatus() {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return mSharedPreferences.getBoolean("vipStatus", false);
    }

    public void setUserLogin(boolean login) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putBoolean("userLogin", login).apply();
    }

    public boolean isUserLogin(){
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return mSharedPreferences.getBoolean("userLogin", false);
    }

    /**
     * Held only in memory. readBabyInfoLocal restores it from the object file saved under 登录数据, or
     * calls ApiRequests.getUserinfo when only a uid is stored.
     */
    public UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    public void setUserInfoBean(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }

    public WxUserinfo getWxUserinfo() {
        return wxUserinfo;
    }

    public void setWxUserinfo(WxUserinfo wxUserinfo) {
        this.wxUserinfo = wxUserinfo;
    }

    /**
     * Reads the persisted login type, defaulting to AppConst.TYPE_LOGIN_NOT; readBabyInfoLocal
     * uses it to decide whether to restore the WxUserinfo object.
     */
    public int getLoginType() {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return mSharedPreferences.getInt("TYPE_LOGIN", AppConst.TYPE_LOGIN_NOT);
    }

    public void setLoginType(int loginType) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putInt("TYPE_LOGIN", loginType).apply();
    }

    /**
     * Clears both in-memory user objects and the persisted login type, uid and vipStatus. It then
     * writes the now-null objects under the same file keys that readBabyInfoLocal reads, so the
     * next start has no cached user to restore.
     */
    public void exitAccount(){
        userInfoBean = null;
        wxUserinfo = null;
        loginType = AppConst.TYPE_LOGIN_NOT;
        setLoginType(AppConst.TYPE_LOGIN_NOT);
        setUid(0);
        setVipStatus(false);
        FileUtils.saveObject("登录数据", userInfoBean, this);
        FileUtils.saveObject("微信数据", wxUserinfo, this);
    }

    public void setHwid(String hwid){
        LogUtil.i("BasApp","设置华为Openid: "+hwid);
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putString("KEY_SP_HUAWEI_ID", hwid).commit();
    }
    public String getHwid(){
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return mSharedPreferences.getString("KEY_SP_HUAWEI_ID", "");
    }

    /**
     * A uid of 0 is the logged-out value: exitAccount stores it, and readBabyInfoLocal asks the
     * server for user info only when the stored uid is non-zero.
     */
    public void setUid(int userid){
        LogUtil.i("BasApp","设置华为Userid: "+userid);
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putInt("KEY_SP_USER_ID", userid).commit();
    }
    public int getUid(){
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return mSharedPreferences.getInt("KEY_SP_USER_ID", 0);
    }

    public void setLoginTime(long loginTime){
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putLong("KEY_SP_LOGIN_TIME", loginTime).commit();
    }
    public long getLoginTime(){
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return mSharedPreferences.getLong("KEY_SP_LOGIN_TIME", 0);
    }

    //VIP状态
    public void setVip(boolean isvip){
        // Persisted with commit under KEY_SP_IS_VIP; false is returned by isVip until something is
        // written.
        LogUtil.i("setVip", "isvip: " + isvip);
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putBoolean("KEY_SP_IS_VIP", isvip).commit();
    }
    public boolean isVip(){
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return mSharedPreferences.getBoolean("KEY_SP_IS_VIP", false);
    }

    //宝宝年龄
    public void setBabyAge(int age){
        LogUtil.i("setBabyAge", "age: " + age);
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putInt("KEY_SP_BABY_AGE", age).commit();
    }
    public int getBabyAge(){
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return mSharedPreferences.getInt("KEY_SP_BABY_AGE", 0);
    }

    //会员结束时间
    public void setVipEndTime(String endTime){
        LogUtil.i("BasApp", "setVipEndTime: " + endTime);
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putString("KEY_SP_END_TIME", endTime).commit();
    }
    public String getVipEndTime(){
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return mSharedPreferences.getString("KEY_SP_END_TIME", "");
    }

    //是否阅读协议
    public void setIsReadXieyi(boolean isRead){
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putBoolean("KEY_SP_XIEYI_ID", isRead).commit();
    }
    public boolean isReadXieyi(){
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return mSharedPreferences.getBoolean("KEY_SP_XIEYI_ID", false);
    }

    //获取内容最后使用时间
    public long getContentLastUseTime(String contentFolder) {
        // Reads only the persisted value. A time buffered in lastuseMap by setContentLastUseTime
        // with iscommit false is not seen here until saveSharedPreferences flushes it, and 0 means
        // never used.
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return mSharedPreferences.getLong("LAST_USE_TIME" + contentFolder, 0L);
    }

    /**
     * Write-behind buffer for last-use times, keyed with the same LAST_USE_TIME prefix as the
     * preference. It is created lazily and reset to null after each flush in
     * saveSharedPreferences.
     */
    private HashMap<String, Long> lastuseMap = null;

    /**
     * With iscommit true the time is written at once. Otherwise it is only buffered, and it
     * reaches disk in the single commit that saveSharedPreferences makes at the end of a
     * successful parseStatistics2.
     */
    public void setContentLastUseTime(String contentFolder, long time, boolean iscommit) {
        if (iscommit) {
            SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            mSharedPreferences.edit().putLong("LAST_USE_TIME" + contentFolder, time).commit();
        } else {
            if (lastuseMap == null)
                lastuseMap = new HashMap<String, Long>();
            lastuseMap.put("LAST_USE_TIME" + contentFolder, time);
        }
    }

    public boolean isTellUserNetChg() {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return mSharedPreferences.getBoolean("KEY_SP_NET_STATE_ID", false);
    }

    public void setIsTellUserNetChg(boolean b) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putBoolean("KEY_SP_NET_STATE_ID", b).commit();
    }

    public boolean isGetStorePermission() {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return mSharedPreferences.getBoolean("KEY_SP_SDCARD_PERMISSION", false);
    }

    public void setIsGetStorePermission(boolean b) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putBoolean("KEY_SP_SDCARD_PERMISSION", b).commit();
    }

    public boolean getNeedPayConfirm() {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return mSharedPreferences.getBoolean("NEED_PAY_COMFIRM_BTN_CLICK", false);
    }

    public void setNeedPayConfirm(boolean need) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putBoolean("NEED_PAY_COMFIRM_BTN_CLICK", need).commit();
    }

    //历史版本名称
    public String getLocalVersionName() {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return mSharedPreferences.getString("LOCAL_VERSION_NAME_FOR_VALID", "");
    }

    public void setLocalVersionName(String versionName) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putString("LOCAL_VERSION_NAME_FOR_VALID", versionName).commit();
    }

    //历史版本代码
    public int getLocalVersionCode() {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return mSharedPreferences.getInt("LAST_VERSION_CODE", 0);
    }

    public void setLocalVersionCode(int versionCode) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putInt("LAST_VERSION_CODE", versionCode).commit();
    }

    //素材文件过期时间
    public int getStorageOutdateDay() {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to 7 days when nothing has been stored.
        return mSharedPreferences.getInt("STORAGE_FILE_OUTDATE_DAY", 7);
    }

    public void setStorageOutdateDay(int day) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putInt("STORAGE_FILE_OUTDATE_DAY", day).commit();
    }

    public boolean getNeedPhoneVerifyCode() {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return mSharedPreferences.getBoolean("NEED_PHONE_VERIFY_CODE", false);
    }

    public void setNeedPhoneVerifyCode(boolean need) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putBoolean("NEED_PHONE_VERIFY_CODE", need).commit();
    }

    public int getIsWantBuy() {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return mSharedPreferences.getInt("IS_CLICK_WANT_BUY", 0);
    }

    public void setIsWantBuy(int v) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putInt("IS_CLICK_WANT_BUY", v).commit();
    }

    public int getHistoryMaxAmpFromLearn() {
        // -1 marks that no value has been stored yet; getHistoryMinAmp uses the same convention.
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return mSharedPreferences.getInt("MAX_SOUND_DB_LEARN_531", -1);
    }

    public void setHistoryMaxAmpFromLeran(int v) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putInt("MAX_SOUND_DB_LEARN_531", v).commit();
    }

    public int getHistoryMinAmp() {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return mSharedPreferences.getInt("MIN_DB_TO_LEARN", -1);
    }

    public void setHistoryMinAmp(int v) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putInt("MIN_DB_TO_LEARN", v).commit();
    }

    /**
     * Write-behind buffer for update timestamps, used by saveUpdateTime and getUpdatetimeTime and
     * flushed together with lastuseMap by saveSharedPreferences.
     */
    private HashMap<String, Long> updateMap = null;

    /**
     * iscommit true writes through immediately. false only records the value in updateMap, so
     * readers must call getUpdatetimeTime with ismaybeInMemory true to see it before the next
     * flush.
     */
    public void saveUpdateTime(String key, long time, boolean iscommit) {
        if (iscommit) {
            SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            mSharedPreferences.edit().putLong(key, time).commit();
        } else {
            if (updateMap == null)
                updateMap = new HashMap<String, Long>();
            updateMap.put(key, time);
        }
    }

    /**
     * With ismaybeInMemory the buffered value wins, but a buffered 0 or a missing key falls back
     * to the stored preference; e.g. updateMap holding 0 for a key whose preference is 500 returns
     * 500. Without the flag only the preference is read, and 0 is returned when neither place
     * holds the key.
     */
    public long getUpdatetimeTime(String key, boolean ismaybeInMemory) {
        long time = 0;
        if (ismaybeInMemory) {
            if (updateMap != null && updateMap.containsKey(key))
                time = updateMap.get(key);
            if (time == 0) {
                SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                time = mSharedPreferences.getLong(key, 0);
            }
        } else {
            SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            time = mSharedPreferences.getLong(key, 0);
        }
        return time;
    }

    /**
     * Maps types 1 to 4 to a last-touched key, with any other type keeping the Gewu key. The
     * stored id is rewritten only when one is already present, so a key that was never written
     * stays absent.
     */
    public void updateLastTouchBagIdOnNetDataOk(int type, String bagId) {
        String key = "LAST_TOUCH_GEWU_ID";
        switch (type) {
            case 1:
                key = "LAST_TOUCH_GEWU_ID";
                break;
            case 2:
                key = "LAST_TOUCH_GUSHI_ID";
                break;
            case 3:
                key = "LAST_TOUCH_TANGSHI_ID";
                break;
            case 4:
                key = "LAST_TOUCH_BAOXIANG_ID";
                break;
        }
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String lastBagId = mSharedPreferences.getString(key, null);
        if (lastBagId != null)
            mSharedPreferences.edit().putString(key, bagId).commit();
    }

    /**
     * Refreshes the last-use time of the item with this id. It also refreshes the type's first
     * item whose isSdcard() is false, but only while that item's sortTime still equals
     * Long.MAX_VALUE - 100.
     */
    public void updateLastTouchBagId(int type, String bagId) {
        ContentVo vo = INSTANCE.getContentVo(type, bagId);
        if (vo != null)
            vo.refreshLastUseTime();
        vo = getBuildInContentVo(type);
        if (vo != null && vo.sortTime == Long.MAX_VALUE - 100)
            vo.refreshLastUseTime();
    }

    /**
     * Stores a caller-given time, in seconds, as the item's last-use time with the flag true. It
     * then applies the same built-in refresh rule as updateLastTouchBagId.
     */
    public void updateLastTouchBagIdByTime(int type, String bagId, int timeInSecond) {
        Log.e("getSortWeight", "getSortWeight updateLastTouchBagIdByTime bag " + bagId + "  " + timeInSecond);
        ContentVo vo = INSTANCE.getContentVo(type, bagId);
        if (vo != null) {
            // Multiplying by 1000L makes the product a long before it is formed: 3,000,000 s gives
            // 3,000,000,000 ms, which is beyond int range.
            long timeInMill = timeInSecond * 1000L;
            Log.e("getSortWeight", "getSortWeight updateLastTouchBagIdByTime " + timeInMill);
            vo.setLastUseTime(timeInMill, true);
        }
        vo = getBuildInContentVo(type);
        if (vo != null && vo.sortTime == Long.MAX_VALUE - 100)
            vo.refreshLastUseTime();
    }

    // 获取内置包
    public ContentVo getBuildInContentVo(int type) {
        // Returns the first item of the type's list whose isSdcard() is false, or null when every
        // item is on the SD card or the list is empty. Types other than 1, 2, 3, 5, 6 and 7 search
        // the Baoxiang list.
        if (type == 1) {
            for (int i = 0; i < mGewuList.size(); i++) {
                if (!mGewuList.get(i).isSdcard()) {
                    return mGewuList.get(i);
                }
            }
        } else if (type == 2) {
            for (int i = 0; i < mGushilist.size(); i++) {
                if (!mGushilist.get(i).isSdcard()) {
                    return mGushilist.get(i);
                }
            }
        } else if (type == 3) {
            for (int i = 0; i < mTangshiList.size(); i++) {
                if (!mTangshiList.get(i).isSdcard()) {
                    return mTangshiList.get(i);
                }
            }
        } else if (type == 5) {
            for (int i = 0; i < mXuetangList.size(); i++) {
                if (!mXuetangList.get(i).isSdcard()) {
                    return mXuetangList.get(i);
                }
            }
        } else if (type == 6) {
            for (int i = 0; i < mZhutilist.size(); i++) {
                if (!mZhutilist.get(i).isSdcard()) {
                    return mZhutilist.get(i);
                }
            }
        } else if (type == 7) {
            for (int i = 0; i < mZhutiPatchlist.size(); i++) {
                if (!mZhutiPatchlist.get(i).isSdcard()) {
                    return mZhutiPatchlist.get(i);
                }
            }
        } else {
            for (int i = 0; i < mBaoxianglist.size(); i++) {
                if (!mBaoxianglist.get(i).isSdcard()) {
                    return mBaoxianglist.get(i);
                }
            }
        }

        return null;
    }

    /**
     * Parses the id of the first item in the type's list as an int. An empty list throws
     * IndexOutOfBoundsException, and a non-numeric id throws NumberFormatException. Unmatched
     * types, including 4, use the Baoxiang list.
     */
    public int getLastTouchBagId(int type) {
        String bagId;
        if (type == 1) {
            bagId = INSTANCE.mGewuList.get(0).getId();
        } else if (type == 2) {
            bagId = INSTANCE.mGushilist.get(0).getId();
        } else if (type == 3) {
            bagId = INSTANCE.mTangshiList.get(0).getId();
        } else if (type == 5) {
            bagId = INSTANCE.mXuetangList.get(0).getId();
        } else if (type == 6) {
            bagId = INSTANCE.mZhutilist.get(0).getId();
        } else if (type == 7) {
            bagId = INSTANCE.mZhutiPatchlist.get(0).getId();
        } else {
            bagId = INSTANCE.mBaoxianglist.get(0).getId();
        }
        return Integer.parseInt(bagId);

    }

    /**
     * One key per type, e.g. type 3 reads MAX_BAG_UPDATE_TIME_3, with 0 meaning none stored.
     */
    public long getMaxBagUpdateTime(int type) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return mSharedPreferences.getLong("MAX_BAG_UPDATE_TIME_" + type, 0L);
    }

    public void setMaxBagUpdateTime(int type, long updateTime) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putLong("MAX_BAG_UPDATE_TIME_" + type, updateTime).commit();
    }

    /**
     * parseStatistics2 uses this to persist a category's newest pubTime under keys such as
     * MAX_GUSHI_PT, which loadSettings reads back into the static Settings fields.
     */
    public void setMaxPublishTime(String key, int time) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putInt(key, time).commit();
    }

    /**
     * Returns the value initIsVipLocal decoded during loadSettings; it keeps Settings' default
     * when no encoded value was stored.
     */
    public int getIsVipLocal() {
        return mSettings.isLocalVip;
    }

    /**
     * Leaves isLocalVip untouched when the stored string is empty, so SimpleEncryptVip.decodeIsVip
     * only ever sees non-empty input.
     */
    private void initIsVipLocal() {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String encodeVipData = mSharedPreferences.getString("ISVIP_4_3_1_LOCAL_STORE", "");
        if (encodeVipData != null && !encodeVipData.equals("")) {
            mSettings.isLocalVip = SimpleEncryptVip.decodeIsVip(encodeVipData);
        }

    }

    /**
     * True as soon as any one of the Gewu, Baoxiang or Gushi lists has fewer than three items;
     * e.g. sizes 5, 2 and 4 give true.
     */
    public boolean hasEverDel() {
        return (mGewuList.size() < 3 || mBaoxianglist.size() < 3 || mGushilist.size() < 3);
    }

    public void saveDownLoadTime(String key, long time) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putLong(key, time).commit();
    }

    public long getSourceDownLoadTime(String key) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return mSharedPreferences.getLong(key, 0);
    }

    public void saveSourceVipOpenTime(String key, long time) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putLong(key, time).commit();
    }

    public long getSourceVipOpenTime(String key) {
        // Returns -1, not 0, when the key was never written, unlike getSourceDownLoadTime.
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return mSharedPreferences.getLong(key, -1);
    }

    public void setRepairTipCount(int c) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putInt("REPARE_TIP_COUNT2", c).commit();
    }

    public int getRepairTipCount() {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return mSharedPreferences.getInt("REPARE_TIP_COUNT2", 0);
    }

    /**
     * Updates the in-memory copy and the preference together, so mSettings.lastzt matches what
     * loadSettings will read on the next start; most setters below follow the same pattern.
     */
    public void setLastzt(String zt) {
        mSettings.lastzt = zt;
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putString("KEY_LASTZT", zt).commit();
    }

    /**
     * Creates Settings once, then overwrites its fields from preferences, so calling it again
     * reloads saved values over any unsaved in-memory changes. Defaults apply on first run, e.g.
     * sleep at 23:00, get-up at 6:00 and lastzt "1". Most values come from the default
     * preferences, but statics2 comes from the separate SHARE_ERJI_DATA file, matching setStatics2
     * and clearHistoryStatics.
     */
    public void loadSettings() {
        if (mSettings == null) {
            mSettings = new Settings();
        }
        readConfigFile();
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        mSettings.babyName = mSharedPreferences.getString("babyName", "");
        // nameMp3 and pinyin default to null rather than empty; getBabyNameMp3Url and hasBabyName
        // check for both null and empty.
        mSettings.nameMp3 = mSharedPreferences.getString("nameMp3", null);
        mSettings.pinyin = mSharedPreferences.getString("pinyin", null);
        mSettings.device = mSharedPreferences.getString("device", String.valueOf(1));

        mSettings.birthday = mSharedPreferences.getString("birthday", "");
        mSettings.gender = mSharedPreferences.getInt("gender", -1);

        mSettings.blid = mSharedPreferences.getString("blid", null);

        mSettings.sleepHour = mSharedPreferences.getInt("sleepHour", 23);
        mSettings.sleepMinute = mSharedPreferences.getInt("sleepMinute", 0);

        mSettings.getupHour = mSharedPreferences.getInt("getupHour", 6);
        mSettings.getupMinute = mSharedPreferences.getInt("getupMinute", 0);

        mSettings.interval = mSharedPreferences.getInt("intervalTime", AppConst.REST_INTERVAL_30);
        // -1 marks that no relax interval was saved; setRelaxInterval treats any value at or below
        // 0 as 5 minutes when computing what it sends.
        mSettings.relax_interval = mSharedPreferences.getInt("relaxIntervalTime", -1);

        mSettings.isupload_babyinfo = mSharedPreferences.getBoolean("isupload_babyinfo", false);
        mSettings.upload_state = mSharedPreferences.getBoolean("upload_state", false);
        mSettings.isFirstStart = mSharedPreferences.getBoolean("isFirstStart", true);
        mSettings.dateTime = mSharedPreferences.getString("datetime", null);

        mSettings.needUploadVipBuyList = mSharedPreferences.getString("NEED_UPLOAD_VIP_BUY_LIST", null);
        mSettings.nameState = mSharedPreferences.getInt("nameState", 0);
        mSettings.ulog = mSharedPreferences.getString("ulog", "");

        mSettings.initdatabase = mSharedPreferences.getBoolean("initdatabase26", false);

        mSettings.gewuIndex = mSharedPreferences.getInt("gewuIndex", 0);
        mSettings.tangshiIndex = mSharedPreferences.getInt("tangshiIndex", 0);
        mSettings.gewuDiyouIndex = mSharedPreferences.getInt("gewuDiyouIndex", 0);
        mSettings.statics = mSharedPreferences.getString("statics38", "");
        // statics2 lives in its own preference file, so writes or clears to the default file do
        // not touch it.
        SharedPreferences mSharedPreferences2 = getSharedPreferences("SHARE_ERJI_DATA", Context.MODE_PRIVATE);
        mSettings.statics2 = mSharedPreferences2.getString("KEY_LAST_STATICS2", "");
        mSettings.startshow = mSharedPreferences.getString("startshow", "");
        mSettings.startshowUrl = mSharedPreferences.getString("startshowUrl", "");
        mSettings.startshowLength = mSharedPreferences.getLong("startshowLength", 0);
        mSettings.startshowLastModified = mSharedPreferences.getLong("startshowLastModified", 0);
        mSettings.lastContentTime = mSharedPreferences.getLong("KEY_LAST_CONTENT_TIME", 0);
        mSettings.latestDiyouGewuNumber = mSharedPreferences.getInt("latestDiyouGewuNumber", 1);
        mSettings.lastzt = mSharedPreferences.getString("KEY_LASTZT", "1");

        mSettings.lastHailuoPt = mSharedPreferences.getLong(Settings.KEY_HAILUO_LAST_TICK, 0);
        mSettings.lastXuetangPt = mSharedPreferences.getLong(Settings.KEY_XUETANG_LAST_TICK, 0);
        mSettings.lastWeixinPt = mSharedPreferences.getLong(Settings.KEY_WEIXIN_LAST_TICK, 0);
        mSettings.lastYdsPt = mSharedPreferences.getLong(Settings.KEY_YDS_LAST_TICK, 0);

        mSettings.isDialogShow = mSharedPreferences.getBoolean(Settings.KEY_DIALOG_SHOW, false);

        // These are static fields on Settings, shared by every instance; parseStatistics2 raises
        // them and stores them back with setMaxPublishTime.
        Settings.maxGewuPt = mSharedPreferences.getInt("MAX_GEWU_PT", 0);
        Settings.maxGushiPt = mSharedPreferences.getInt("MAX_GUSHI_PT", 0);
        Settings.maxTangshiPt = mSharedPreferences.getInt("MAX_TANGSHI_PT", 0);
        Settings.maxBaoxiangPt = mSharedPreferences.getInt("MAX_BAOXIANG_PT", 0);

        // Runs last because it writes into mSettings, which must exist by this point.
        initIsVipLocal();
    }

    /**
     * Fills the static identifiers only while they are still empty, so repeated loadSettings calls
     * do not read the manifest meta-data again. Any exception ends the remaining steps silently.
     */
    public void readConfigFile() {
        try {
            if (TextUtils.isEmpty(Settings.BaiduMobAd_CHANNEL))
                Settings.BaiduMobAd_CHANNEL = Utils.getMetaValue(INSTANCE, "BaiduMobAd_CHANNEL");
            if (TextUtils.isEmpty(Settings.WEIXIN_APPID))
                Settings.WEIXIN_APPID = Utils.getMetaValue(INSTANCE, "WEIXIN_APPID");
            if (TextUtils.isEmpty(Settings.WEIXIN_APPSECRET))
                Settings.WEIXIN_APPSECRET = Utils.getMetaValue(INSTANCE, "WEIXIN_APPSECRET");
            if (TextUtils.isEmpty(Settings.udid))
                Settings.udid = Utils.getAndroidId(this);
            if (TextUtils.isEmpty(Settings.deviceid))
                Utils.getDeviceId(this);
            if (TextUtils.isEmpty(AppConst.CURRENT_VERSION))
                AppConst.CURRENT_VERSION = Utils.getAppVersionName(this);
        } catch (Exception e) {

        }
    }

    public void setErjiUrl(String url) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putString("KEY_ERJI_URL", url).commit();
    }

    public String getErjiUrl() {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return mSharedPreferences.getString("KEY_ERJI_URL", "");
    }

    /**
     * Reads the preference directly rather than mSettings.isDialogShow, which is filled only when
     * loadSettings runs.
     */
    public boolean getIsDialogShow() {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return mSharedPreferences.getBoolean(Settings.KEY_DIALOG_SHOW, false);
    }

    public void setIsDialogShow(boolean dialogShow) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putBoolean(Settings.KEY_DIALOG_SHOW, dialogShow).commit();
    }

    /**
     * True when the server supplied a non-zero hlmsg et that differs from the last acknowledged
     * one. E.g. et 500 with lastHailuoPt 400 is true; after removeHailuoNewsflag stores 500, it
     * stays false until a different et arrives.
     */
    public boolean hasHailuoNewsflag() {
        return mSettings.hlmsg_et != 0 && mSettings.lastHailuoPt != mSettings.hlmsg_et;
    }

    /**
     * Copies et into lastHailuoPt and persists it, but only while the flag is set, so an
     * acknowledged message stays hidden across restarts.
     */
    public void removeHailuoNewsflag() {
        if (hasHailuoNewsflag()) {
            mSettings.lastHailuoPt = mSettings.hlmsg_et;
            SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            mSharedPreferences.edit().putLong(Settings.KEY_HAILUO_LAST_TICK, mSettings.lastHailuoPt).commit();
        }
    }

    /**
     * Same rule as the hlmsg flag, driven by xtmsg_et and lastXuetangPt.
     */
    public boolean hasXuetangNewsflag() {
        return mSettings.xtmsg_et != 0 && mSettings.lastXuetangPt != mSettings.xtmsg_et;
    }

    public void removeXuetangNewsflag() {
        if (hasXuetangNewsflag()) {
            mSettings.lastXuetangPt = mSettings.xtmsg_et;
            SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            mSharedPreferences.edit().putLong(Settings.KEY_XUETANG_LAST_TICK, mSettings.lastXuetangPt).commit();
        }
    }

    /**
     * Same rule, driven by wxmsg_et and lastWeixinPt.
     */
    public boolean hasWeixinNewsflag() {
        return mSettings.wxmsg_et != 0 && mSettings.lastWeixinPt != mSettings.wxmsg_et;
    }

    public void removeWeixinNewsflag() {
        if (hasWeixinNewsflag()) {
            mSettings.lastWeixinPt = mSettings.wxmsg_et;
            SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            mSharedPreferences.edit().putLong(Settings.KEY_WEIXIN_LAST_TICK, mSettings.lastWeixinPt).commit();
        }
    }

    /**
     * Same rule, driven by ydsmsg_et and lastYdsPt.
     */
    public boolean hasYdsNewsflag() {
        return mSettings.ydsmsg_et != 0 && mSettings.lastYdsPt != mSettings.ydsmsg_et;
    }

    public void removeYdsNewsflag() {
        if (hasYdsNewsflag()) {
            mSettings.lastYdsPt = mSettings.ydsmsg_et;
            SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            mSharedPreferences.edit().putLong(Settings.KEY_YDS_LAST_TICK, mSettings.lastYdsPt).commit();
        }
    }

    public void setLstestDiyouGewuNumber(int latestDiyouGewuNumber) {
        mSettings.latestDiyouGewuNumber = latestDiyouGewuNumber;
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putInt("latestDiyouGewuNumber", mSettings.latestDiyouGewuNumber).commit();
    }

    /**
     * Persists whatever mSettings.startshow already holds, so the field must be set before the
     * call; the two setters that follow work the same way for startshowUrl and startshowLength.
     */
    public void setStartShow() {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putString("startshow", mSettings.startshow).commit();
    }

    public void setStartShowUrl() {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putString("startshowUrl", mSettings.startshowUrl).commit();
    }

    public void setStartShowLength() {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putLong("startshowLength", mSettings.startshowLength).commit();
    }

    /**
     * Records the loading.info file's modification time only when the file exists; otherwise the
     * stored value is left as it was.
     */
    public void setStartShowLastmodified() {
        File file = new File(AppConst.LOADING_IMAGE_DIRECTORY + "loading.info");
        if (file.exists()) {
            mSettings.startshowLastModified = file.lastModified();
            SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            mSharedPreferences.edit().putLong("startshowLastModified", mSettings.startshowLastModified).commit();
        }
    }

    /**
     * Empties both cached catalog strings, one in each preference file, so the next start has
     * initStatic fall back to the bundled JSON. mSettings itself is not changed here.
     */
    public void clearHistoryStatics() {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putString("statics38", "").commit();
        SharedPreferences mSharedPreferences2 = getSharedPreferences("SHARE_ERJI_DATA", Context.MODE_PRIVATE);
        mSharedPreferences2.edit().putString("KEY_LAST_STATICS2", "").commit();
    }

    /**
     * Stored under statics38 in the default file; loadSettings reads it back and initStatic parses
     * it on the next start.
     */
    public void setStatics(String statics) {
        mSettings.statics = statics;
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putString("statics38", mSettings.statics).commit();
    }

    public void setStatics2(String statics) {
        mSettings.statics2 = statics;
        SharedPreferences mSharedPreferences = getSharedPreferences("SHARE_ERJI_DATA", Context.MODE_PRIVATE);
        mSharedPreferences.edit().putString("KEY_LAST_STATICS2", mSettings.statics2).commit();
    }

    public void setLastContentTime(long lastTime) {
        mSettings.lastContentTime = lastTime;
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putLong("KEY_LAST_CONTENT_TIME", mSettings.lastContentTime).commit();
    }

    public void setGewuDiyouIndex(int gewuDiyouIndex) {
        mSettings.gewuDiyouIndex = gewuDiyouIndex;
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putInt("gewuDiyouIndex", mSettings.gewuDiyouIndex).commit();
    }

    public void setNameState(int nameState) {
        mSettings.nameState = nameState;
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putInt("nameState", mSettings.nameState).commit();
    }

    /**
     * Keeps a comma-separated list of ids. A null list starts fresh, and otherwise the id is
     * appended; e.g. null, then 7, then 9 gives "7,9".
     */
    public void setAddVipBuyList(String buyId) {
        if (mSettings.needUploadVipBuyList == null)
            mSettings.needUploadVipBuyList = buyId;
        else
            mSettings.needUploadVipBuyList += "," + buyId;
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putString("NEED_UPLOAD_VIP_BUY_LIST", mSettings.needUploadVipBuyList).commit();
    }

    /**
     * Removes the id with its leading comma, then any bare occurrence; e.g. "7,9" minus 9 becomes
     * "7". An empty result is stored as null, so the next setAddVipBuyList starts without a
     * leading comma.
     */
    public void setRemoveVipBuyList(String buyId) {
        if (mSettings.needUploadVipBuyList != null) {
            String result = mSettings.needUploadVipBuyList.replace("," + buyId, "").replace(buyId, "");
            if (result.equals(""))
                result = null;
            mSettings.needUploadVipBuyList = result;
            SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            mSharedPreferences.edit().putString("NEED_UPLOAD_VIP_BUY_LIST", mSettings.needUploadVipBuyList).commit();
        }
    }

    public void setUploadState(Boolean isUploadState) {
        mSettings.upload_state = isUploadState;
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putBoolean("upload_state", mSettings.upload_state).commit();
    }

    /**
     * Falls back to 宝宝 only for an empty name; a null name is returned as null.
     */
    public String getBabyName() {
        return ("".equals(mSettings.babyName)) ? "宝宝" : mSettings.babyName;
    }

    public void setBabyName(String babyName) {
        mSettings.babyName = babyName;
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putString("babyName", mSettings.babyName).commit();
    }

    /**
     * The Norvomex call is wrapped so a failure there cannot stop the preference write that
     * already happened. It is skipped for a null or empty value.
     */
    public void setNameMp3(String nameMp3) {
        mSettings.nameMp3 = nameMp3;
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putString("nameMp3", mSettings.nameMp3).commit();
        try {
            if (mSettings.nameMp3 != null && !"".equals(mSettings.nameMp3)) {
                Norvomex.setKeyValue("nameMp3", mSettings.nameMp3);
            }
        } catch (Exception e) {

        }
    }

    public void setPinyin(String pinyin) {
        mSettings.pinyin = pinyin;
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putString("pinyin", mSettings.pinyin).commit();
    }

    public void setBirthday(String birthday) {
        mSettings.birthday = birthday;
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putString("birthday", mSettings.birthday).commit();
    }

    public void setGender(int gender) {
        mSettings.gender = gender;
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putInt("gender", mSettings.gender).commit();
    }

    public void setBlid(String blid) {
        mSettings.blid = blid;
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putString("blid", mSettings.blid).commit();
    }

    /**
     * The sleep-time setters persist with apply and the get-up setters with commit. Each of them
     * also passes the new value as a string through Norvomex.setKeyValue.
     */
    public void setSleepHour(int sleepHour) {
        mSettings.sleepHour = sleepHour;
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putInt("sleepHour", mSettings.sleepHour).apply();
        Norvomex.setKeyValue("sleepHour", String.valueOf(mSettings.sleepHour));
    }

    public int getSleepHour() {
        return mSettings.sleepHour;
    }

    public void setSleepMinute(int sleepMinute) {
        mSettings.sleepMinute = sleepMinute;
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putInt("sleepMinute", mSettings.sleepMinute).apply();
        Norvomex.setKeyValue("sleepMinute", String.valueOf(mSettings.sleepMinute));
    }

    public int getSleepMinute() {
        return mSettings.sleepMinute;
    }

    public void setGetUpHour(int getupHour) {
        mSettings.getupHour = getupHour;
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putInt("getupHour", mSettings.getupHour).commit();
        Norvomex.setKeyValue("getupHour", String.valueOf(mSettings.getupHour));
    }

    public int getGetupHour() {
        return mSettings.getupHour;
    }

    public void setGetupMinute(int getupMinute) {
        mSettings.getupMinute = getupMinute;
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putInt("getupMinute", mSettings.getupMinute).commit();
        Norvomex.setKeyValue("getupMinute", String.valueOf(mSettings.getupMinute));
    }

    public int getGetupMinute() {
        return mSettings.getupMinute;
    }

    /**
     * The interval is persisted and also passed as an int through Norvomex.setKeyValueInt, while
     * the other time setters pass strings.
     */
    public void setInterval(int interval, boolean needEnd) {
        mSettings.interval = interval;
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putInt("intervalTime", mSettings.interval).commit();
        Norvomex.setKeyValueInt("intervalTime", mSettings.interval);
    }

    public int getInterval() {
        return mSettings.interval;
    }

    /**
     * Saves the clamped value and forwards the derived number of seconds, as text, to
     * Norvomex.transValueToCocos with code 1000.
     */
    public void setRelaxInterval(int relaxInterval) {
        //最大15分钟
        relaxInterval = (relaxInterval > 15) ? 15 : relaxInterval;
        mSettings.relax_interval = relaxInterval;
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putInt("relaxIntervalTime", mSettings.relax_interval).apply();
        // E.g. 20 is saved as 15 and sent as 930, while 0 is saved as 0 and sent as 330.
        int relax_time = (mSettings.relax_interval <= 0) ? 5 : mSettings.relax_interval;
        // 放松时间(默认5分钟)换算为秒，再加30秒后传给引擎
        int relax = 30 + relax_time * 60;
        LogUtil.i("XBLDHW_JNI", "lwt relax:" + relax);
        Norvomex.transValueToCocos(1000, String.valueOf(relax));
    }

    public int getRelaxInterval() {
        return mSettings.relax_interval;
    }

    public void setIsFirstStart(Boolean isFirstStart) {
        mSettings.isFirstStart = isFirstStart;
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putBoolean("isFirstStart", mSettings.isFirstStart).commit();
    }

    /**
     * Writes the same isFirstStart key as setIsFirstStart but leaves mSettings alone; isFirstStart
     * reads that key and defaults to true.
     */
    public void setIsFirstStartSplash(Boolean isFirstStart) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putBoolean("isFirstStart", isFirstStart).commit();
    }

    public boolean isFirstStart() {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return mSharedPreferences.getBoolean("isFirstStart", true);
    }

    public void setDateTime(String dateTime) {
        mSettings.dateTime = dateTime;
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putString("datetime", mSettings.dateTime).commit();
    }

    public void setUlog(String ulog) {
        mSettings.ulog = ulog;
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putString("ulog", mSettings.ulog).commit();
    }

    /**
     * Starts a new thread only when the name contains .mp3. The file name is appended to a fixed
     * media base path, and downloader.stop is called only when downloadMp3 returned a result.
     */
    public void requestGetBabyNameMp3Url(String baobaoMp3Url) {
        if (baobaoMp3Url != null && baobaoMp3Url.indexOf(".mp3") >= 0) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpDownLoader downloader = new HttpDownLoader();
                    String result = downloader
                            .downloadMp3("http://media.vendor.example/gsmp3/bnamemp3/" + baobaoMp3Url);

                    if (result != null) {
                        downloader.stop();
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * 讲宝宝信息保存本地
     */
    public void saveBabyInfoToLocal() {
        // Writes name, birthday, gender and nameMp3 as one comma-joined line that
        // readBabyInfoLocal splits back by position. A null nameMp3 becomes the text null, which
        // getBabyNameMp3Url later ignores because it lacks .mp3. Any failure is swallowed.
        try {
            String msg = mSettings.babyName + "," + mSettings.birthday + "," + mSettings.gender + "," + mSettings.nameMp3;
            FileUtils.saveBabyInfo(AppConst.BABYINFO, msg);
        } catch (Exception e) {

        }

    }

    /**
     * Restores the baby fields through their setters, so each value is also written back to
     * preferences. Fields are positional, as in "Bao,<birthday>,1,bao.mp3". If a field is missing
     * or the gender is not a number, the exception is swallowed and the setters already called
     * keep their values.
     */
    public void readBabyInfoLocal() {
        try {
            String babyInfo = FileUtils.getString(AppConst.BABYINFO);
            if (babyInfo != null) {
                String[] parts = babyInfo.split(",");
                setBabyName(parts[0]);
                setBirthday(parts[1]);
                setGender(Integer.valueOf(parts[2]));
                setNameMp3(parts[3]);
            }
        } catch (Exception e) {

        }

        // 读本地用户信息
        int uid = getUid();
        UserInfoBean userInfoBean = (UserInfoBean) FileUtils.getObject("登录数据", this);
        // A stored uid without a cached UserInfoBean triggers a server request. Otherwise any
        // cached bean is installed, and the WxUserinfo file is read only when the persisted login
        // type is AppConst.TYPE_LOGIN_WEIXIN.
        if (uid != 0 && userInfoBean == null) {
            ApiRequests.getUserinfo(getContext(), String.valueOf(uid), false);
        } else {
            if (userInfoBean != null)
                INSTANCE.setUserInfoBean(userInfoBean);
            if (INSTANCE.getLoginType() == AppConst.TYPE_LOGIN_WEIXIN) {
                WxUserinfo wxUserinfo = (WxUserinfo) FileUtils.getObject("微信数据", this);
                if (wxUserinfo != null)
                    INSTANCE.setWxUserinfo(wxUserinfo);
            }
        }
    }

    /**
     * Copies the bundled raw database resource into the databases directory in 1024-byte chunks,
     * replacing any file of that name. Any I/O error is swallowed.
     */
    public void initDatabase() {

        try {
            String addstr = "/data/data/com.norvomex.main/databases/";
            // 打开数据库db文件的输入流
            InputStream assetsDB = getResources().openRawResource(
                    R.raw.norvomex1);

            // 指定数据库文件的路径
            OutputStream dbOut = new FileOutputStream(addstr
                    + "norvomex1");

            byte[] buffer = new byte[1024];
            int length;
            // 生成数据库文件
            while ((length = assetsDB.read(buffer)) > 0) {
                dbOut.write(buffer, 0, length);
            }
            dbOut.flush();
            dbOut.close();
            assetsDB.close();
        } catch (Exception e) {
        }
    }

    /**
     * Returns an absolute SD-card path when nameMp3 names an existing file under the 13 folder,
     * and the relative fallback 13/baobao.mp3 otherwise. The test lastIndexOf(".mp3") > 0 needs at
     * least one character before the extension, so a bare ".mp3" falls back.
     */
    public String getBabyNameMp3Url() {
        String mBabyName = null;
        boolean isDefault = true;
        if (mSettings.nameMp3 != null && mSettings.nameMp3.length() > 0) {
            String babyname = mSettings.nameMp3;
            if (babyname != null && babyname.lastIndexOf(".mp3") > 0) {
                File file = FileUtils.getInstance().getFile("/dorronex/norvomex_dhw/13/" +
                        babyname);
                if (null != file && file.exists()) {
                    mBabyName = AppConst.SDPATH
                            + "/dorronex/norvomex_dhw/13/" + babyname;
                    isDefault = false;
                }
            }
        }

        if (isDefault) {
            mBabyName = "13/baobao.mp3";
        }

        return mBabyName;
    }

    /**
     * Uses the same existence test as getBabyNameMp3Url, so it is true exactly when that method
     * would not return the fallback.
     */
    public boolean hasBabyName() {
        boolean hasName = false;
        if (mSettings.nameMp3 != null && mSettings.nameMp3.length() > 0) {
            String babyname = mSettings.nameMp3;
            if (babyname != null && babyname.lastIndexOf(".mp3") > 0) {
                File file = FileUtils.getInstance().getFile("/dorronex/norvomex_dhw/13/" +
                        babyname);
                if (null != file && file.exists()) {
                    hasName = true;
                }
            }
        }
        return hasName;
    }


    /**
     * Checks two candidate folders, 45 and then 55, under AppConst.SD. It is true if either holds
     * a directory named after the id, and false without an SD card.
     */
    public boolean haveGushiSdcard(String id) {
        if (Utils.hasSdcard()) {
            File oldGushiDir = new File(AppConst.SD + "45" + File.separator + id);
            if (oldGushiDir.exists() && oldGushiDir.isDirectory()) {
                return true;
            } else {
                File newGushiDir = new File(AppConst.SD + "55" + File.separator + id);
                if (newGushiDir.exists() && newGushiDir.isDirectory()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The remaining have*Sdcard methods follow one pattern: a directory named after the id under a
     * fixed subfolder of AppConst.SD. They return false when Utils.hasSdcard fails or the path is
     * a plain file.
     */
    public boolean haveBaoxiangSdcard(String id) {
        if (Utils.hasSdcard()) {
            File infoDir = new File(AppConst.SD + "56" + File.separator + id);
            if (infoDir.exists() && infoDir.isDirectory()) {
                return true;
            }
        }
        return false;
    }

    public boolean haveGewuSdcard(String id) {
        if (Utils.hasSdcard()) {
            File infoDir = new File(AppConst.SD + "43" + File.separator + id);
            if (infoDir.exists() && infoDir.isDirectory()) {
                return true;
            }
        }
        return false;
    }


    public boolean haveTangshiSdcard(String id) {
        if (Utils.hasSdcard()) {
            File infoDir = new File(AppConst.SD + "44" + File.separator + id);
            if (infoDir.exists() && infoDir.isDirectory()) {
                return true;
            }
        }
        return false;
    }


    public boolean haveXuetangSdcard(String id) {
        if (Utils.hasSdcard()) {
            File infoDir = new File(AppConst.SD + "57" + File.separator + id);
            if (infoDir.exists() && infoDir.isDirectory()) {
                return true;
            }
        }
        return false;
    }

    public boolean haveZhutiSdcard(String id) {
        if (Utils.hasSdcard()) {
            File infoDir = new File(AppConst.SD + "theme/list" + File.separator + id);
            if (infoDir.exists() && infoDir.isDirectory()) {
                return true;
            }
        }
        return false;
    }

    public boolean haveZhutiPatchSdcard(String id) {
        if (Utils.hasSdcard()) {
            File infoDir = new File(AppConst.SD + "theme/patch" + File.separator + id);
            if (infoDir.exists() && infoDir.isDirectory()) {
                return true;
            }
        }
        return false;
    }

    // statics2 涉及到的
    public synchronized boolean parseStatistics2(String ejdata, boolean isLocalJs) {
        try {
            JSONTokener tk = new JSONTokener(ejdata);
            JSONObject msg = (JSONObject) tk.nextValue();
            // baseurl is required: getString throws when it is missing, which sends control to the
            // catch block before any list is touched.
            ContentVo.baseUrl2 = msg.getString("baseurl");

            JSONArray jArray = null;
            JSONObject jObj = null;
            JSONObject jEjObj = null;
            int len = 0;
            int eid = 0;
            boolean needCSSALLVALUE = false;
            HashMap<String, Integer> list = null;
            boolean saveflag = false;

            if (!msg.isNull("gushi")) {
                jEjObj = Utils.jsTryJSONObject("gushi", msg);
                if (jEjObj != null) {
                    eid = Utils.jsTryInt("eid", jEjObj);
                    if (!jEjObj.isNull("list")) {
                        jArray = jEjObj.getJSONArray("list");
                        len = jArray.length();
                        mNetGushilist.clear();

                        // The per-eid table comes from mIdsArray, filled by resolveUclist in
                        // parseStatistics, so that parse must have run for items to receive it;
                        // otherwise null is passed to parseFromJs.
                        needCSSALLVALUE = mIdsArray.indexOfKey(eid) != -1 ? true : false;
                        if (needCSSALLVALUE) {
                            list = mIdsArray.get(eid);
                        }
                        for (int i = 0; i < len; i++) {
                            jObj = jArray.getJSONObject(i);
                            Gushi banbag = new Gushi();
                            banbag.parseFromJs(jObj, isLocalJs, list);
                            DataInitUtil.addNetGushi(banbag);
                            // Tracks the newest pubTime seen. E.g. stored max 100 and items with
                            // 90, 150 and 120 raise it to 150 and set saveflag, so one
                            // setMaxPublishTime call follows the loop.
                            if (Settings.maxGushiPt < banbag.pubTime) {
                                Settings.maxGushiPt = banbag.pubTime;
                                saveflag = true;
                            }
                        }

                        if (saveflag) {
                            setMaxPublishTime("MAX_GUSHI_PT", Settings.maxGushiPt);
                            saveflag = false;
                        }
                    }
                }
            }

            if (!msg.isNull("gewu")) {
                jEjObj = Utils.jsTryJSONObject("gewu", msg);
                if (jEjObj != null) {
                    eid = Utils.jsTryInt("eid", jEjObj);
                    if (!jEjObj.isNull("list")) {
                        jArray = jEjObj.getJSONArray("list");
                        len = jArray.length();
                        mNetGewuList.clear();
                        needCSSALLVALUE = mIdsArray.indexOfKey(eid) != -1 ? true : false;
                        // list is reset for each block so that a table from an earlier block's eid
                        // is not reused when this eid has none.
                        list = null;
                        if (needCSSALLVALUE) {
                            list = mIdsArray.get(eid);
                        }
                        for (int i = 0; i < len; i++) {
                            jObj = jArray.getJSONObject(i);
                            Gewu banbag = new Gewu();
                            banbag.parseFromJs(jObj, isLocalJs, list);
                            DataInitUtil.addNetGewu(banbag);
                            if (Settings.maxGewuPt < banbag.pubTime) {
                                Settings.maxGewuPt = banbag.pubTime;
                                saveflag = true;
                            }
                        }
                        if (saveflag) {
                            setMaxPublishTime("MAX_GEWU_PT", Settings.maxGewuPt);
                            saveflag = false;
                        }
                    }
                }
            }

            if (!msg.isNull("baox")) {
                jEjObj = Utils.jsTryJSONObject("baox", msg);
                if (jEjObj != null) {
                    eid = Utils.jsTryInt("eid", jEjObj);
                    if (!jEjObj.isNull("list")) {
                        jArray = jEjObj.getJSONArray("list");
                        len = jArray.length();
                        mNetBaoxianglist.clear();
                        needCSSALLVALUE = mIdsArray.indexOfKey(eid) != -1 ? true : false;
                        list = null;
                        if (needCSSALLVALUE) {
                            list = mIdsArray.get(eid);
                        }
                        for (int i = 0; i < len; i++) {
                            jObj = jArray.getJSONObject(i);
                            Baoxiang banbag = new Baoxiang();
                            banbag.parseFromJs(jObj, isLocalJs, list);
                            DataInitUtil.addNetBaoxiang(banbag);
                            if (Settings.maxBaoxiangPt < banbag.pubTime) {
                                Settings.maxBaoxiangPt = banbag.pubTime;
                                saveflag = true;
                            }
                        }
                        if (saveflag) {
                            setMaxPublishTime("MAX_BAOXIANG_PT", Settings.maxBaoxiangPt);
                            saveflag = false;
                        }
                    }
                }
            }

            if (!msg.isNull("xuet")) {
                jEjObj = Utils.jsTryJSONObject("xuet", msg);
                if (jEjObj != null) {
                    eid = Utils.jsTryInt("eid", jEjObj);
                    if (!jEjObj.isNull("list")) {
                        jArray = jEjObj.getJSONArray("list");
                        len = jArray.length();
                        mNetXuetangList.clear();
                        needCSSALLVALUE = mIdsArray.indexOfKey(eid) != -1 ? true : false;
                        list = null;
                        if (needCSSALLVALUE) {
                            list = mIdsArray.get(eid);
                        }
                        for (int i = 0; i < len; i++) {
                            jObj = jArray.getJSONObject(i);
                            Xuetang banbag = new Xuetang();
                            banbag.parseFromJs(jObj, isLocalJs, list);
                            DataInitUtil.addNetXuetang(banbag);
                            if (Settings.maxXuetangPt < banbag.pubTime) {
                                Settings.maxXuetangPt = banbag.pubTime;
                                saveflag = true;
                            }
                        }
                        if (saveflag) {
                            setMaxPublishTime("MAX_XUETANG_PT", Settings.maxXuetangPt);
                            saveflag = false;
                        }
                    }
                }
            }

            if (!msg.isNull("zt")) {
                jEjObj = Utils.jsTryJSONObject("zt", msg);
                if (jEjObj != null) {
                    eid = Utils.jsTryInt("eid", jEjObj);
                    if (!jEjObj.isNull("list")) {
                        jArray = jEjObj.getJSONArray("list");
                        len = jArray.length();
                        mNetZhutilist.clear();
                        needCSSALLVALUE = mIdsArray.indexOfKey(eid) != -1 ? true : false;
                        list = null;
                        if (needCSSALLVALUE) {
                            list = mIdsArray.get(eid);
                        }
                        for (int i = 0; i < len; i++) {
                            jObj = jArray.getJSONObject(i);
                            Zhuti banbag = new Zhuti();
                            banbag.parseFromJs(jObj, isLocalJs, list);
                            DataInitUtil.addNetZhuti(banbag);
                            if (Settings.maxZhutiPt < banbag.pubTime) {
                                Settings.maxZhutiPt = banbag.pubTime;
                                saveflag = true;
                            }
                        }
                        if (saveflag) {
                            setMaxPublishTime("MAX_ZHUTI_PT", Settings.maxZhutiPt);
                        }
                    }
                }
            }
            // ztp items are added without any publish-time tracking.
            if (!msg.isNull("ztp")) {
                jEjObj = Utils.jsTryJSONObject("ztp", msg);
                if (jEjObj != null) {
                    eid = Utils.jsTryInt("eid", jEjObj);
                    if (!jEjObj.isNull("list")) {
                        jArray = jEjObj.getJSONArray("list");
                        len = jArray.length();
                        mNetZhutiPatchlist.clear();
                        needCSSALLVALUE = mIdsArray.indexOfKey(eid) != -1 ? true : false;
                        list = null;
                        if (needCSSALLVALUE) {
                            list = mIdsArray.get(eid);
                        }
                        for (int i = 0; i < len; i++) {
                            jObj = jArray.getJSONObject(i);
                            ZhutiPatch zp = new ZhutiPatch();
                            zp.parseFromJs(jObj, isLocalJs, list);
                            DataInitUtil.addNetZhutiPatch(zp);
                        }
                    }
                }
            }

            // Writes whatever saveUpdateTime and setContentLastUseTime have buffered in one commit
            // and empties both buffers.
            saveSharedPreferences();
        } catch (Exception e) {
            LogUtil.i("XBLDHW_UPDATELIST", "parseStatistics2 error");
            //如果解析产生异常
            setStatics2("");
            return false;
        }
        return true;
    }

    // statics涉及到的
    public synchronized boolean parseStatistics(JSONTokener tk, boolean isLocalJs) {
        try {
            JSONObject msg = (JSONObject) tk.nextValue();
            String baseUrl = msg.getString("baseurl");
            ContentVo.baseUrl1 = baseUrl;
            JSONArray jArray;
            // A uclist that is present but empty clears mSettings.uclist without calling
            // resolveUclist, so mIdsArray and the group lists keep what an earlier parse left.
            if (!msg.isNull("uclist")) {
                jArray = Utils.jsTryJSONArray("uclist", msg);
                if (jArray != null && jArray.length() > 0) {
                    mSettings.uclist = jArray.toString();
                    resolveUclist(jArray);
                } else
                    mSettings.uclist = "";
            }

            if (!msg.isNull("ztoper"))
                Settings.ztoper = Utils.jsTryStr("ztoper", msg);

            if (!msg.isNull("svrtime"))
                Settings.svrtime = Utils.jsTryLong("svrtime", msg);

            if (!msg.isNull("hlmsg")) {
                JSONObject hlmsg = msg.getJSONObject("hlmsg");
                if (hlmsg != null) {
                    LogUtil.i("XBLDHW_PAY", "hlmsg:" + hlmsg.toString());
                    mSettings.hlmsg_desc = Utils.jsTryStr("desc", hlmsg);
                    mSettings.hlmsg_img = Utils.jsTryStr("img", hlmsg);
                    mSettings.hlmsg_url = Utils.jsTryStr("url", hlmsg);
                    mSettings.hlmsg_tm = Utils.jsTryLong("tm", hlmsg);
                    // et is the value the has*Newsflag checks compare with the last acknowledged
                    // tick; the other three message blocks below fill their own fields the same
                    // way.
                    mSettings.hlmsg_et = Utils.jsTryLong("et", hlmsg);
                }
            }

            if (!msg.isNull("xtmsg")) {
                JSONObject xtmsg = msg.getJSONObject("xtmsg");
                if (xtmsg != null) {
                    LogUtil.i("XBLDHW_PAY", "xtmsg:" + xtmsg.toString());
                    mSettings.xtmsg_desc = Utils.jsTryStr("desc", xtmsg);
                    mSettings.xtmsg_img = Utils.jsTryStr("img", xtmsg);
                    mSettings.xtmsg_url = Utils.jsTryStr("url", xtmsg);
                    mSettings.xtmsg_tm = Utils.jsTryLong("tm", xtmsg);
                    mSettings.xtmsg_et = Utils.jsTryLong("et", xtmsg);
                }
            }

            if (!msg.isNull("wxmsg")) {
                JSONObject wxmsg = msg.getJSONObject("wxmsg");
                if (wxmsg != null) {
                    LogUtil.i("XBLDHW_PAY", "wxmsg:" + wxmsg.toString());
                    mSettings.wxmsg_desc = Utils.jsTryStr("desc", wxmsg);
                    mSettings.wxmsg_img = Utils.jsTryStr("img", wxmsg);
                    mSettings.wxmsg_url = Utils.jsTryStr("url", wxmsg);
                    mSettings.wxmsg_tm = Utils.jsTryLong("tm", wxmsg);
                    mSettings.wxmsg_et = Utils.jsTryLong("et", wxmsg);
                }
            }
            if (!msg.isNull("ydsmsg")) {
                JSONObject xtmsg = msg.getJSONObject("ydsmsg");
                if (xtmsg != null) {
                    LogUtil.i("XBLDHW_PAY", "xtmsg:" + xtmsg.toString());
                    mSettings.ydsmsg_desc = Utils.jsTryStr("desc", xtmsg);
                    mSettings.ydsmsg_img = Utils.jsTryStr("img", xtmsg);
                    mSettings.ydsmsg_url = Utils.jsTryStr("url", xtmsg);
                    mSettings.ydsmsg_tm = Utils.jsTryLong("tm", xtmsg);
                    mSettings.ydsmsg_et = Utils.jsTryLong("et", xtmsg);
                }
            }

            if (!msg.isNull("ctmsg")) {
                JSONObject jsObj = Utils.jsTryJSONObject("ctmsg", msg);

                if (jsObj != null) {
                    // A changed et is stored and Utils.setViewxtOnce(false) is called, so only a
                    // new ctmsg et resets that flag.
                    long et = Utils.jsTryLong("et", jsObj);
                    if (et != Utils.getXtimgLonginfo("ctmsg_et")) {
                        Utils.setXtimgLonginfo("ctmsg_et", et);
                        Utils.setViewxtOnce(false);
                    }
                    String img = Utils.jsTryStr("img", jsObj);
                    if (!TextUtils.isEmpty(img)) {
                        // A relative image path is prefixed with the baseUrl1 read above, so an
                        // img of a.png becomes baseUrl1 followed by a.png.
                        if (!img.startsWith("http://") && !img.startsWith("https://")) {
                            img = ContentVo.baseUrl1 + img;
                        }

                        // The stored value is rewritten only when it differs, ignoring case.
                        if (!img.equalsIgnoreCase(Utils.getXtimgStringinfo("ctmsg_img"))) {
                            Utils.setXtimgStringinfo("ctmsg_img", img);
                        }
                    }
                    String url = Utils.jsTryStr("url", jsObj);
                    if (!TextUtils.isEmpty(url))
                        if (!url.equalsIgnoreCase(Utils.getXtimgStringinfo("ctmsg_url"))) {
                            Utils.setXtimgStringinfo("ctmsg_url", url);
                        }
                }
            }
        } catch (Exception e) {
            LogUtil.i("XBLDHW_UPDATELIST", "parse statics error");
            //如果解析产生异常
            setStatics("");
            return false;
        }
        return true;
    }

    /**
     * Rebuilds mIdsArray and both group lists from scratch. For each uclist entry, ids and ats are
     * pipe-separated lists paired by position; e.g. ids "101|102|103" and ats "1|2" give {101=1,
     * 102=2}, dropping 103, which has no partner, and a non-numeric at becomes 0. An entry whose
     * table ends up empty is not added to mIdsArray.
     */
    private void resolveUclist(JSONArray jArray) {
        mIdsArray.clear();
        mEjGrouplist.clear();
        mEjGroupNewlist.clear();

        int len = jArray.length();
        JSONObject jObj;
        for (int i = 0; i < len; i++) {
            jObj = Utils.jsTryJSONObject(i, jArray);
            if (jObj == null)
                continue;
            String ids = Utils.jsTryStr("ids", jObj);
            int eid = Utils.jsTryInt("eid", jObj);
            HashMap<String, Integer> list = null;
            // When ids is empty no table is built; the entry's sublist and grouplist are still
            // read, and sublist groups then get an empty cidspaid.
            if (!TextUtils.isEmpty(ids)) {
                // Spaces are stripped so that "101 | 102" pairs the same way as "101|102".
                if (ids.contains(" "))
                    ids = ids.replace(" ", "");
                String ats = Utils.jsTryStr("ats", jObj);
                if (ats.contains(" "))
                    ats = ats.replace(" ", "");
                // split takes a regular expression, so the pipe is escaped; unescaped, it would
                // split between every character.
                String[] idArray = ids.split("\\|");
                String[] atArray = ats.split("\\|");
                if (idArray != null && atArray != null) {
                    list = new HashMap<String, Integer>();
                    int len1 = idArray.length;
                    int len2 = atArray.length;
                    int bindId;
                    for (int j = 0; j < len1; j++) {
                        if (j < len2) {
                            bindId = Utils.strTryInt(atArray[j], 0);
                            list.put(idArray[j], bindId);
                        }
                    }
                    if (list.size() > 0)
                        mIdsArray.append(eid, list);
                }
            }

            // The sublist is parsed before the grouplist of the same entry because
            // resolveGroupInfo looks up GroupVo items in mEjGrouplist by eid and cid.
            JSONArray slArray = Utils.jsTryJSONArray("sublist", jObj);
            if (slArray != null) {
                int lenOfsub = slArray.length();
                GroupVo gv;
                JSONObject gObj;
                for (int j = 0; j < lenOfsub; j++) {
                    gObj = Utils.jsTryJSONObject(j, slArray);
                    if (gObj != null) {
                        gv = new GroupVo(eid);
                        gv.cid = Utils.jsTryStr("cid", gObj);
                        gv.cname = Utils.jsTryStr("cname", gObj);
                        gv.cozip = Utils.jsTryStr("cozip", gObj);
                        gv.cids = Utils.jsTryStr("cids", gObj);
                        gv.clogo = Utils.jsTryStr("clogo", gObj);
                        gv.csbag = Utils.jsTryStr("csbag", gObj);
                        gv.csort = Utils.jsTryLong("csort", gObj);
                        gv.cstype = Utils.jsTryInt("cstype", gObj);
                        gv.cidspaid = resolvePaidCids(gv.cids, list);
                        mEjGrouplist.add(gv);
                    }
                }
            }

            JSONArray glArray = Utils.jsTryJSONArray("grouplist", jObj);
            if (glArray != null) {
                int lenOfgroup = glArray.length();
                GroupNewVo gv;
                JSONObject gObj;
                for (int j = 0; j < lenOfgroup; j++) {
                    gObj = Utils.jsTryJSONObject(j, glArray);
                    if (gObj != null) {
                        gv = new GroupNewVo(eid);
                        gv.gid = Utils.jsTryStr("gid", gObj);
                        gv.gids = Utils.jsTryStr("gids", gObj);
                        gv.glogo = Utils.jsTryStr("glogo", gObj);
                        gv.gname = Utils.jsTryStr("gname", gObj);
                        gv.gozip = Utils.jsTryStr("gozip", gObj);
                        gv.gsort = Utils.jsTryStr("gsort", gObj);
                        resolveGroupInfo(gv, list);
                        mEjGroupNewlist.add(gv);
                    }
                }
            }
        }
    }

    /**
     * Merges the cids of every GroupVo named in gids into one pipe-separated cids string. The
     * first gid's cids are added as they are, and later ones only when not yet present; e.g. gids
     * "g1|g2", with g1 cids "a|b" and g2 cids "b|c", give "a|b|c". choose becomes 1 when gids
     * names more than one group. cidspaid keeps only merged ids that are keys of allPaidlist.
     * Nothing happens while mEjGrouplist is empty.
     */
    private void resolveGroupInfo(GroupNewVo gv, HashMap<String, Integer> allPaidlist) {
        if (mEjGrouplist != null && mEjGrouplist.size() > 0) {
            if (!TextUtils.isEmpty(gv.gids) && gv.gids.contains(" "))
                gv.gids = gv.gids.replace(" ", "");
            String[] idArray = gv.gids.split("\\|");
            if (idArray != null && idArray.length > 0) {
                gv.choose = (idArray.length > 1) ? 1 : 0;
                ArrayList<String> list = new ArrayList<String>();
                boolean needSearch;
                String[] cidArray;
                for (int i = 0; i < idArray.length; i++) {
                    needSearch = (i == 0) ? false : true;
                    // Only the first GroupVo with the same eid and cid is used for each gid; an
                    // unmatched gid contributes nothing.
                    for (GroupVo vo : mEjGrouplist) {
                        if (gv.eid == vo.eid && idArray[i].equals(vo.cid)) {
                            if (!TextUtils.isEmpty(vo.cids) && vo.cids.contains(" "))
                                vo.cids = vo.cids.replace(" ", "");
                            cidArray = vo.cids.split("\\|");
                            for (String cid : cidArray) {
                                if (!needSearch)
                                    list.add(cid);
                                else if (needSearch && list.indexOf(cid) == -1)
                                    list.add(cid);
                            }
                            break;
                        }
                    }
                }
                if (list.size() > 0) {
                    StringBuilder sbCids = new StringBuilder();
                    for (int i = 0; i < list.size(); i++) {
                        // The isEmpty check decides whether a separator is needed, so no leading
                        // pipe is written.
                        if (TextUtils.isEmpty(sbCids.toString()))
                            sbCids.append(list.get(i));
                        else
                            sbCids.append("|" + list.get(i));
                    }
                    gv.cids = sbCids.toString();
                }
                if (allPaidlist != null && allPaidlist.size() > 0 && list.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < list.size(); i++) {
                        if (allPaidlist.containsKey(list.get(i))) {
                            if (TextUtils.isEmpty(sb.toString()))
                                sb.append(list.get(i));
                            else
                                sb.append("|" + list.get(i));
                        }
                    }
                    gv.cidspaid = sb.toString();
                }
            }
        }
    }

    /**
     * Filters a pipe-separated cid string down to the cids that are keys of the table, keeping
     * their order; e.g. "101|104|102" with keys 101 and 102 gives "101|102". A null or empty table
     * gives an empty string.
     */
    private String resolvePaidCids(String cids, HashMap<String, Integer> list) {
        String result = "";
        if (list != null && list.size() > 0) {
            if (cids.contains(" "))
                cids = cids.replace(" ", "");
            String[] idArray = cids.split("\\|");
            if (idArray != null && idArray.length > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < idArray.length; i++) {
                    if (list.containsKey(idArray[i])) {
                        if (TextUtils.isEmpty(sb.toString()))
                            sb.append(idArray[i]);
                        else
                            sb.append("|" + idArray[i]);
                    }
                }
                result = sb.toString();
            }
        }
        return result;
    }

    /**
     * Writes the text to static.txt at the root of AppConst.SD through FileUtils.saveBabyInfo.
     */
    public void saveStatics(String saveString) {
        FileUtils.saveBabyInfo(AppConst.SD + File.separator + "static.txt", saveString);
    }

    /**
     * Skipped entirely when Settings.isForBuildIn is set. An empty cached catalog string is
     * replaced by the bundled JSON from Settings, and isLocalJs tells the parsers which source
     * they got. parseStatistics runs first because parseStatistics2 reads the mIdsArray it builds.
     */
    private void initStatic() {
        if (!Settings.isForBuildIn) {
            boolean isLocalJs = false;
            if (TextUtils.isEmpty(mSettings.statics)) {
                isLocalJs = true;
                mSettings.statics = mSettings.getFirstJoson();
            }
            JSONTokener jsonTokener = new JSONTokener(mSettings.statics);
            parseStatistics(jsonTokener, isLocalJs);

            isLocalJs = false;
            if (TextUtils.isEmpty(mSettings.statics2)) {
                isLocalJs = true;
                mSettings.statics2 = mSettings.getFirstJoson2();
            }
            parseStatistics2(mSettings.statics2, isLocalJs);
        }
    }

    /**
     * Puts both buffers into one editor and commits once, then drops both maps so later buffered
     * writes start fresh. A key present in both maps ends with the lastuseMap value, because that
     * map is written second.
     */
    private void saveSharedPreferences() {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = mSharedPreferences.edit();

        Iterator<Map.Entry<String, Long>> iter;
        Map.Entry<String, Long> entry;
        if (updateMap != null) {
            iter = updateMap.entrySet().iterator();
            while (iter.hasNext()) {
                entry = iter.next();
                edit.putLong(entry.getKey(), entry.getValue());
            }
        }

        if (lastuseMap != null) {
            iter = lastuseMap.entrySet().iterator();
            while (iter.hasNext()) {
                entry = iter.next();
                edit.putLong(entry.getKey(), entry.getValue());
            }
        }
        edit.commit();

        updateMap = null;
        lastuseMap = null;
    }

    /**
     * True only when an item with this id exists and reports isFileGood; the check methods that
     * follow apply the same test to their own lists.
     */
    public boolean checkIsGewuFileGood(String id) {
        for (int i = 0; i < mGewuList.size(); i++) {
            Gewu tmp = mGewuList.get(i);
            if (tmp.getId().equals(id) && tmp.isFileGood()) {
                return true;
            }
        }
        return false;
    }

    public boolean checkIsTanshiFileGood(String id) {
        for (int i = 0; i < mTangshiList.size(); i++) {
            Tangshi tmp = mTangshiList.get(i);
            if (tmp.getId().equals(id) && tmp.isFileGood()) {
                return true;
            }
        }
        return false;
    }

    public boolean checkIsXuetangFileGood(String id) {
        for (int i = 0; i < mXuetangList.size(); i++) {
            Xuetang tmp = mXuetangList.get(i);
            if (tmp.getId().equals(id) && tmp.isFileGood()) {
                return true;
            }
        }
        return false;
    }

    public boolean checkIsZhutiFileGood(String id) {
        for (int i = 0; i < mZhutilist.size(); i++) {
            Zhuti tmp = mZhutilist.get(i);
            if (tmp.getId().equals(id) && tmp.isFileGood()) {
                return true;
            }
        }
        return false;
    }

    public boolean checkIsZhutiPatchFileGood(String id) {
        for (int i = 0; i < mZhutiPatchlist.size(); i++) {
            ZhutiPatch tmp = mZhutiPatchlist.get(i);
            if (tmp.getId().equals(id) && tmp.isFileGood()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Returns the id after curId among items whose file exists and is good, wrapping to the first;
     * e.g. good ids 3, 5 and 9 with curId 9 give 3. A curId that is not among them, including with
     * no good items at all, is returned unchanged.
     */
    public String getNextGewuId(String curId) {
        List<Gewu> goodFiles = new ArrayList<Gewu>();
        for (int i = 0; i < mGewuList.size(); i++) {
            Gewu tmp = mGewuList.get(i);
            if (tmp.isFileExist() && tmp.isFileGood()) {
                goodFiles.add(tmp);
            }
        }
        for (int i = 0; i < goodFiles.size(); i++) {
            if (goodFiles.get(i).getId().equals(curId)) {
                if (i == goodFiles.size() - 1) {
                    curId = goodFiles.get(0).getId();
                } else {
                    curId = goodFiles.get(i + 1).getId();
                }
                break;
            }
        }
        return curId;
    }

    /**
     * Same cycling rule as getNextGewuId, over the Tangshi list; getNextXuetangId does the same
     * for Xuetang.
     */
    public String getNextTangshiId(String curId) {
        List<Tangshi> goodFiles = new ArrayList<Tangshi>();
        for (int i = 0; i < mTangshiList.size(); i++) {
            Tangshi tmp = mTangshiList.get(i);
            if (tmp.isFileExist() && tmp.isFileGood()) {
                goodFiles.add(tmp);
            }
        }
        for (int i = 0; i < goodFiles.size(); i++) {
            if (goodFiles.get(i).getId().equals(curId)) {
                if (i == goodFiles.size() - 1) {
                    curId = goodFiles.get(0).getId();
                } else {
                    curId = goodFiles.get(i + 1).getId();
                }
                break;
            }
        }
        return curId;
    }

    public String getNextXuetangId(String curId) {
        List<Xuetang> goodFiles = new ArrayList<Xuetang>();
        for (int i = 0; i < mXuetangList.size(); i++) {
            Xuetang tmp = mXuetangList.get(i);
            if (tmp.isFileExist() && tmp.isFileGood()) {
                goodFiles.add(tmp);
            }
        }
        for (int i = 0; i < goodFiles.size(); i++) {
            if (goodFiles.get(i).getId().equals(curId)) {
                if (i == goodFiles.size() - 1) {
                    curId = goodFiles.get(0).getId();
                } else {
                    curId = goodFiles.get(i + 1).getId();
                }
                break;
            }
        }
        return curId;
    }

    /**
     * Counting runs on a new thread, so ContentVo.fileNumMap fills asynchronously after this
     * returns.
     */
    public void fillFileNumMap() {
        Thread t = new Thread(new CheckFileNumRunnable());
        t.start();
    }

    /**
     * Walks all seven lists and stores each item's file count under the type and id joined by an
     * underscore, e.g. "2_15". Any exception ends the whole pass and leaves the lists after it
     * uncounted.
     */
    public class CheckFileNumRunnable implements Runnable {
        @Override
        public void run() {
            try {
                for (int i = 0; i < mGewuList.size(); i++) {
                    ContentVo vo = mGewuList.get(i);
                    if (vo != null)
                        ContentVo.fileNumMap.put(vo.type + "_" + vo.getId(), Utils.countFilesTotal(vo.getFolder()));
                }
                for (int i = 0; i < mGushilist.size(); i++) {
                    ContentVo vo = mGushilist.get(i);
                    if (vo != null)
                        ContentVo.fileNumMap.put(vo.type + "_" + vo.getId(), Utils.countFilesTotal(vo.getFolder()));
                }
                for (int i = 0; i < mTangshiList.size(); i++) {
                    ContentVo vo = mTangshiList.get(i);
                    if (vo != null)
                        ContentVo.fileNumMap.put(vo.type + "_" + vo.getId(), Utils.countFilesTotal(vo.getFolder()));
                }
                for (int i = 0; i < mBaoxianglist.size(); i++) {
                    ContentVo vo = mBaoxianglist.get(i);
                    if (vo != null)
                        ContentVo.fileNumMap.put(vo.type + "_" + vo.getId(), Utils.countFilesTotal(vo.getFolder()));
                }
                for (int i = 0; i < mXuetangList.size(); i++) {
                    ContentVo vo = mXuetangList.get(i);
                    if (vo != null)
                        ContentVo.fileNumMap.put(vo.type + "_" + vo.getId(), Utils.countFilesTotal(vo.getFolder()));
                }
                for (int i = 0; i < mZhutilist.size(); i++) {
                    ContentVo vo = mZhutilist.get(i);
                    if (vo != null) {
                        int s = Utils.countFilesTotal(vo.getFolder());
                        ContentVo.fileNumMap.put(vo.type + "_" + vo.getId(), s);
                    }
                }
                for (int i = 0; i < mZhutiPatchlist.size(); i++) {
                    ContentVo vo = mZhutiPatchlist.get(i);
                    if (vo != null)
                        ContentVo.fileNumMap.put(vo.type + "_" + vo.getId(), Utils.countFilesTotal(vo.getFolder()));
                }


            } catch (Exception e) {
            }

        }
    }

    /**
     * Returns the same object as getContext, typed as Object.
     */
    public static Object getInstance() {
        return INSTANCE;
    }

    /**
     * Maps the subscriber id prefix to one of three label strings. It returns null when there is
     * no TelephonyManager, no subscriber id or no matching prefix. getSubscriberId requires the
     * READ_PHONE_STATE permission.
     */
    public String getTelProvider() {

        String providersName = null;
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            String IMSI = tm.getSubscriberId();
            if (IMSI == null) {
                return null;
            }
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")) {
                providersName = "IMSI_MOBILECOM";
            } else if (IMSI.startsWith("46001")) {
                providersName = "IMSI_UNICOM";
            } else if (IMSI.startsWith("46003")) {
                providersName = "IMSI_TELCOM";
            }
        }
        return providersName;
    }


    /**
     * Hashes the Android id and the device id joined by an underscore, so the result changes if
     * either id changes.
     */
    public String getMd5AccountId() {
        return MD5.md5(Utils.getAndroidId(this) + "_" + Utils.getDeviceId(this));
    }

    /**
     * Removes one trailing slash, lists an SD-card path from the file system and any other path
     * from the APK assets, and returns entries prefixed with the directory; e.g. "a/b/" holding
     * x.png yields "a/b/x.png". Returns null for a null path, an empty directory or a failed
     * listing.
     */
    public static String[] getFileList(String dirPath) {
        int size = 0;
        if (dirPath == null) {
            return null;
        }

        String[] strArray = null;
        try {
            if (dirPath.lastIndexOf("/") == dirPath.length() - 1) {
                dirPath = dirPath.substring(0, dirPath.length() - 1);
            }
            // The choice is made by substring, so a path containing AppConst.SDPATH anywhere is
            // listed through getSdFiles.
            if (dirPath.indexOf(AppConst.SDPATH) > -1) {
                strArray = getSdFiles(dirPath);
            } else
                strArray = INSTANCE.getAssets().list(dirPath);
            if (strArray != null) {
                size = strArray.length;
            }
        } catch (Exception e) {

        }
        String[] list = null;
        if (size > 0) {
            list = new String[size];
            for (int i = 0; i < list.length; i++) {
                list[i] = dirPath + "/" + strArray[i];
            }
        }
        return list;
    }

    /**
     * Returns bare file names, or null when there is no SD card or the path is not an existing
     * directory.
     */
    private static String[] getSdFiles(String dirPath) {
        String[] fileNames = null;
        try {
            if (!Utils.hasSdcard())
                return null;

            File infoDir = new File(dirPath);

            if (!infoDir.exists() || !infoDir.isDirectory())
                return null;
            File[] fileList = infoDir.listFiles();
            int fileNum = fileList == null ? 0 : fileList.length;
            fileNames = new String[fileNum];
            for (int i = 0; i < fileList.length; i++) {
                fileNames[i] = fileList[i].getName();
            }
        } catch (Exception e) {

        }
        return fileNames;
    }

    public static void changeFileName(String oldWholePath, String newWholePath) {
        File file = new File(oldWholePath);
        if (file.exists()) {
            file.renameTo(new File(newWholePath));
        }
    }


    /**
     * Unmatched types, including 4, fall through to the Baoxiang list size.
     */
    public int getContentSize(int type) {
        return type == 1 ? mGewuList.size()
                : type == 2 ? mGushilist.size()
                : type == 3 ? mTangshiList.size()
                : type == 5 ? mXuetangList.size()
                : type == 6 ? mZhutilist.size()
                : type == 7 ? mZhutiPatchlist.size()
                : mBaoxianglist.size();
    }

    /**
     * Returns 0 when getContentVo finds an item at the index, and otherwise 4 for type 7 and 5 for
     * every other type. The String overload below applies the same mapping to a lookup by id.
     */
    public int getContentDecState(int type, int index) {
        if (type == 7) {
            Log.i("ZhutiPatch", "BaseApplication getContentDecState--->1");
        }
        ContentVo vo = getContentVo(type, index);
        if (vo == null) {
            return type == 7 ? 4 : 5;
        } else {
            return 0;
        }
    }

    public int getContentDecState(int type, String bagId) {
        ContentVo vo = getContentVo(type, bagId);
        if (vo == null) {
            return type == 7 ? 4 : 5;
        } else {
            return 0;
        }
    }

    /**
     * Callers must pass an index that getContentVo resolves, since a null result is dereferenced;
     * getContentId has the same precondition.
     */
    public String getContentLogoPath(int type, int index) {
        ContentVo vo = getContentVo(type, index);
        return vo.getLocalLogoPath();
    }

    public String getContentId(int type, int index) {
        ContentVo vo = getContentVo(type, index);
        return vo.getId();
    }

    /**
     * Unlike getContentSize, type 4 selects the Baoxiang list explicitly and an unknown type
     * returns null; an index past the end also gives null.
     */
    public ContentVo getContentVo(int type, int index) {
        ContentVo vo = null;
        if (type == 1) {
            if (index < mGewuList.size())
                vo = mGewuList.get(index);
        } else if (type == 2) {
            if (index < mGushilist.size())
                vo = mGushilist.get(index);
        } else if (type == 3) {
            if (index < mTangshiList.size())
                vo = mTangshiList.get(index);
        } else if (type == 5) {
            if (index < mXuetangList.size())
                vo = mXuetangList.get(index);
        } else if (type == 4) {
            if (index < mBaoxianglist.size())
                vo = mBaoxianglist.get(index);
        } else if (type == 6) {
            if (index < mZhutilist.size())
                vo = mZhutilist.get(index);
        } else if (type == 7) {
            if (index < mZhutiPatchlist.size())
                vo = mZhutiPatchlist.get(index);
        }
        return vo;
    }

    /**
     * Returns the first group with a matching eid and cid; an exception raised during the scan is
     * caught and yields null.
     */
    public GroupVo getGroupVo(int eid, String cid) {
        try {
            for (int i = 0; i < mEjGrouplist.size(); i++) {
                GroupVo vo = mEjGrouplist.get(i);
                if (vo != null && vo.eid == eid && vo.cid.equals(cid))
                    return vo;
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * type is compared against each group's eid, and the first match wins.
     */
    public GroupNewVo getGroupNewVo(int type, String gid) {
        try {
            for (int i = 0; i < mEjGroupNewlist.size(); i++) {
                GroupNewVo vo = mEjGroupNewlist.get(i);
                if (vo != null && vo.eid == type && vo.gid.equals(gid))
                    return vo;
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Searches the type's list by id, and the first match wins. An exception during the scan, such
     * as from an item with a null id, is caught and turned into null.
     */
    public ContentVo getContentVo(int type, String id) {
        try {
            if (type == 1) {
                for (int i = 0; i < mGewuList.size(); i++) {
                    if (mGewuList.get(i).getId().equals(id))
                        return mGewuList.get(i);
                }
            } else if (type == 2) {
                for (int i = 0; i < mGushilist.size(); i++) {
                    if (mGushilist.get(i).getId().equals(id))
                        return mGushilist.get(i);
                }
            } else if (type == 3) {
                for (int i = 0; i < mTangshiList.size(); i++) {
                    if (mTangshiList.get(i).getId().equals(id))
                        return mTangshiList.get(i);
                }
            } else if (type == 5) {
                for (int i = 0; i < mXuetangList.size(); i++) {
                    if (mXuetangList.get(i).getId().equals(id))
                        return mXuetangList.get(i);
                }
            } else if (type == 4) {
                for (int i = 0; i < mBaoxianglist.size(); i++) {
                    if (mBaoxianglist.get(i).getId().equals(id))
                        return mBaoxianglist.get(i);
                }
            } else if (type == 6) {
                for (int i = 0; i < mZhutilist.size(); i++) {
                    if (mZhutilist.get(i).getId().equals(id))
                        return mZhutilist.get(i);
                }
            } else if (type == 7) {
                for (int i = 0; i < mZhutiPatchlist.size(); i++) {
                    if (mZhutiPatchlist.get(i).getId().equals(id))
                        return mZhutiPatchlist.get(i);
                }
            }
        } catch (Exception e) {

        }
        return null;
    }


    /**
     * Splits a file name such as GS50_12.png into a prefix and an id, then sets the matching
     * item's local logo path to AppConst.MENU_LOGO plus the file name. Any prefix containing GW
     * maps to type 1, while the others must match exactly. Names that do not split into exactly
     * two parts are ignored.
     */
    public void setContentVoLogoPath(String downLogo) {
        String[] downLogoList = downLogo.replace(".png", "").split("_");
        if (downLogoList.length == 2) {
            ContentVo vo = null;
            if (downLogoList[0].contains("GW")) {
                vo = getContentVo(1, downLogoList[1]);
            } else if (downLogoList[0].equals("GS50")) {
                vo = getContentVo(2, downLogoList[1]);
            } else if (downLogoList[0].equals("GX50")) {
                vo = getContentVo(3, downLogoList[1]);
            } else if (downLogoList[0].equals("XT50")) {
                vo = getContentVo(5, downLogoList[1]);
            } else if (downLogoList[0].equals("ZT50")) {
                vo = getContentVo(6, downLogoList[1]);
            } else if (downLogoList[0].equals("PB50")) {
                vo = getContentVo(4, downLogoList[1]);
            }
            if (vo != null)
                vo.setLocalLogoPath(AppConst.MENU_LOGO + downLogo);
        }
    }

    public static String getSdcardPath() {
        return AppConst.SD;
    }

    /**
     * 是否需要启用高清材料标志
     *
     * @return 2:低清 1:高清
     */
    public int getIsUseHdScreen() {
        int nHdType = 2;        //默认低分辨率设备
        DisplayMetrics dm = getResources().getDisplayMetrics();
        System.out.println("屏幕DPI：" + dm.densityDpi);
        if (dm.densityDpi >= DisplayMetrics.DENSITY_DEFAULT) {    //dpi >= 160 才可能是高清
            // E.g. 1280x720 gives 921,600 pixels and passes, while 960x540 gives 518,400 and stays
            // low. A memoryCap of -1, meaning unreadable, counts as enough memory.
            int nScreenScore = dm.widthPixels * dm.heightPixels;
            System.out.println("屏幕总像素：" + nScreenScore);
            if (nScreenScore >= 770000 &&
                    (memoryCap >= 512 || memoryCap == -1)) {
                nHdType = 1;
            }
        }
        System.out.println("高清结果:" + nHdType);
        return nHdType;
    }

    /*
     * 获取总内存大小，单位MB
     */
    public int getMemoryCap() {
        int memoryMb = -1;
        try {
            String meminfoPath = "/proc/meminfo";
            FileReader fileReader = new FileReader(meminfoPath);
            BufferedReader reader = new BufferedReader(fileReader, 8192);
            // Only the first line is read, such as "MemTotal: 3000000 kB". Its second
            // whitespace-separated field is converted and rounded up to MB: 3000000 / 1024 =
            // 2929.69 gives 2930. Any failure leaves -1.
            String line = reader.readLine();
            String[] parts = line.split("\\s+");
            for (String part : parts) {
                Log.i(line, part + "\t");
            }
            int memoryKb = Integer.valueOf(parts[1]);
            memoryMb = (int) Math.ceil(memoryKb / 1024.0);
            reader.close();
            System.out.println("总内存：" + memoryMb);
        } catch (Exception e) {
            System.out.println("内存文件找不到");
        }
        return memoryMb;
    }


    /**
     * DefaultDataSourceFactory serves local, asset and content URIs itself and delegates http and
     * https to the factory built below, which shares the same bandwidth meter and the userAgent
     * set in onCreate.
     */
    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(this, bandwidthMeter,
                buildHttpDataSourceFactory(bandwidthMeter));
    }

    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
    }

    public void setWxsubscribeOnce(boolean subscribe) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.edit().putBoolean(AppConst.KEY_WXSUBSCRIBE_ONCE, subscribe).commit();
    }

    // 获取微信场景值
    public int getWeixinScene() {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Counts calls and persists the count up to 100: a stored 0 returns 1 and stores 1, and
        // once 100 is stored every call returns 100 without writing.
        int scene = mSharedPreferences.getInt("KEY_WEIXIN_SCENE", 0);
        if (scene < 100) {
            scene++;
            mSharedPreferences.edit().putInt("KEY_WEIXIN_SCENE", scene).commit();
        }
        return scene;
    }
}

/*
 * Keeps process-wide account, device and app settings in static fields, along with the key names
 * under which many of them are saved in the default SharedPreferences. parseAccountJson copies a
 * server account object into the static fields, saves them in one commit, sends a broadcast and
 * then calls DataInitUtil.initData. logout resets the saved account keys and deletes the cached
 * head image, but does not change the static fields. cleanUserInfo clears some static profile
 * fields and deletes the same image. getFormatter keeps one SimpleDateFormat per pattern, and
 * isCourseObtainedToday uses it.
 */
package com.norvomex.main.model;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.util.DataInitUtil;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Service {
	// 属性名
	public final static int IS_HD = 1;
	public final static int NOT_HD = 2;

	public final static String KEY_ISFIRSTSTART = "isFirstStart";
	public final static String LAST_VERSION_CODE = "LAST_VERSION_CODE";

	public final static String KEY_LAST_START_SHOW = "startshow";
	public final static String KEY_LAST_START_SHOW_URL = "startshowUrl";
	public final static String KEY_LAST_START_SHOW_LAST_MODIFIED = "startshowLastModified";
	public final static String KEY_LAST_START_SHOW_LENGTH = "startshowLength";
	public final static String KEY_LAST_CONTENT_TIME = "KEY_LAST_CONTENT_TIME";
	public final static String KEY_LAST_STATICS = "statics38";//上次统计信息
	public final static String KEY_LAST_STATICS2 = "KEY_LAST_STATICS2";//上次统计信息，新的方案
	public final static String KEY_WEIXIN_SCENE = "KEY_WEIXIN_SCENE";
	public static String WEIXIN_APPID = "";
	public static String WEIXIN_TEMPLET_ID = "";
	public static String SMS_SECRET = "";
	public static int lessonId;
	public static String htip;
	public static String startshow;
	public static String startshowUrl;
	public static long startshowLastModified;
	public static long startshowLength;
	public static long lastContentTime = 0;
	public static boolean isForBuildIn = false;

	public static String factory = "";

	public static int isHd = NOT_HD;

	public static boolean login = false;

	public static final String SHARE_ERJI_DATA = "SHARE_ERJI_DATA";
	public static final String SHARE_SERVICE_CACHE = "SHARE_SERVICE_CACHE";

	// 设备
	public static String deviceManufacturer = "";
	public static String deviceModel = "";
	public static String osVersion = "";
	public static String bindPhone = "";
	public static String bindWeixin = "";

	/**
	 * Cache of formatters keyed by pattern string; every caller asking for the same pattern gets
	 * the same instance, so changing its settings affects all later callers.
	 */
	private static Map<String, SimpleDateFormat> formatEngines = new HashMap<String, SimpleDateFormat>();

	/**
	 * Returns the cached formatter for the pattern, creating and storing it on first request; two
	 * calls with "yyyy-MM-dd" return the same object. The map is recreated if it has been set to
	 * null.
	 */
	public static SimpleDateFormat getFormatter(String format) {
		if (formatEngines == null) {
			formatEngines = new HashMap<String, SimpleDateFormat>();
		}
		SimpleDateFormat sdf;
		if (formatEngines.containsKey(format)) {
			sdf = formatEngines.get(format);
		} else {
			sdf = new SimpleDateFormat(format);
			formatEngines.put(format, sdf);
		}
		return sdf;
	}

	public static String udid = "";
	public static String deviceid = "";// 实际设备号
	public static boolean hasSimCard = false;

	public static int initLeapId = 0;
	public static String initLeapToken = "";
	public static String env_secret = "";
	public static String memberpriceJson = "";
	public static int checkPriceIndex = 0;
	public static long login_last_time = 0;

	public static long currentEnterStamp = 0;
	public static long currentCourseEndtime = 0;
	public static boolean isSubscribeOnce = false;


	// 网络请求地址
	public static final String baseUrl = LogUtil.DEBUG ? "http://test.app.example" : "http://app.example/";
	public static final String KEY_DEVICE_MANUFACTURER = "KEY_DEVICE_MANUFACTURER";
	public static final String KEY_DEVICE_MODEL = "KEY_DEVICE_MODEL";
	public static final String KEY_DEVICE_OSVERSION = "KEY_DEVICE_OSVERSION";
	public static final String KEY_DEVICE_PRODUCT = "KEY_DEVICE_PRODUCT";
	public static final String KEY_TELEPHONY_SERVICE_DEVICE_ID = "KEY_TELEPHONY_SERVICE_DEVICE_ID";
	public static final String KEY_APPOPENID = "KEY_APPOPENID";
	public static final String KEY_BABYNAME = "KEY_BABYNAME";
	public static final String KEY_BIND_MOBILE = "KEY_BIND_MOBILE";
	public static final String KEY_BIND_WEIXIN = "KEY_BIND_WEIXIN";
	public static final String KEY_BIRTHDAY = "KEY_BIRTHDAY";
	public static final String KEY_BUY_COUNT = "KEY_BUY_COUNT";
	public static final String KEY_CHANNEL_ID = "KEY_CHANNEL_ID";
	public static final String KEY_CITY = "KEY_CITY";
	public static final String KEY_COUNTRY = "KEY_COUNTRY";
	public static final String KEY_COURSE_OBTAINED_DATE = "KEY_COURSE_OBTAINED_DATE";
	public static final String KEY_CSSUBSCRIBE = "KEY_CSSUBSCRIBE";
	public static final String KEY_FREEDAY = "KEY_FREEDAY";
	public static final String KEY_GENDER = "KEY_GENDER";
	public static final String KEY_HEADIMG = "KEY_HEADIMG";
	public static final String KEY_MTIME = "KEY_MTIME";
	public static final String KEY_NICKNAME = "KEY_NICKNAME";
	public static final String KEY_PINYIN = "KEY_PINYIN";
	public static final String KEY_PROVINCE = "KEY_PROVINCE";
	public static final String KEY_RED_DOT = "KEY_RED_DOT";
	public static final String KEY_STAR_COUNT = "KEY_STAR_COUNT";
	public static final String KEY_UID = "KEY_UID";
	public static final String KEY_VIP = "KEY_VIP";
	public static final String KEY_VIPEND = "KEY_VIPEND";
	public static final String KEY_VIP_STATUS = "KEY_VIP_STATUS";
	public static final String KEY_WXOPENID = "KEY_WXOPENID";
	public static final String KEY_WXAPPOPENID = "KEY_WXAPPOPENID";
	public static final String KEY_WXSUBSCRIBE = "KEY_WXSUBSCRIBE";
	public static final String KEY_UNIONID = "KEY_UNIONID";
	public static final String KEY_PHONE = "KEY_PHONE";

	public static final String KEY_MOBILE_HISTORY = "KEY_MOBILE_HISTORY";
	public static final String KEY_NAMEMP3 = "nameMp3";
	public static final String KEY_COURSELIST = "KEY_COURSELIST";
	public static final String KEY_MEMBERPRICE_LIST = "KEY_MEMBERPRICE_LIST";
	public static final String KEY_INITDATABASE = "initdatabase26";
	public static final String KEY_LEAP_INITID= "KEY_LEAP_INITID";
	public static final String KEY_LEAP_INITTOKEN= "KEY_LEAP_INITTOKEN";
	public static final String KEY_ENVS= "KEY_ENVS";

	public static final String KEY_NAME_STATE= "nameState";

	public static String appOpenId = "";
	public static String babyName = "";
	public static String birthday = "";
	public static String city = "";
	public static String country = "";
	public static String cssubscribe = "";
	/**
	 * Starts at 0, but parseAccountJson passes -1 as the fallback when it reads gender, so the two
	 * paths can give different values.
	 */
	public static int gender = 0;
	public static String headimg = "";
	public static int mtime = 0;
	public static String nameMp3 = "";
	public static String nickname = "";
	public static String phone = "";
	public static String pinyin = "";
	public static String province = "";
	public static int red_dot = 0;
	public static int uid = 0;
	public static String unionId = "";
	public static int vip = 0;
	public static int vip_end = 0;
	public static String wxOpenId = "";
	public static String wxappOpenId = "";
	public static String wxsubscribe = "";
	public static int star_count = 0;
	public static int buycnt = 0;
	public static String courseObtainedDate = "";
	public static int preMinute = 3;
	public static int channelId = 0;
	public static int freeday = 0;
	public static int vipstatus = 0;
	public static String coupon = "";
	public static int breakmsg_id = 0;
	public static String breakmsg = "";
	public static String livequitmsg = "";
	public static long init_leap_sdk_tick = 0;
	public static String device = "";

	public static final String KEY_ISUPLOAD_BABYINFO = "isupload_babyinfo";
	public static final String KEY_UPLOAD_STATE = "upload_state";

	public static boolean isupload_babyinfo = false;
	public static boolean upload_state      = false;

	public static boolean isFirstStart      = true;
	public static final String KEY_UDID ="udid";
	public static final String KEY_ULOG ="ulog";

	/**
	 * Formats the current time in the device's default time zone with the shared "yyyy-MM-dd"
	 * formatter and compares it exactly to courseObtainedDate. A stored value in any other format
	 * never matches.
	 */
	public static boolean isCourseObtainedToday() {
		SimpleDateFormat format = getFormatter("yyyy-MM-dd");
		String curDate = format.format(new Date());
		// The call is made on the freshly formatted string, so a null courseObtainedDate returns
		// false instead of throwing.
		return curDate.equals(Service.courseObtainedDate);
	}

	public static String dateTime = "";
	public static final String KEY_DATETIME ="datetime";
	public static final String KEY_DEVICE ="device";

	public static final String REPARE_TIP_COUNT = "REPARE_TIP_COUNT2";
	public static String BaiduMobAd_CHANNEL;

	public static int nameState = 0;

	/**
	 * Only static members are used, so no instance is ever created.
	 */
	private Service() {
	}

	/**
	 * Resets only the in-memory fields listed below; uid, login and the saved preferences are left
	 * as they are.
	 */
	public static void cleanUserInfo() {
		headimg = "";
		mtime = 0;
		nameMp3 = "";
		nickname = "";
		phone = "";
		pinyin = "";
		File oldFile = new File(AppConst.MENU_INFO_DIRECTORY + "babyhead.jpg");
        if (oldFile.exists()) oldFile.delete();
	}

	/**
	 * Does nothing for a null msg. uid, phone and headimg are always applied. The rest of the
	 * profile is applied only on login, or when the server mtime is newer than the local one.
	 * Example: local mtime 100 with server mtime 100 and isLogin false gives flag false, so only
	 * the first three fields are saved and no broadcast is sent. A server mtime of 120 updates
	 * every field and broadcasts.
	 */
	public static void parseAccountJson(JSONObject msg, boolean isLogin) {
		if(msg != null){
			boolean flag = true;
			SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(BaseApplication.INSTANCE);
			SharedPreferences.Editor edit = share.edit();
			uid = Utils.jsTryInt("uid", msg);
			phone = Utils.jsTryStr("phone", msg);
			headimg = Utils.jsTryStr("headimg", msg);
			edit.putInt(KEY_UID, uid);
			edit.putString(KEY_PHONE, phone);
			edit.putString(KEY_HEADIMG, headimg);
			// Derived only from uid, so a uid of 0 or below leaves the user logged out.
			login = uid > 0;
			if (!isLogin) {
				int mt = Utils.jsTryInt("mtime", msg);
				// Strict less-than: an equal mtime counts as unchanged.
				flag = mtime < mt;
			}
			if (flag) {
				appOpenId = Utils.jsTryStr("appOpenId", msg);
				babyName = Utils.jsTryStr("babyname", msg);
				birthday = Utils.jsTryStr("birthday", msg);
				city = Utils.jsTryStr("city", msg);
				country = Utils.jsTryStr("country", msg);
				cssubscribe = Utils.jsTryStr("cssubscribe", msg);
				gender = Utils.jsTryInt("gender", msg, -1);
				// Stored here so the next non-login call compares against this value.
				mtime = Utils.jsTryInt("mtime", msg);
				nameMp3 = Utils.jsTryStr("namemp3", msg);
				nickname = Utils.jsTryStr("nickname", msg);
				pinyin = Utils.jsTryStr("pinyin", msg);
				province = Utils.jsTryStr("province", msg);
				unionId = Utils.jsTryStr("unionId", msg);
				wxOpenId = Utils.jsTryStr("wxOpenId", msg);
				wxappOpenId = Utils.jsTryStr("wxappOpenId", msg);
				wxsubscribe = Utils.jsTryStr("wxsubscribe", msg);
				star_count  = Utils.jsTryInt("star_count", msg);
				edit.putString(KEY_APPOPENID, appOpenId);
				edit.putString(KEY_BABYNAME, babyName);
				edit.putString(KEY_BIRTHDAY, birthday);
				edit.putString(KEY_CITY, city);
				edit.putString(KEY_COUNTRY, country);
				edit.putString(KEY_CSSUBSCRIBE, cssubscribe);
				edit.putInt(KEY_GENDER, gender);
				edit.putInt(KEY_MTIME, mtime);
				edit.putString(KEY_NAMEMP3, nameMp3);
				edit.putString(KEY_NICKNAME, nickname);
				edit.putString(KEY_PINYIN, pinyin);
				edit.putString(KEY_PROVINCE, province);
				edit.putString(KEY_UNIONID, unionId);
				edit.putString(KEY_WXOPENID, wxOpenId);
				edit.putString(KEY_WXAPPOPENID, wxappOpenId);
				edit.putString(KEY_WXSUBSCRIBE, wxsubscribe);
				edit.putInt(KEY_STAR_COUNT, star_count);
				// The static fields are already set at this point, but the preference edits are
				// not committed until after the broadcast.
				LocalBroadcast.getLocalBroadcast().sendBroadcast(
						new Intent("RECEIVE_ACCOUNTINFO_RESULT"));
			}
			// A single synchronous commit writes every staged key at once; its boolean result is
			// not checked.
			edit.commit();
			// Runs for every non-null msg, after the commit, whether or not the profile changed.
			DataInitUtil.initData();
		}
	}


	/**
	 * Also clears red dot, VIP and VIP-end keys, which parseAccountJson never writes. Static
	 * fields such as uid and login keep their values until they are set again elsewhere.
	 */
	public static void logout(){
		SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(BaseApplication.INSTANCE);
		SharedPreferences.Editor edit = share.edit();
		edit.putInt(KEY_RED_DOT, 0);
		edit.putInt(KEY_UID, 0);
		edit.putInt(KEY_VIP, 0);
		edit.putInt(KEY_VIPEND, 0);
		edit.putString(KEY_PHONE, "");
		edit.putString(KEY_HEADIMG, "");
		edit.putString(KEY_APPOPENID, "");
		edit.putString(KEY_BABYNAME, "");
		edit.putString(KEY_BIRTHDAY, "");
		edit.putString(KEY_CITY, "");
		edit.putString(KEY_COUNTRY, "");
		edit.putString(KEY_CSSUBSCRIBE, "");
		edit.putInt(KEY_GENDER, 0);
		edit.putInt(KEY_MTIME, 0);
		edit.putString(KEY_NAMEMP3, "");
		edit.putString(KEY_NICKNAME, "");
		edit.putString(KEY_PINYIN, "");
		edit.putString(KEY_PROVINCE, "");
		edit.putString(KEY_UNIONID, "");
		edit.putString(KEY_WXOPENID, "");
		edit.putString(KEY_WXAPPOPENID, "");
		edit.putString(KEY_WXSUBSCRIBE, "");
		edit.putInt(KEY_STAR_COUNT, 0);
		edit.commit();
		// The same head image file that cleanUserInfo deletes; the result of delete is ignored.
		File oldFile = new File(AppConst.MENU_INFO_DIRECTORY + "babyhead.jpg");
		if (oldFile.exists()) {
			oldFile.delete();
		}
	}

}

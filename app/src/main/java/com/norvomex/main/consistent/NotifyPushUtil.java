/*
 * Keeps two kinds of scheduled notification, a general one and a "redpot" one, whose fields are
 * read from server JSON and stored in the SHARE_NOTIFY_SETTING preferences file through a
 * getter/setter pair per field. parseNotifyMsg stores the general fields and clears the stored
 * check date when a visible field changes. getNotificationDate then combines that check date with
 * duday and stime to pick the next firing time, which startPushNotifyAlarm hands to AlarmManager,
 * and popNotification stamps the check date again when it posts. parseRedpotMsg stores the redpot
 * fields and, depending on the stored newmsg value, either clears the launcher badge or arms the
 * redpot alarm; showRedpotNotification compares the static newinfoEt with the stored et to decide
 * whether to badge and post. Show and click counts pile up in preferences until the report methods
 * zero them.
 */
package com.norvomex.main.consistent;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.SplashActivity;
import com.norvomex.main.Norvomex;
import com.norvomex.main.util.Utils;
import com.dorronex.xbldhwtv.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import me.leolin.shortcutbadger.ShortcutBadger;
import org.json.JSONObject;

public class NotifyPushUtil {
	/**
	 * One formatter is shared by every parse in this class; callers build "date time:00" strings
	 * so the seconds field is present, and the "dd" field also accepts the one-digit day that
	 * getDateString can produce.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static String MsgComeAction = "com.norvomex.main.PUSH_MSG_COME";
	public static final String TAG = "NotifyPushUtil";
	public static final String SHARE_NOTIFY_SETTING = "SHARE_NOTIFY_SETTING";
	
	/**
	 * Preference keys inside SHARE_NOTIFY_SETTING; this one backs getChannelId/setChannelId.
	 */
	public final static String KEY_BDPUSH_CHANNELID = "KEY_BDPUSH_CHANNELID";
	/**
	 * Keys for the general notification. CHECKDATE holds the getDateString day of the last pop,
	 * REQUEST_ALARM_STIME the last request time in epoch milliseconds, and REQUEST_BEFORE_SECONDS
	 * the lead chosen once by getReqBNSeconds.
	 */
	public final static String KEY_NOTIFY_ID = "KEY_NOTIFY_ID";
	public final static String KEY_NOTIFY_DUDAY = "KEY_NOTIFY_DUDAY";
	public final static String KEY_NOTIFY_CHECKDATE = "KEY_NOTIFY_CHECKDATE";
	public final static String KEY_NOTIFY_STIME = "KEY_NOTIFY_STIME";
	public final static String KEY_NOTIFY_NTIME = "KEY_NOTIFY_NTIME";
	public final static String KEY_NOTIFY_TITLE = "KEY_NOTIFY_TITLE";
	public final static String KEY_NOTIFY_CONTENT = "KEY_NOTIFY_CONTENT";
	public final static String KEY_NOTIFY_METHOD = "KEY_NOTIFY_METHOD";
	public final static String KEY_NOTIFY_VALUE = "KEY_NOTIFY_VALUE";
	public final static String KEY_NOTIFY_HAVEMSG = "KEY_NOTIFY_HAVEMSG";
	public final static String KEY_NOTIFY_XTID = "KEY_NOTIFY_XTID";
	public final static String KEY_NOTIFY_REQUEST_ALARM_STIME = "KEY_NOTIFY_REQUEST_ALARM_STIME";
	public final static String KEY_NOTIFY_REQUEST_BEFORE_SECONDS = "KEY_NOTIFY_REQUEST_BEFORE_SECONDS";
	
	/**
	 * Keys for the redpot notification, mirroring the general ones plus ET (last stored et value),
	 * NEWMSG (display mode read by the parser and by showRedpotNotification) and EXIST (whether a
	 * badge count was applied).
	 */
	public static final String KEY_REDPOT_ID = "KEY_REDPOT_ID";
	public static final String KEY_REDPOT_DUDAY = "KEY_REDPOT_DUDAY";
	public static final String KEY_REDPOT_STIME = "KEY_REDPOT_STIME";
	public static final String KEY_REDPOT_NTIME = "KEY_REDPOT_NTIME";
	public static final String KEY_REDPOT_XTID = "KEY_REDPOT_XTID";
	public static final String KEY_REDPOT_NEWMSG = "KEY_REDPOT_NEWMSG";
	public static final String KEY_REDPOT_TITLE = "KEY_REDPOT_TITLE";
	public static final String KEY_REDPOT_CONTENT = "KEY_REDPOT_CONTENT";
	public static final String KEY_REDPOT_METHOD = "KEY_REDPOT_METHOD";
	public static final String KEY_REDPOT_VALUE = "KEY_REDPOT_VALUE";
	public static final String KEY_REDPOT_ET = "KEY_REDPOT_ET";
	public static final String KEY_REDPOT_SHOW = "KEY_REDPOT_SHOW";
	public static final String KEY_REDPOT_CLICK = "KEY_REDPOT_CLICK";
	public static final String KEY_REDPOT_EXIST = "KEY_REDPOT_EXIST";
	
	/**
	 * Running counters of general notifications shown and tapped; the redpot counters live under
	 * KEY_REDPOT_SHOW and KEY_REDPOT_CLICK.
	 */
	public static final String KEY_NOTIFY_SHOW = "KEY_NOTIFY_SHOW";
	public static final String KEY_NOTIFY_CLICK = "KEY_NOTIFY_CLICK";
	
	/**
	 * webviewKey is the fallback returned for the stored method, value and channel id when nothing
	 * has been saved yet.
	 */
	public final static String webviewKey = "webview";
	public final static String webKey = "web";
	public final static String xuetangKey = "xuetang";
	
	/**
	 * Used as PendingIntent request codes, one per alarm or tap target, so FLAG_CANCEL_CURRENT on
	 * one of them never replaces another.
	 */
	public static final int TYPE_NOTIFY_ALARM = 100;
	public static final int TYPE_REQUEST_ALARM = 101;
	public static final int TYPE_NOTIFY_CLICK = 102;
	public static final int TYPE_REDPOT_ALARM = 103;
	public static final int TYPE_REDPOT_CLICK = 104;
	
	public static final String locPushKey = "locPushKey";
	public static final String locPushValue = "locPushValue";
	
	
	public static final byte MSG_LOC_PUSH = 0x01;
	//本地推送获取地址
	public final static String URL_LOC_PUSH = "http://push.example/phonexbl/getlocpush.php";
	
	//是否有新的学堂
	public static boolean isRedpotExist(Context cxt){
		// False until setRedpotExist(true) has run, so a fresh install reports no badge.
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		return share.getBoolean(KEY_REDPOT_EXIST, false);
	}
	public static void setRedpotExist(Context cxt, boolean exist){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		// Every setter here uses commit(), a synchronous write, so a getter called right after,
		// even from another method, sees the new value.
		share.edit().putBoolean(KEY_REDPOT_EXIST, exist).commit();
	}
	
	public static int getRedpotNewmsg(Context cxt){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		return share.getInt(KEY_REDPOT_NEWMSG, 0);
	}
	public static void setRedpotNewmsg(Context cxt, int newmsg){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		share.edit().putInt(KEY_REDPOT_NEWMSG, newmsg).commit();
	}
	
	public static int getRedpotId(Context cxt){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		return share.getInt(KEY_REDPOT_ID, 0);
	}
	public static void setRedpotId(Context cxt, int id){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		share.edit().putInt(KEY_REDPOT_ID, id).commit();
	}
	
	public static String getRedpotTitle(Context cxt){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		// The fallback title is used only until parseRedpotMsg stores a "title" field.
		return share.getString(KEY_REDPOT_TITLE, "学堂来了");
	}
	public static void setRedpotTitle(Context cxt, String title){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		share.edit().putString(KEY_REDPOT_TITLE, title).commit();
	}
	
	public static String getRedpotContent(Context cxt){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		return share.getString(KEY_REDPOT_CONTENT, "您还有一个学堂未领取！");
	}
	public static void setRedpotContent(Context cxt, String content){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		share.edit().putString(KEY_REDPOT_CONTENT, content).commit();
	}
	
	/**
	 * Redpot duday defaults to 7 when never stored; none of the shown scheduling reads it.
	 */
	public static int getRedpotDuday(Context cxt){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		return share.getInt(KEY_REDPOT_DUDAY, 7);
	}
	public static void setRedpotDuday(Context cxt, int duday){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		share.edit().putInt(KEY_REDPOT_DUDAY, duday).commit();
	}
	
	public static String getRedpotMethod(Context cxt){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		return share.getString(KEY_REDPOT_METHOD, webviewKey);
	}
	public static void setRedpotMethod(Context cxt, String content){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		share.edit().putString(KEY_REDPOT_METHOD, content).commit();
	}
	
	public static String getRedpotStime(Context cxt){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		return share.getString(KEY_REDPOT_STIME, "10:00");
	}
	/**
	 * Normalises the stored redpot stime to zero-padded "HH:mm": "9:5" gives "09:05", "25:70"
	 * gives 1 and 10, so "01:10", and a non-numeric part counts as 0, so "abc" gives "00:00".
	 */
	public static String getValidateRedpotStime(Context cxt){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		String stime = share.getString(KEY_REDPOT_STIME, "10:00");
		// split with a regex never returns null, so only the length check matters; a string
		// without ':' yields one part and minute stays 0.
		String[] strA = stime.split("\\:");
		int hour = 0, minute = 0;
		if(strA != null && strA.length > 0){
			hour = strTryInt(strA[0]) % 24;
			if(strA.length > 1) minute = strTryInt(strA[1]) % 60;
		}
		// Padding single digits keeps the usual result five characters long, which the callers
		// check before appending ":00".
		return (hour < 10 ? ("0" + hour) : hour) + ":" + (minute < 10 ? ("0" + minute) : minute);
	}
	
	public static void setRedpotStime(Context cxt, String stime){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		share.edit().putString(KEY_REDPOT_STIME, stime).commit();
	}
	
	public static String getRedpotValue(Context cxt){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		return share.getString(KEY_REDPOT_VALUE, webviewKey);
	}
	public static void setRedpotValue(Context cxt, String value){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		share.edit().putString(KEY_REDPOT_VALUE, value).commit();
	}
	
	public static int getRedpotXtid(Context cxt){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		return share.getInt(KEY_REDPOT_XTID, 7);
	}
	public static void setRedpotXtid(Context cxt, int xtid){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		share.edit().putInt(KEY_REDPOT_XTID, xtid).commit();
	}
	
	/**
	 * Defaults to 7 when no et has been stored; isRedpotEtChange compares against this.
	 */
	public static long getRedpotEt(Context cxt){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		return share.getLong(KEY_REDPOT_ET, 7);
	}
	public static void setRedpotEt(Context cxt, long et){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		share.edit().putLong(KEY_REDPOT_ET, et).commit();
	}
	
	/**
	 * Read-modify-write of the redpot show counter; reportNotifyShowTj zeroes it again.
	 */
	public static void saveRedpotShowTj(Context cxt){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		int num = share.getInt(KEY_REDPOT_SHOW, 0) + 1;
		share.edit().putInt(KEY_REDPOT_SHOW, num).commit();
	}
	public static void saveRedpotClickTj(Context cxt){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		int num = share.getInt(KEY_REDPOT_CLICK, 0) + 1;
		share.edit().putInt(KEY_REDPOT_CLICK, num).commit();
	}
	
	
	/**
	 * Stored as a string but not read by any scheduling in this class.
	 */
	public static String getRedpotNtime(Context cxt){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		return share.getString(KEY_REDPOT_NTIME, "10:00");
	}
	public static void setRedpotNtime(Context cxt, String stime){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		share.edit().putString(KEY_REDPOT_NTIME, stime).commit();
	}
	/**
	 * Last "et" value seen by parseRedpotMsg, held only in memory; it starts at 0 in each new
	 * process and is compared with the stored et by isRedpotEtChange.
	 */
	private static long newinfoEt = 0;
	//解析红点消息
	public static void parseRedpotMsg(Context cxt, JSONObject jsObj){
		// A null object is ignored; each field is applied only when present and not JSON null, so
		// missing fields keep their stored values.
		if(jsObj != null){
			//初始化值
			if(!jsObj.isNull("id")) setRedpotId(cxt,jsTryInt("id",jsObj));
			if(!jsObj.isNull("title")){
				String title = jsTryStr("title", jsObj);
				// The comparison avoids a disk commit when the server resends the same title.
				if(!title.equals(getRedpotTitle(cxt)))
					setRedpotTitle(cxt, title);
			}
			if(!jsObj.isNull("content")){
				String content = jsTryStr("content", jsObj);
				if(!content.equals(getRedpotContent(cxt)))
					setRedpotContent(cxt, content);
			}
			if(!jsObj.isNull("duday")) {
				int duday = jsTryInt("duday",jsObj);
				if(duday != getRedpotDuday(cxt))
					setRedpotDuday(cxt,duday);
			}
			if(!jsObj.isNull("key")){
				String method = jsTryStr("key", jsObj);
				if(!method.equals(getRedpotMethod(cxt)))
					setRedpotMethod(cxt, method);
			}
			if(!jsObj.isNull("stime")){
				String stime = jsTryStr("stime", jsObj);
				if(!stime.equals(getRedpotStime(cxt)))
					setRedpotStime(cxt, stime);
			}
			if(!jsObj.isNull("value")){
				String value = jsTryStr("value", jsObj);
				if(!value.equals(getRedpotValue(cxt)))
					setRedpotValue(cxt, value);
			}
			if(!jsObj.isNull("xtid")) setRedpotXtid(cxt,jsTryInt("xtid",jsObj));
			 // Read even when "et" is absent, in which case jsTryLong gives 0 and that 0 becomes
			 // the value later compared with the stored et.
			 newinfoEt = jsTryLong("et", jsObj);
			// newmsg comes from preferences, not from this JSON; this parser never writes it.
			int newmsg = getRedpotNewmsg(cxt);
			// Mode 0 means no redpot display: the new et is recorded so a later
			// showRedpotNotification sees no change, and any badge set earlier is removed. Any
			// other mode arms the alarm that later leads to showRedpotNotification.
			if(newmsg == 0){
				if(isRedpotEtChange(cxt))
					setRedpotEt(cxt, newinfoEt);
				
				//有数字在显示
				if(isRedpotExist(cxt)) {
					setRedpotExist(cxt, false);
					ShortcutBadger.removeCount(cxt);
				}
			}else{
				tryStartRedpotAlarm(cxt);
			}
		}
	}
	/**
	 * Both posting branches act only when newinfoEt differs from the stored et and then store it,
	 * so a second call with the same et posts nothing; modes other than 1 and 2 do nothing.
	 */
	public static void showRedpotNotification(Context cxt){
		//如果小板龙开着，要小板龙状态来管理
		if(AppConst.isXblRunning && Norvomex.instance != null&& BaseApplication.INSTANCE!= null) return;
		Log.i(TAG, "start resolve et--->");
		// Mode 1 posts a plain notification and clears any existing badge; mode 2 sets the badge
		// count to 1 and posts.
		int newmsg = getRedpotNewmsg(cxt);
		if(newmsg == 1){
			//原来不一样，说明缓存了新的minet
			if(isRedpotEtChange(cxt)){
				//老的删除，新的添加
				setRedpotEt(cxt, newinfoEt);
				if(isRedpotExist(cxt))
					ShortcutBadger.removeCount(cxt);
				setRedpotExist(cxt, false);
				popRedpotNotification(cxt);
			}
		}else if(newmsg == 2){
			//原来不一样，说明缓存了新的minet
			if(isRedpotEtChange(cxt)){
				setRedpotEt(cxt, newinfoEt);
				//加上数字
				boolean flag = ShortcutBadger.applyCount(cxt, 1);
				setRedpotExist(cxt, flag);
				popRedpotNotification(cxt);
			}
		}
	}
	/**
	 * With no stored et the default 7 is compared, so an et of 7 from the server would count as
	 * unchanged.
	 */
	public static boolean isRedpotEtChange(Context cxt){
		return newinfoEt != getRedpotEt(cxt);
	}
	
	/**
	 * Today at the redpot stime, or tomorrow at that time when it has already passed: at 11:00
	 * with stime "10:00" the result is tomorrow 10:00, at 09:00 it is today 10:00. Any exception
	 * yields null.
	 */
	private static Date getRedpotDate(Context cxt){
		Calendar cal =  Calendar.getInstance();;
		String dt = "";
		try {
			dt = getDateString(cal);;
			String time = getValidateRedpotStime(cxt);
			// If normalisation did not give five characters, 10:00:00 is used instead.
			String datetime = dt+" "+(TextUtils.isEmpty(time) || time.length() != 5 ? "10:00:00" : (time+":00"));
			Date date = sdf.parse(datetime);
			//如果开始时间已经过去了
			if(date.getTime() <= System.currentTimeMillis()){
				Log.i(TAG, "getNotificationDate--->5");
				cal.add(Calendar.DAY_OF_YEAR, 1);
				dt = getDateString(cal);
				datetime = dt+" "+(TextUtils.isEmpty(time) || time.length() != 5 ? "10:00:00" : (time+":00"));
				date = sdf.parse(datetime);
			}
			return date;
		} catch (Exception e) {
			return null;
		}
	}
	
	//启动红点推送的定时器
	private static void tryStartRedpotAlarm(Context context){
		try {
			Log.i(TAG, "tryStartRedpotAlarm--->1");
			Date d = getRedpotDate(context);
			if(d != null){
				Log.i(TAG, "tryStartRedpotAlarm--->2,d:"+d.toLocaleString());
				AlarmManager pushMsgAlarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				Intent openintent = new Intent(context, RedpotPushReceiver.class);
				// FLAG_CANCEL_CURRENT with the fixed TYPE_REDPOT_ALARM code means each call
				// replaces the single pending redpot alarm.
				PendingIntent pi = PendingIntent.getBroadcast(context, TYPE_REDPOT_ALARM, openintent, PendingIntent.FLAG_CANCEL_CURRENT);
				pushMsgAlarm.cancel(pi);
				pushMsgAlarm.set(AlarmManager.RTC_WAKEUP, d.getTime(), pi);
			}
		} catch (Exception e) {}
	}
	
	/**
	 * Lead time before stime, drawn once per install and persisted: nextInt(3000) gives 0..2999,
	 * plus 600 gives 600..3599 seconds, about 10 to 60 minutes. A stored 0 means not yet drawn.
	 */
	private static int getReqBNSeconds(Context cxt){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		int seconds = share.getInt(KEY_NOTIFY_REQUEST_BEFORE_SECONDS, 0);
		if(seconds == 0){
			seconds = new Random().nextInt(3000)+600; 
			share.edit().putInt(KEY_NOTIFY_REQUEST_BEFORE_SECONDS, seconds).commit();
		}
		return seconds;
	}
	
	
	//清零本地记录的展现次数
	public static void reportNotifyShowTj(Context cxt){
		//通知栏展现
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		int num = share.getInt(KEY_NOTIFY_SHOW, 0);
		Log.i(TAG, "reportNotifyShowTj num:"+num);
		if(num > 0) {
			share.edit().putInt(KEY_NOTIFY_SHOW, 0).commit();
		}
		
		//红点的展现推送
		num = share.getInt(KEY_REDPOT_SHOW, 0);
		Log.i(TAG, "reportNotifyShowTj numOfRedpot:"+num);
		if(num > 0){
			share.edit().putInt(KEY_REDPOT_SHOW, 0).commit();
		}
	}
	//每展现1次，本地记录展现数+1
	public static void saveNotifyShowTj(Context cxt){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		int num = share.getInt(KEY_NOTIFY_SHOW, 0) + 1;
		share.edit().putInt(KEY_NOTIFY_SHOW, num).commit();
	}
	
	//清零本地记录的点击次数
	public static void reportNotifyClickTj(Context cxt){
		//通知栏点击
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		int num = share.getInt(KEY_NOTIFY_CLICK, 0);
		Log.i(TAG, "reportNotifyClickTj num:"+num);
		if(num > 0) {
			share.edit().putInt(KEY_NOTIFY_CLICK, 0).commit();
		}
		
		//红点的点击推送
		num = share.getInt(KEY_REDPOT_CLICK, 0);
		Log.i(TAG, "reportNotifyClickTj numOfRedpot:"+num);
		if(num > 0){
			share.edit().putInt(KEY_REDPOT_CLICK, 0).commit();
		}
	}
	//每点击1次，本地记录点击数+1
	public static void saveNotifyClickTj(Context cxt){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		int num = share.getInt(KEY_NOTIFY_CLICK, 0) + 1;
		share.edit().putInt(KEY_NOTIFY_CLICK, num).commit();
	}
	
	/**
	 * getString coerces numbers to text; the literal "null" and any exception, such as a missing
	 * key, both yield "", so callers never get null.
	 */
	private static String jsTryStr(String key, JSONObject jsObj){
		try {
			String value = jsObj.getString(key);
			if(value.equals("null")) return "";
			return jsObj.getString(key);
		} catch (Exception e) {
			return "";
		}
	}
	/**
	 * getInt accepts numbers and numeric strings; a non-numeric value throws and yields 0.
	 */
	private static int jsTryInt(String key, JSONObject jsObj){
		try {
			String value = jsObj.getString(key);
			if(value.equals("null")) return 0;
			return jsObj.getInt(key);
		} catch (Exception e) {
			return 0;
		}
	}
	/**
	 * Same rules as jsTryInt, returning 0 for absent, "null" or non-numeric values.
	 */
	private static long jsTryLong(String key, JSONObject jsObj){
		try {
			String value = jsObj.getString(key);
			if(value.equals("null")) return 0;
			return jsObj.getLong(key);
		} catch (Exception e) {
			return 0;
		}
	}
	
	/**
	 * Same field handling as parseRedpotMsg, but it also records whether title, content, duday,
	 * key, stime or value changed; a changed id or xtid does not count.
	 */
	public static void parseNotifyMsg(Context cxt, JSONObject jsObj){
		if(jsObj != null){
			//初始化值
			boolean changed = false;
			if(!jsObj.isNull("id")) setId(cxt,jsTryInt("id",jsObj));
			if(!jsObj.isNull("title")){
				String title = jsTryStr("title", jsObj);
				if(!title.equals(getTitle(cxt))) {
					changed = true;
					setTitle(cxt, title);
				}
			}
			if(!jsObj.isNull("content")){
				String content = jsTryStr("content", jsObj);;
				if(!content.equals(getContent(cxt))) {
					changed = true;
					setContent(cxt, content);
				}
			}
			if(!jsObj.isNull("duday")) {
				int duday = jsTryInt("duday",jsObj);
				if(duday != getDuday(cxt)) {
					changed = true;
					setDuday(cxt,duday);
				}
			}
			if(!jsObj.isNull("key")){
				String method = jsTryStr("key",jsObj);
				if(!method.equals(getMethod(cxt)))  {
					changed = true;
					setMethod(cxt, method);
				}
			}
			if(!jsObj.isNull("stime")){
				String stime = jsTryStr("stime",jsObj);
				if(!stime.equals(getStime(cxt))) {
					changed = true;
					setStime(cxt, stime);
				}
			}
			if(!jsObj.isNull("value")){
				String value = jsTryStr("value",jsObj);
				if(!value.equals(getValue(cxt))){
					changed = true;
					setValue(cxt, value);
				}
			}
			if(!jsObj.isNull("xtid")) setXtid(cxt,jsTryInt("xtid",jsObj));
			
			Log.i(TAG, "changed:"+changed);
			
			//如果有改变，清空缓存的检查日期
			if(changed){
				resetNotifyCheckDate(cxt);
			}
		}
	}
	
	//是否可以执行请求
	public static boolean isRequestAlarmAllowed(Context cxt){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		long lasttime = share.getLong(KEY_NOTIFY_REQUEST_ALARM_STIME, 0);
		long currenttime = System.currentTimeMillis();
		return currenttime < lasttime || currenttime - lasttime > 5000;
	}
	/**
	 * A clock that moved backwards also clears the check date, since day strings stored before the
	 * change may be ahead of today; the current time is then stored for isRequestAlarmAllowed.
	 */
	public static void setLastRequestAlarmstime(Context cxt){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		long lasttime = share.getLong(KEY_NOTIFY_REQUEST_ALARM_STIME, 0);
		long currenttime = System.currentTimeMillis();
		if(currenttime < lasttime)
			resetNotifyCheckDate(cxt);
		share.edit().putLong(KEY_NOTIFY_REQUEST_ALARM_STIME, currenttime).commit();
	}
	
	/**
	 * xtid defaults to 7 when never stored.
	 */
	public static int getXtid(Context cxt){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		return share.getInt(KEY_NOTIFY_XTID, 7);
	}
	public static void setXtid(Context cxt, int xtid){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		share.edit().putInt(KEY_NOTIFY_XTID, xtid).commit();
	}
	
	public static String getValue(Context cxt){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		return share.getString(KEY_NOTIFY_VALUE, webviewKey);
	}
	public static void setValue(Context cxt, String value){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		share.edit().putString(KEY_NOTIFY_VALUE, value).commit();
	}
	
	
	/**
	 * Stored flag only; no shown method reads it for scheduling.
	 */
	public static boolean isHavemsg(Context cxt){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		return share.getBoolean(KEY_NOTIFY_HAVEMSG, false);
	}
	public static void setHavemsg(Context cxt, boolean havemsg){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		share.edit().putBoolean(KEY_NOTIFY_HAVEMSG, havemsg).commit();
	}
	
	public static String getMethod(Context cxt){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		return share.getString(KEY_NOTIFY_METHOD, webviewKey);
	}
	public static void setMethod(Context cxt, String content){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		share.edit().putString(KEY_NOTIFY_METHOD, content).commit();
	}
	
	public static String getContent(Context cxt){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		return share.getString(KEY_NOTIFY_CONTENT, "您还有一个学堂未领取！");
	}
	public static void setContent(Context cxt, String content){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		share.edit().putString(KEY_NOTIFY_CONTENT, content).commit();
	}
	
	public static String getTitle(Context cxt){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		return share.getString(KEY_NOTIFY_TITLE, "学堂来了");
	}
	public static void setTitle(Context cxt, String title){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		share.edit().putString(KEY_NOTIFY_TITLE, title).commit();
	}
	
	/**
	 * Falls back to webviewKey, the same default as method and value, when no channel id was
	 * saved.
	 */
	public static String getChannelId(Context cxt){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		return share.getString(KEY_BDPUSH_CHANNELID, webviewKey);
	}
	public static void setChannelId(Context cxt, String channelId){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		share.edit().putString(KEY_BDPUSH_CHANNELID, channelId).commit();
	}
	/**
	 * Any parse failure, including null or an empty string, gives 0.
	 */
	private static int strTryInt(String data){
		try {
			return Integer.parseInt(data);
		} catch (Exception e) {}
		return 0;
	}
	
	public static String getStime(Context cxt){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		return share.getString(KEY_NOTIFY_STIME, "10:00");
	}
	public static void setStime(Context cxt, String stime){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		share.edit().putString(KEY_NOTIFY_STIME, stime).commit();
	}
	
	/**
	 * Same normalisation as getValidateRedpotStime, applied to the general stime; all general
	 * scheduling reads time through here.
	 */
	private static String getValidateStime(Context cxt){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		String stime = share.getString(KEY_NOTIFY_STIME, "10:00");
		String[] strA = stime.split("\\:");
		int hour = 0, minute = 0;
		if(strA != null && strA.length > 0){
			hour = strTryInt(strA[0]) % 24;
			if(strA.length > 1) minute = strTryInt(strA[1]) % 60;
		}
		return (hour < 10 ? ("0" + hour) : hour) + ":" + (minute < 10 ? ("0" + minute) : minute);
	}
	
	/**
	 * Holds the toLocaleString text of the last general alarm time written by
	 * startPushNotifyAlarm.
	 */
	public static String getNtime(Context cxt){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		return share.getString(KEY_NOTIFY_NTIME, "10:00");
	}
	public static void setNtime(Context cxt, String stime){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		share.edit().putString(KEY_NOTIFY_NTIME, stime).commit();
	}
	
	public static int getDuday(Context cxt){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		return share.getInt(KEY_NOTIFY_DUDAY, 7);
	}
	public static void setDuday(Context cxt, int duday){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		share.edit().putInt(KEY_NOTIFY_DUDAY, duday).commit();
	}
	
	public static int getId(Context cxt){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		return share.getInt(KEY_NOTIFY_ID, 0);
	}
	public static void setId(Context cxt, int Id){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		share.edit().putInt(KEY_NOTIFY_ID, Id).commit();
	}
	
	/**
	 * An empty string means no pop since install or since the last reset, which
	 * getNotificationDate treats as a first run.
	 */
	public static String getNotifyCheckDate(Context cxt){
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		return share.getString(KEY_NOTIFY_CHECKDATE, "");
	}
	/**
	 * Stamps today in getDateString form so getNotificationDate can match it with equals.
	 */
	public static void setNotifyCheckDate(Context cxt){
		Calendar cal =  Calendar.getInstance();
		String dt = getDateString(cal);
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		share.edit().putString(KEY_NOTIFY_CHECKDATE, dt).commit();
	}
	
	public static void resetNotifyCheckDate(Context cxt){
		Log.i(TAG, "resetNotifyCheckDate--->");
		SharedPreferences share = cxt.getSharedPreferences(SHARE_NOTIFY_SETTING, Context.MODE_PRIVATE);
		share.edit().putString(KEY_NOTIFY_CHECKDATE, "").commit();
	}
	
	//尝试开始推送消息
	public static void tryStartPushNotifyAlarm(Context context, int dayspan){
		 try {
			 Log.i(TAG, "tryStartPushNotifyAlarm--->");
			 startPushNotifyAlarm(context, dayspan);
		 } catch (Exception e) {}
	}
	/**
	 * The day dayspan days ahead at stime, moved earlier by the lead from getReqBNSeconds: stime
	 * "10:00" with a 1200-second lead gives 09:40 on that day. Only ParseException is caught and
	 * yields null.
	 */
	private static Date getMinutesBeforDate(Context cxt, int dayspan){
		try {
			Calendar cal =  Calendar.getInstance();
			cal.add(Calendar.DAY_OF_YEAR, dayspan);
			String dt = getDateString(cal);
			String time = getValidateStime(cxt);
			String datetime = dt+" "+(TextUtils.isEmpty(time) || time.length() != 5 ? "10:00:00" : (time+":00"));
			Date d = sdf.parse(datetime);
			cal.setTime(d);
			cal.add(Calendar.SECOND, -getReqBNSeconds(cxt));
			return cal.getTime();
		} catch (ParseException e) {
			return null;
		}
		
	}
	//获取push消息的时间
	private static Date getNotificationDate(Context cxt, int dayspan){
		Log.i(TAG, "getNotificationDate--->1");
		Calendar cal =  Calendar.getInstance();
		cal.add(Calendar.DAY_OF_YEAR, dayspan);
		String dt = getDateString(cal);
		String time = getValidateStime(cxt);
		String datetime = "";
		Date date = null;
		try {
			//检查用户已经在这天执行过，那么在最后执行过的时间，在增加DUDAY天
			if(dayspan == 0){
				Log.i(TAG, "getNotificationDate--->2");
				String notifyDate = getNotifyCheckDate(cxt);
				if(dt.equals(notifyDate)){
					Log.i(TAG, "getNotificationDate--->3");
					cal.add(Calendar.DAY_OF_YEAR, getDuday(cxt));
					dt = getDateString(cal);
				}else if(TextUtils.isEmpty(notifyDate)){
					//第一次执行，有可能在开始的时间前，也可能在之后，所以要区分
					Log.i(TAG, "getNotificationDate--->4");
					datetime = dt+" "+(TextUtils.isEmpty(time) || time.length() != 5 ? "10:00:00" : (time+":00"));
					date = sdf.parse(datetime);
					//如果开始时间已经过去了
					if(date.getTime() <= System.currentTimeMillis()){
						Log.i(TAG, "getNotificationDate--->5");
						cal.add(Calendar.DAY_OF_YEAR, 1);
						dt = getDateString(cal);
						datetime = dt+" "+(TextUtils.isEmpty(time) || time.length() != 5 ? "10:00:00" : (time+":00"));
						date = sdf.parse(datetime);
					}
				}else{
					Log.i(TAG, "getNotificationDate--->6");
					// Builds the date from the stored check date rather than today, then shifts it
					// by duday; this branch does not compare the result with the current time.
					datetime = notifyDate+" "+(TextUtils.isEmpty(time) || time.length() != 5 ? "10:00:00" : (time+":00"));
					date = sdf.parse(datetime);
					cal.setTime(date);
					cal.add(Calendar.DAY_OF_YEAR, getDuday(cxt));
					dt = getDateString(cal);
					// Clearing datetime forces the block below to rebuild the string from the
					// shifted dt.
					datetime = "";
				}
			}
			// Covers the already-popped case, the earlier-check-date case and any nonzero dayspan,
			// all of which only set dt.
			if(TextUtils.isEmpty(datetime)||date == null){
				Log.i(TAG, "getNotificationDate--->7");
				datetime = dt+" "+(TextUtils.isEmpty(time) || time.length() != 5 ? "10:00:00" : (time+":00"));
				date = sdf.parse(datetime);
			}
			Log.i(TAG, "datetime--->"+datetime);
			return date;
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Month is zero-padded but the day is not, so month index 2 and day 5 give "-03-5"; the stored
	 * check date uses this same form, which keeps the equals comparison in getNotificationDate
	 * consistent.
	 */
	private static String getDateString(Calendar cal){
		String year = "" + cal.get(Calendar.YEAR);
		int m = cal.get(Calendar.MONTH)+1;
		String s = (m < 10 ? "0" + m : ""+m);
		String day = "" + cal.get(Calendar.DATE);
		return year + "-" + s + "-" + day;
	}
	
	
	//start push request alarm
	private static void startPushRequestAlarm(Context context, int dayspan){
		 try {
			Date d = getMinutesBeforDate(context, dayspan);
			if(d == null){
				d = new Date();
			}
			 Log.i(TAG, "startPushRequestAlarm--->1,d:"+d.toLocaleString());
			 AlarmManager pushMsgAlarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			 Intent openintent = new Intent(context, NotifyRequestStartReceiver.class);
			 PendingIntent pi = PendingIntent.getBroadcast(context, TYPE_REQUEST_ALARM, openintent, PendingIntent.FLAG_CANCEL_CURRENT);
			 pushMsgAlarm.cancel(pi);
			 pushMsgAlarm.set(AlarmManager.RTC_WAKEUP, d.getTime(), pi);
		} catch (Exception e) {}
	 }
	
	//start local push alarm
	 private static void startPushNotifyAlarm(Context context, int dayspan){
		 Log.i(TAG, "startPushNotifyAlarm--->1");
		 Date d = getNotificationDate(context, dayspan);
		 if(d != null){
			 Log.i(TAG, "startPushNotifyAlarm--->2,d:"+d.toLocaleString());
			 AlarmManager pushMsgAlarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			 Intent openintent = new Intent(context, NotifyPushReceiver.class);
			 PendingIntent pi = PendingIntent.getBroadcast(context, TYPE_NOTIFY_ALARM, openintent, PendingIntent.FLAG_CANCEL_CURRENT);
			 pushMsgAlarm.cancel(pi);
			 pushMsgAlarm.set(AlarmManager.RTC_WAKEUP, d.getTime(), pi);
			 // Ntime is rewritten only when the scheduled time text differs, sparing a commit on
			 // rescheduling to the same moment.
			 if(!d.toLocaleString().equalsIgnoreCase(getNtime(context))){
				 setNtime(context, d.toLocaleString());
			 }
		 }
	 }
	 
	//弹出本地推送通知
	 public static void popNotification(Context context) {
		 Log.i(TAG, "popNotification--->");
		 setNotifyCheckDate(context);
		 NotificationManager notifyMng = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		 int icon = R.drawable.icon;
		 CharSequence tickerText = "学堂有新内容啦~~~";
	   	 // The timestamp shown on the notification is set 2000 ms ahead of now.
	   	 long when = System.currentTimeMillis() + 2000;
		 String method = getMethod(context);
		 String url = getValue(context);
		 if(!url.contains("http://") && !url.contains("https://"))
			 url = "http://" + url;
		 Intent openintent = new Intent(context, NotifyClickReceiver.class);
		 openintent.putExtra("method", method);
		 openintent.putExtra("url", url);
		 openintent.putExtra("isRedpot", false);
		 Notification notification = newNotification(context, icon, tickerText, when, getTitle(context), getContent(context),
				 PendingIntent.getBroadcast(context, TYPE_NOTIFY_CLICK, openintent, PendingIntent.FLAG_CANCEL_CURRENT));
		 // Id 1 is reserved for general notifications and id 2 for redpot ones, so each kind
		 // replaces only its own earlier notification and both can be visible at once.
		 notifyMng.notify(1, notification);

		 Log.i(TAG, "localshow--->");
		 //展现次数+1
		 saveNotifyShowTj(context);
	}
	
	 //弹出红点通知
		 public static void popRedpotNotification(Context context) {
			 Log.i(TAG, "popRedpotNotification--->");
			 NotificationManager notifyMng = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			 int icon = R.drawable.icon;
			 CharSequence tickerText = "学堂有新内容啦~~~";
		   	 long when = System.currentTimeMillis() + 2000;
			 String method = getRedpotMethod(context);
			 String url = getRedpotValue(context);
			 if(!url.contains("http://") && !url.contains("https://"))
				 url = "http://" + url;
			 Intent openintent = new Intent(context, NotifyClickReceiver.class);
			 openintent.putExtra("method", method);
			 openintent.putExtra("url", url);
			 openintent.putExtra("isRedpot", true);
			 Notification notification = newNotification(context, icon, tickerText, when, getRedpotTitle(context),
					 getRedpotContent(context), PendingIntent.getBroadcast(context, TYPE_REDPOT_CLICK, openintent, PendingIntent.FLAG_CANCEL_CURRENT));
			 notifyMng.notify(2, notification);
			 Log.i(TAG, "redpotshow--->");
			 //展现次数+1
			 saveRedpotShowTj(context);
		}
	
	/**
	 * A notification with its sound, auto-cancel, title, text and tap intent, on the app's channel
	 * from Android 8.
	 */
	private static Notification newNotification(Context context, int icon, CharSequence tickerText, long when,
			String title, String content, PendingIntent tap) {
		// Default sound plus auto-cancel, so a tap both fires the broadcast and removes the
		// notification.
		Notification.Builder builder = new Notification.Builder(context).setSmallIcon(icon).setTicker(tickerText)
				.setWhen(when).setDefaults(Notification.DEFAULT_SOUND).setAutoCancel(true)
				.setContentTitle(title).setContentText(content).setContentIntent(tap);
		// From Android 8 a notification needs a channel; creating one with an existing id does not
		// add a second channel, so repeating this on each post is harmless.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager notifyMng = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			notifyMng.createNotificationChannel(new NotificationChannel(TAG, TAG, NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId(TAG);
		}
		return builder.build();
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity context such as
	 * a receiver; using the application context avoids holding the caller.
	 */
	public static Intent getIntent(Context context){
	 	Intent intent = new Intent();
	    intent.setClass(context.getApplicationContext(), SplashActivity.class);
	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    return intent;
	}
	
	//今天的推送时间是否已经过去了
	private static boolean isTodayTimepassed(Context cxt){
			try {
				
				Calendar cal =  Calendar.getInstance();
				String dt = getDateString(cal);
				String time = getValidateStime(cxt);
				String datetime = dt+" "+(TextUtils.isEmpty(time) || time.length() != 5? "10:00:00" : (time+":00"));
				Date d = sdf.parse(datetime);
				cal.setTime(d);
				cal.add(Calendar.SECOND, -getReqBNSeconds(cxt));
				if(System.currentTimeMillis() > cal.getTimeInMillis()) return true;
			} catch (Exception e) {}
			return false;
	}
	
	/**
	 * Synchronized on the class so concurrent callers run one at a time.
	 */
	public synchronized static void sendLocpushRequest(Context context){
		Log.i(TAG, "sendLocpushRequest--->");
		//记录上次发起请求时间
		setLastRequestAlarmstime(context);
		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("udid", Utils.getAndroidId(context));
		postParams.put("device", "1");
		postParams.put("version", getVersionName(context));
		postParams.put("deviceid", Utils.getDeviceId(context));
		
		// When isXblRunning is set, any badge applied earlier is removed and the flag cleared, so
		// the badge does not stay visible.
		if(AppConst.isXblRunning){
			//如果数字存在
			if(isRedpotExist(context)){
				//数字去掉
				setRedpotExist(context, false);
				ShortcutBadger.removeCount(context);
			}
		}
	}
	
	/**
	 * Returns "0" when the package lookup fails, so the caller always gets a non-null string.
	 */
	private static String getVersionName(Context context) {  
	    String curVersionCode;  
	    try {  
	        PackageInfo pi; 
	        // The lookup is serialized on the Norvomex class lock.
	        synchronized (Norvomex.class) {
	        	pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	        }
	        curVersionCode = pi.versionName; 
	        
	    } catch (Exception ne) {
	    	ne.printStackTrace();
	    	curVersionCode = "0";
	    }  
	    return curVersionCode;  
	}  
}

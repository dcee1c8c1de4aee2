package com.norvomex.main.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;

/**
 * Static helpers: device and app info, permissions, screen scaling, files, JSON reading and the
 * small key-value stores ("xtimg" and "ejpackage" preferences).
 */
public class Utils {
    private static final String SP_XTIMG = "xtimg";
    private static final String SP_EJPACKAGE = "ejpackage";
    private static int getSimCount = 0;

    // ---- device and app info

    public static String getAppVersionName(Context context) {
        String versionName = "1.0.0";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        return androidId == null ? "" : androidId;
    }

    /** The IMEI, or "" when there is none or the permission is missing. */
    public static String getDeviceId(Context context) {
        String deviceId = "";
        try {
            TelephonyManager mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = mgr.getDeviceId();
        } catch (Exception e) {
        }
        return deviceId == null ? "" : deviceId;
    }

    /** Only the first three calls query the SIM state; later ones return false. */
    public static boolean hasSimCard(Context context) {
        boolean result = false;
        getSimCount++;
        if (getSimCount <= 3) {
            TelephonyManager mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            result = mgr.getSimState() == TelephonyManager.SIM_STATE_READY;
        }
        return result;
    }

    public static String getMetaValue(Context context, String metaKey) {
        if (context == null || metaKey == null) {
            return null;
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            return metaData == null ? null : metaData.getString(metaKey);
        } catch (Exception e) {
            return null;
        }
    }

    /** "2" on a large or xlarge screen, "1" otherwise: the value of the requests' device field. */
    public static String isPad(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "2" : "1";
    }

    public static String getMachineModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getPhoneManufacturer(Context context) {
        return Build.MANUFACTURER;
    }

    public static String getPhoneModel(Context context) {
        return Build.MODEL;
    }

    public static String getPhoneOsversion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    // ---- permissions and app control

    /** Runtime permissions exist from API 23 on. */
    public static boolean canMakeSmores() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    /** Request code 10: network and phone state; the home screen reloads its data when granted. */
    public static void requestPermiss(Activity activity) {
        PermissionGen.with(activity).addRequestCode(10)
                .permissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_NETWORK_STATE)
                .request();
    }

    /** Request code 20: storage. */
    public static void requestStorePermiss(Activity activity) {
        PermissionGen.with(activity).addRequestCode(20)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .request();
    }

    /** Request code 30: all that the app uses, asked once on the first start. */
    public static void requestAllPermiss(Activity activity) {
        PermissionGen.with(activity).addRequestCode(30)
                .permissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                .request();
    }

    public static boolean isTopActivity(Activity activity) {
        try {
            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            return tasks != null && !tasks.isEmpty()
                    && activity.getClass().getName().equals(tasks.get(0).topActivity.getClassName());
        } catch (Exception e) {
            return false;
        }
    }

    // ---- UI scaling

    /** Text scale against the design size: the smaller of the two screen factors. */
    public static float px() {
        return Math.min(AppConst.X_DENSITY, AppConst.Y_DENSITY);
    }

    /** The id of a drawable by its name, 0 when there is none. */
    public static int getDrawableResId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    // ---- files

    public static boolean isPathExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isImageType(String path) {
        String p = path == null ? "" : path.toLowerCase();
        return p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".png") || p.endsWith(".gif");
    }

    /** The last part of a URL's path: "http://h/a/b.png?x=1" gives "b.png". */
    public static String getFileNameByUrlPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int q = url.indexOf('?');
        String path = q >= 0 ? url.substring(0, q) : url;
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Number of files below a folder, 0 when it does not exist. */
    public static int countFilesTotal(String dir) {
        return (int) countFilesTotal(new File(dir))[0];
    }

    /** {number of files, their total size} below a folder. */
    public static long[] countFilesTotal(File dir) {
        long[] info = new long[2];
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    long[] sub = countFilesTotal(f);
                    info[0] += sub[0];
                    info[1] += sub[1];
                } else {
                    info[0]++;
                    info[1] += f.length();
                }
            }
        }
        return info;
    }

    /** Deletes a file or a folder with all it holds. */
    public static void clear(File file) {
        FileUtils.delete(file);
    }

    // ---- JSON: a missing or wrong-typed key gives "", 0 or null

    public static String jsTryStr(String key, JSONObject js) {
        return js == null ? "" : js.optString(key, "");
    }

    public static int jsTryInt(String key, JSONObject js) {
        return jsTryInt(key, js, 0);
    }

    public static int jsTryInt(String key, JSONObject js, int def) {
        return js == null ? def : js.optInt(key, def);
    }

    public static long jsTryLong(String key, JSONObject js) {
        return js == null ? 0 : js.optLong(key, 0);
    }

    public static JSONObject jsTryJSONObject(String key, JSONObject js) {
        return js == null ? null : js.optJSONObject(key);
    }

    public static JSONObject jsTryJSONObject(int index, JSONArray array) {
        return array == null ? null : array.optJSONObject(index);
    }

    public static JSONArray jsTryJSONArray(String key, JSONObject js) {
        return js == null ? null : js.optJSONArray(key);
    }

    public static int strTryInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    // ---- key-value stores

    private static SharedPreferences sp(String name) {
        return BaseApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getXtimgStringinfo(String key) {
        return sp(SP_XTIMG).getString(key, "");
    }

    public static void setXtimgStringinfo(String key, String value) {
        sp(SP_XTIMG).edit().putString(key, value).apply();
    }

    public static long getXtimgLonginfo(String key) {
        return sp(SP_XTIMG).getLong(key, 0);
    }

    public static void setXtimgLonginfo(String key, long value) {
        sp(SP_XTIMG).edit().putLong(key, value).apply();
    }

    public static int getEjpackageIntinfo(String key) {
        return sp(SP_EJPACKAGE).getInt(key, 0);
    }

    public static void setEjpackageIntinfo(String key, int value) {
        sp(SP_EJPACKAGE).edit().putInt(key, value).apply();
    }

    public static long getEjpackageLonginfo(String key) {
        return sp(SP_EJPACKAGE).getLong(key, 0);
    }

    public static void setEjpackageLonginfo(String key, long value) {
        sp(SP_EJPACKAGE).edit().putLong(key, value).apply();
    }

    public static void setViewxtOnce(boolean viewed) {
        sp(SP_XTIMG).edit().putBoolean("viewxtOnce", viewed).apply();
    }

    // ---- player (PlayVodActivity)

    /** Whether full-screen playback starts locked (SlideLockView); off unless the setting is stored. */
    public static boolean isAutoLock() {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext())
                .getBoolean("KEY_SP_AUTO_LOCK", false);
    }

    /** Whether an ended episode restarts instead of moving on; off unless the setting is stored. */
    public static boolean isSingleRepeat() {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext())
                .getBoolean("KEY_SP_SINGLE_REPEAT", false);
    }

    /** Decodes a drawable resource as an RGB_565 bitmap (half the memory of ARGB_8888). */
    public static android.graphics.Bitmap readBitMap(Context context, int resId) {
        android.graphics.BitmapFactory.Options opt = new android.graphics.BitmapFactory.Options();
        opt.inPreferredConfig = android.graphics.Bitmap.Config.RGB_565;
        return android.graphics.BitmapFactory.decodeStream(context.getResources().openRawResource(resId), null, opt);
    }
}

/*
 * Static helpers for an Android TV app. They read and cache the app version, answer WebView
 * resource requests from a bundled jQuery script or a local image cache, and read device facts
 * such as the Android ID, device ID, SIM state, manifest meta-data and screen size class. The
 * version helper keeps its result in AppConstants, so later calls skip the package lookup.
 * getWebResponse keeps a lower-cased copy of the request URL in the static tmpUrl and saves
 * downloaded images under AppConstants.WEB_PRIVATE_DIRECTORY.
 */
package com.dorronex.xbldhw_tv.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.dorronex.xbldhw_tv.R;
import com.dorronex.xbldhw_tv.app.AppConstants;
import com.dorronex.xbldhw_tv.app.XBLApplication;
import com.dorronex.xbldhw_tv.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    private static final String TAG = "Utils";
    /**
     * Counts hasSimCard calls for the whole process and is not reset anywhere in this class, so
     * from the fourth call on hasSimCard returns false without querying the SIM.
     */
    private static int simCheckCount = 0;
    /**
     * Lower-cased copy of the URL from the latest getWebResponse call, used for case-insensitive
     * type and extension checks.
     */
    private static String tmpUrl;

    public static String getAppVersionName(Context context) {
        // Only a call that finds the cached version empty reads PackageInfo; later calls return
        // AppConstants.CURRENT_VERSION directly. On any failure "1.0.0" is cached and
        // CURRENT_VERSION_CODE is left as it was.
        if (TextUtils.isEmpty(AppConstants.CURRENT_VERSION)) {
            String versionName = "1.0.0";
            try {
                PackageInfo packageInfo = null;
                synchronized (context) {
                    packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                }
                versionName = packageInfo.versionName;
                AppConstants.CURRENT_VERSION = versionName;
                AppConstants.CURRENT_VERSION_CODE = packageInfo.versionCode;
            } catch (Exception e) {
                versionName = "1.0.0";
                AppConstants.CURRENT_VERSION = versionName;
            }
        }
        return AppConstants.CURRENT_VERSION;
    }

    private static boolean isJQueryFile(String fileName) {
        // matches() needs the whole name to fit: "jquery", one to three groups of one character
        // plus one or two digits, then one character and "js". For example "jquery.1.8.3.js" gives
        // the groups ".1", ".8", ".3" and then ".js". The dots are unescaped, so any character
        // fills those places.
        Pattern p = Pattern.compile("jquery((.([0-9]{1,2})){1,3}).js");
        Matcher m = p.matcher(fileName);
        return m.matches();
    }

    @SuppressLint("NewApi")
    public static WebResourceResponse getWebResponse(Context context, String url, boolean isCacae) throws FileNotFoundException {
        Logger.i(TAG, "getWebResponse --->" + url);
        if(TextUtils.isEmpty(url)){
            return null;
        }
        tmpUrl = null;
        tmpUrl = url.toLowerCase();
        InputStream inputStream = null;
        WebResourceResponse resp = null;
        // The containment checks use the lower-cased URL, but isJQueryFile tests the original-case
        // file name, so a name such as "JQuery.1.8.js" passes here and then fails the
        // case-sensitive pattern, and the method returns null.
        if (tmpUrl.contains("jquery.") && tmpUrl.contains(".js")) {
            Logger.i(TAG, "getWebResponse --->  0 " + url);
            String filename = url.substring(url.lastIndexOf("/") + 1);
            if(!TextUtils.isEmpty(filename) && isJQueryFile(filename)){
                // Every name that matches is answered with the same bundled raw resource, whatever
                // version the page asked for.
                inputStream = context.getResources().openRawResource(R.raw.jquerym);
                if (inputStream != null) {
                    resp = new WebResourceResponse("text/javascript", "utf-8", inputStream);
                    return resp;
                }
            }
        } else if (tmpUrl.endsWith(".jpg") || tmpUrl.endsWith(".png")) {
            Logger.i(TAG, "getWebResponse --->  1 " + url);
            if (!isCacae) {         //判断是否需要缓存文件
                return null;
            }
            /*文件下载时用临时文件名，防止正在下载的文件被读取*/
            String tmpfileName = url.substring(url.lastIndexOf("/") + 1,url.lastIndexOf(".")) + ".tmp";
            String filename = url.substring(url.lastIndexOf("/") + 1);

            if (!TextUtils.isEmpty(filename)) {
                /*1.保存下载下来的文件---文件不存在-->下载--->保存*/
                byte[] bytes = null;
                int trycount = 0;
                boolean picfileexist = new File(AppConstants.WEB_PRIVATE_DIRECTORY + filename).exists();
                Logger.i(TAG, "shouldInterceptRequest --->picfileexist:" + picfileexist);
                // The loop makes at most two download attempts, since failures take trycount from
                // 0 to 1 to 2. If the file is already cached, no attempt is made and bytes stays
                // null, so the save step is skipped.
                while ((trycount < 2) && (!picfileexist)) {
                    bytes = FileServer.getServerFilebytes(url);
                    if (bytes != null) {
                        trycount = 100;//下载成功停止重复下载
                    } else {
                        trycount++;
                    }
                }
                if (bytes != null) {
                    // The bytes are saved under the temporary name first. If the rename to the
                    // final name fails, the final file stays absent and the method returns null
                    // below.
                    FileUtils.saveFile(bytes, AppConstants.WEB_PRIVATE_DIRECTORY, tmpfileName);
                    File file = new File(AppConstants.WEB_PRIVATE_DIRECTORY+tmpfileName);
                    if(file.exists()){
                        if(file.renameTo(new File(AppConstants.WEB_PRIVATE_DIRECTORY + filename))){
                            Logger.i(TAG, "download pic-file success,name--->" + filename);
                        }
                    }
                }
                /*2. 文件读取处理*/
                File videoF = new File(AppConstants.WEB_PRIVATE_DIRECTORY + filename);
                // A freshly downloaded file and one cached by an earlier call are both served from
                // disk; the open stream goes into the WebResourceResponse.
                if (videoF.exists()) {
                    Logger.i(TAG, "file path:" + AppConstants.WEB_PRIVATE_DIRECTORY + filename + " is exist!!!");
                    inputStream = new FileInputStream(videoF);
                }
                if (inputStream == null) {
                    return null;
                }
                // Only .jpg and .png URLs reach this point, so the else branch means PNG.
                if (tmpUrl.endsWith(".jpg")) {
                    resp = new WebResourceResponse("image/jpg", "utf-8", inputStream);
                } else {
                    resp = new WebResourceResponse("image/png", "utf-8", inputStream);
                }
                if (resp != null) {
                    return resp;
                }
            }
        }
        // Null is returned for every other URL type and for any image that could not be found or
        // saved.
        return null;
    }

    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            // Any exception is swallowed and the initial empty string is returned; the settings
            // lookup itself can also yield null.
            androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            Logger.i("udid", "udid == androidId_____" + androidId);
        } catch (Exception e) {
        }
        return androidId;
    }

    public static String getDeviceId(Context context) {
        String deviceId = "";
        try {
            TelephonyManager mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Only SecurityException is caught, for example when the phone-state permission is
            // missing, and "" is returned; getDeviceId itself may return null.
            deviceId = mgr.getDeviceId();
            Logger.i("deviceId", "deviceId _______" + deviceId + "system __time " + System.currentTimeMillis());
        } catch (SecurityException e) {
        }
        return deviceId;
    }

    public static boolean hasSimCard(Context context) {
        boolean result = false;
        simCheckCount++;
        // only the first three calls query the SIM state
        if (simCheckCount <= 3) {
            synchronized (context) {
                TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                int sim_state = mTelephonyMgr.getSimState();
                // Any state other than READY or ABSENT, such as PIN required or unknown, leaves
                // result false.
                switch (sim_state) {
                    case TelephonyManager.SIM_STATE_READY:
                        result = true;
                        break;
                    case TelephonyManager.SIM_STATE_ABSENT:
                        result = false;
                        break;
                }
            }
        }
        return result;
    }

    public static String getSkid(Context context) {
        // The context is unused. The result depends only on XBLApplication.getUid() followed by a
        // fixed suffix, passed to MD5.md5.
        return MD5.md5(XBLApplication.getUid() + "_SKID_SALT_PLACEHOLDER");
    }

    public static String getMetaValue(Context context, String metaKey) {
        // Null is returned for a null context or key, and also when the key, the meta-data bundle
        // or the package lookup is missing or fails.
        if (context == null || metaKey == null) {
            return null;
        }
        String metaValue = null;
        try {
            ApplicationInfo appInfo = null;
            synchronized (context) {
                appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            }
            Bundle metaData = appInfo != null ? appInfo.metaData : null;
            if (null != metaData) {
                metaValue = metaData.getString(metaKey);
            }
        } catch (Exception e) {

        }
        return metaValue;
    }

    public static String isPad(Context context) {
        String isPad = "";
        try {
            // Masking screenLayout with SCREENLAYOUT_SIZE_MASK gives the size class. Large and
            // xlarge yield "2"; small, normal or undefined yield "1"; an exception leaves "".
            boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
            boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
            if (xlarge || large) {
                isPad = "2";
            } else {
                isPad = "1";
            }
        } catch (Exception e) {
            Logger.e("error ", e.getMessage());
        }
        return isPad;
    }
}

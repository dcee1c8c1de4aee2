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

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.widget.TextView;
import android.widget.Toast;

import com.dorronex.xbldhw_tv.util.FileServer;
import com.dorronex.xbldhwtv.wxapi.WXEntryActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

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

    // ---- settings, web and help pages
    /** A picture fetched by getUrlBitMap, posted as Message.obj. */
    public static class UrlBitmap {
        public String url;
        public Bitmap bm;

        public UrlBitmap(String url, Bitmap bm) {
            this.url = url;
            this.bm = bm;
        }
    }
    /** Fetches a picture off the UI thread and posts it to h as message what; nothing on failure. */
    public static void getUrlBitMap(final String url, final int what, final Handler h) {
        if (TextUtils.isEmpty(url) || h == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bm = FileServer.getImage(url);
                if (bm != null) {
                    h.sendMessage(h.obtainMessage(what, new UrlBitmap(url, bm)));
                }
            }
        }).start();
    }
    /**
     * Scales a view laid out for the design size by the smaller screen factor: width and height,
     * and the margins on the sides that the gravity pulls to (LEFT|TOP scales left and top margins).
     */
    public static void scalParamFix(View view, int gravity) {
        scalParam(view, gravity, px(), px());
    }
    /** As scalParamFix, with the X factor on widths and left/right margins, Y on the rest. */
    public static void scalParamFixXy(View view, int gravity) {
        scalParam(view, gravity, AppConst.X_DENSITY, AppConst.Y_DENSITY);
    }
    /** As scalParamFix, with all four margins. */
    public static void scalParamFixed(View view) {
        scalParam(view, Gravity.FILL, px(), px());
    }
    private static void scalParam(View view, int gravity, float sx, float sy) {
        ViewGroup.LayoutParams lp = view == null ? null : view.getLayoutParams();
        if (lp == null) {
            return;
        }
        if (lp.width > 0) lp.width = (int) (lp.width * sx);
        if (lp.height > 0) lp.height = (int) (lp.height * sy);
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) lp;
            if ((gravity & (Gravity.AXIS_PULL_BEFORE << Gravity.AXIS_X_SHIFT)) != 0) mp.leftMargin = (int) (mp.leftMargin * sx);
            if ((gravity & (Gravity.AXIS_PULL_AFTER << Gravity.AXIS_X_SHIFT)) != 0) mp.rightMargin = (int) (mp.rightMargin * sx);
            if ((gravity & (Gravity.AXIS_PULL_BEFORE << Gravity.AXIS_Y_SHIFT)) != 0) mp.topMargin = (int) (mp.topMargin * sy);
            if ((gravity & (Gravity.AXIS_PULL_AFTER << Gravity.AXIS_Y_SHIFT)) != 0) mp.bottomMargin = (int) (mp.bottomMargin * sy);
        }
        view.setLayoutParams(lp);
    }
    public static float densityX() {
        return AppConst.X_DENSITY;
    }
    public static float getMinDensity() {
        return px();
    }
    public static void setBackground(View view, Context context, int resId) {
        view.setBackgroundDrawable(context.getResources().getDrawable(resId));
    }
    /** Age from a "yyyy-MM-dd" birthday: "3岁2个月", "5个月"; "" when it cannot be read. */
    public static String getOld(String birthday) {
        try {
            String[] ymd = birthday.trim().split("-");
            Calendar now = Calendar.getInstance();
            int months = (now.get(Calendar.YEAR) - Integer.parseInt(ymd[0])) * 12
                    + now.get(Calendar.MONTH) + 1 - Integer.parseInt(ymd[1]);
            if (now.get(Calendar.DAY_OF_MONTH) < Integer.parseInt(ymd[2])) {
                months--;
            }
            if (months < 0) {
                return "";
            }
            return months >= 12 ? months / 12 + "岁" + (months % 12 > 0 ? months % 12 + "个月" : "") : months + "个月";
        } catch (Exception e) {
            return "";
        }
    }
    public static boolean isNickguidepicClicked() {
        return sp(SP_XTIMG).getBoolean("nickguidepicClicked", false);
    }
    public static void setNickguidepicClicked(boolean clicked) {
        sp(SP_XTIMG).edit().putBoolean("nickguidepicClicked", clicked).apply();
    }
    /** The file name of a download URL, given the extension when it lacks it; "" when none. */
    public static String resolveRemoteFilename(String url, String ext) {
        String name = getFileNameByUrlPath(url);
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return name.toLowerCase().endsWith(ext) ? name : name + ext;
    }
    public static void copy2Clipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
    public static boolean isAppInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    public static boolean isAvilible(Context context, String pkg) {
        return isAppInstalled(context, pkg);
    }
    public static void doStartAppWithPackageName(Context context, String pkg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
    /**
     * A page's .jpg/.png from the app's picture cache, fetched into it first when isCache is set;
     * null lets the WebView load the URL itself.
     */
    public static WebResourceResponse getWebResponse(Context context, String url, boolean isCache) throws IOException {
        String lower = url == null ? "" : url.toLowerCase();
        if (!isCache || !(lower.endsWith(".jpg") || lower.endsWith(".png"))) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "webpic");
        File file = new File(dir, getFileNameByUrlPath(url));
        if (!file.exists()) {
            byte[] bytes = FileServer.getServerFilebytes(url);
            if (bytes == null) {
                return null;
            }
            dir.mkdirs();
            File tmp = new File(dir, file.getName() + ".tmp");
            FileOutputStream out = new FileOutputStream(tmp);
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
            tmp.renameTo(file);
        }
        return new WebResourceResponse(lower.endsWith(".jpg") ? "image/jpg" : "image/png", "utf-8", new FileInputStream(file));
    }

    // ---- parents' centre and purchase
    /** Starts the program again from its launcher screen, on a new task. */
    public static void restart(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
    public static boolean isWXAppSupportPay() {
        return getWXApi().getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
    }
    /**
     * Draws the text as a QR code (ZXing) into a PNG in the cache folder, one file per text, and
     * returns its path; null when it cannot be made.
     */
    public static String createErWeiMaImage(String text) {
        try {
            int size = 400;
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter()
                    .encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
            File file = new File(BaseApplication.INSTANCE.getCacheDir(), "erweima_" + Integer.toHexString(text.hashCode()) + ".png");
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogUtil.e("Utils", "createErWeiMaImage " + e.getMessage());
            return null;
        }
    }

    // ---- sign-in and account (LoginActivity, TransparencyWxlogin, MyAccountActivity)
    private static IWXAPI wxApi;
    /** The key of this user for the login web page: the uid hashed with the program's suffix. */
    public static String getSkid(Context context) {
        return MD5.md5(BaseApplication.INSTANCE.getUid() + "_SKID_SALT_PLACEHOLDER");
    }
    /** The sign sent with a request for an SMS code. */
    public static String getPhoneEncode(String phone) {
        return MD5.md5(phone);
    }
    public static boolean isNumeric(String s) {
        return s != null && s.matches("[0-9]+");
    }
    public static boolean isContainsChinese(String s) {
        return s != null && Pattern.compile("[\u4e00-\u9fa5]").matcher(s).find();
    }
    /** Shows the text; the third value is the caller's icon or duration hint, which a plain toast has no place for. */
    public static void setToast(Context context, String text, int icon) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
    /**
     * Scales every view under a screen's root layout, drawn in px for the design size
     * (AppConst.DEFAULT_SCREEN_*), to this screen: sizes, margins and text.
     */
    public static void adaptationLayer(View layer) {
        if (layer instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) layer;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                scalParamFixed(child);
                if (child instanceof TextView) {
                    TextView text = (TextView) child;
                    text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * px());
                }
                adaptationLayer(child);
            }
        }
    }
    public static IWXAPI getWXApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(BaseApplication.getContext(), com.norvomex.main.Settings.WEIXIN_APPID, true);
            wxApi.registerApp(com.norvomex.main.Settings.WEIXIN_APPID);
        }
        return wxApi;
    }
    public static boolean isWeixinInstalled() {
        return getWXApi().isWXAppInstalled();
    }
    /**
     * Asks the WeChat app for an auth code, which comes back to wxapi.WXEntryActivity; login tells
     * it whether the code logs in (true) or binds. Without WeChat the login screen offers its download.
     */
    public static void startWeixinLogin(Context context, boolean login) {
        if (!isWeixinInstalled()) {
            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("LOGIN_START_DOWNLOAD_WEIXIN"));
            return;
        }
        WXEntryActivity.loginNotBind = login;
        if (login) {
            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_START_LOGIN_BY_WEIXIN"));
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "xbl_login";
        getWXApi().sendReq(req);
    }
    /** Opens WeChat's page in the app store. */
    public static void startWxDownload(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.tencent.mm"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            LogUtil.e("Utils", "no app store for the WeChat download");
        }
    }

    // ---- player (PlayVodActivity)
    /** Whether full-screen playback starts locked (SlideLockView); off unless the setting is stored. */
    public static boolean isAutoLock() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext())
                .getBoolean("KEY_SP_AUTO_LOCK", false);
    }
    /** Whether an ended episode restarts instead of moving on; off unless the setting is stored. */
    public static boolean isSingleRepeat() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext())
                .getBoolean("KEY_SP_SINGLE_REPEAT", false);
    }
    /** Decodes a drawable resource as an RGB_565 bitmap (half the memory of ARGB_8888). */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeStream(context.getResources().openRawResource(resId), null, opt);
    }
}

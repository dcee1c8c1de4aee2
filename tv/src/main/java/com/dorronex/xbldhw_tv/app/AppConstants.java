package com.dorronex.xbldhw_tv.app;

import android.os.Environment;

import com.dorronex.xbldhw_tv.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide values: the focused home view, the version, the web image cache and the parameters
 * every request carries.
 */
public class AppConstants {
    public static int FOCUS_VIEW_ID;
    public static String CURRENT_VERSION;
    public static int CURRENT_VERSION_CODE;
    public static String WEB_PRIVATE_DIRECTORY = Environment.getExternalStorageDirectory().getPath() + "/xbldhw_tv/web/";
    public static int app = 1;

    public static Map<String, String> getParams() {
        if (XBLApplication.getContext() == null) return null;
        Map<String, String> params = new HashMap<>();
        params.put("version", Utils.getAppVersionName(XBLApplication.getContext()));
        params.put("device", Utils.isPad(XBLApplication.getContext()));
        params.put("app", String.valueOf(app));
        return params;
    }
}

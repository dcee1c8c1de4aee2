/*
 * Stand-in for ExoPlayer 2.5's Util (2.5 is not served): the user agent the app's HTTP sources
 * send, and the content type of a URL by its ending.
 */
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.google.android.exoplayer2.C;

public final class Util {

    /** "appName/versionName (Linux;Android release)". */
    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }

    public static int inferContentType(Uri uri) {
        String path = uri.getPath();
        return path == null ? C.TYPE_OTHER : inferContentType(path);
    }

    /** .mpd is DASH, .m3u8 HLS, .ism(l) and .ism/manifest SmoothStreaming, anything else OTHER. */
    public static int inferContentType(String fileName) {
        String name = fileName.toLowerCase();
        if (name.endsWith(".mpd")) return C.TYPE_DASH;
        if (name.endsWith(".m3u8")) return C.TYPE_HLS;
        if (name.matches(".*\\.ism(l)?(/manifest)?$")) return C.TYPE_SS;
        return C.TYPE_OTHER;
    }
}

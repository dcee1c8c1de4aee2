package com.dorronex.xbldhw_tv.log;

import android.util.Log;

/**
 * Log output of the app. DEBUG off selects the release host and leaves HTTP bodies unlogged.
 */
public class Logger {
    private static final boolean DEBUG = false;

    public static boolean isDEBUG() {
        return DEBUG;
    }

    public static void v(String tag, String msg) {
        if (DEBUG) Log.v(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

package com.norvomex.main.log;

import android.content.Context;
import android.util.Log;

/**
 * App log: writes to logcat the messages at or above the level given to initialize.
 */
public class Logger {
    private static Level sLevel = Level.CLOSE;

    public static void initialize(Context context, boolean debug, Level level) {
        sLevel = level == null ? Level.CLOSE : level;
    }

    private static boolean on(Level level) {
        return level.ordinal() >= sLevel.ordinal() && sLevel != Level.CLOSE;
    }

    public static void v(String tag, String msg) {
        if (on(Level.VERBOSE)) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (on(Level.DEBUG)) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (on(Level.INFO)) Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (on(Level.ERROR)) Log.e(tag, String.valueOf(msg));
    }
}

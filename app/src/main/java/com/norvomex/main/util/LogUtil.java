/*
 * Wraps android.util.Log behind a DEBUG switch that is off by default, so nothing is logged unless
 * DEBUG is set to true at run time. The string constants are tag names for callers to pass in.
 */
package com.norvomex.main.util;

import android.util.Log;

public class LogUtil {

    public static final String BASE = "XBLDHW_BASE";
    public static final String CONTENTVO = "XBLDHW_CONTENTVO";
    public static final String HAILUO = "XBLDHW_HAILUO";
    public static final String HTTPPOST = "XBLDHW_HTTPPOST";
    public static final String INVISTASK = "XBLDHW_INVISTASK";
    public static final String JNI = "XBLDHW_JNI";
    public static final String LOGIN = "XBLDHW_LOGIN";
    public static final String MAINUI = "XBLDHW_MAINUI";
    public static final String MENUINFO = "XBLDHW_MENUINFO";
    public static final String PAY = "XBLDHW_PAY";
    public static final String PUSH = "XBLDHW_PUSH";
    public static final String RUBBISH = "XBLDHW_RUBBISH";
    public static final String SETTING = "XBLDHW_SETTING";
    public static final String STARTSHOW = "XBLDHW_STARTSHOW";
    public static final String UPDATELIST = "XBLDHW_UPDATELIST";

    /**
     * The field is public and mutable, so any caller can turn logging on or off for every method
     * here at once.
     */
    public static boolean DEBUG = false;

    /**
     * A null or empty tag also suppresses output.
     */
    public static void i(String tag, String mesage) {
        if (DEBUG && (tag != null) && (tag.length() >= 1)) {
            Log.i(tag, mesage);
        }
    }

    public static void d(String tag, String mesage) {
        if (DEBUG && (tag != null) && (tag.length() >= 1)) {
            Log.d(tag, mesage);
        }
    }

    public static void e(String tag, String mesage) {
        if (DEBUG && (tag != null) && (tag.length() >= 1)) {
            Log.e(tag, mesage);
        }
    }

    public static void w(String tag, String mesage) {
        if (DEBUG && (tag != null) && (tag.length() >= 1)) {
            Log.w(tag, mesage);
        }
    }

    /**
     * Logs msg in pieces of 1024 characters, each as a separate error entry labelled with keyword
     * followed by its index. A 2500-character msg gives a loop count of 3, with pieces covering 0
     * to 1024, 1024 to 2048 and 2048 to 2500. A length of exactly 2048 gives 2 pieces.
     */
    public static void eAll(String tag, String keyword, String msg) {
        if (DEBUG) {
            int part;
            int loop;
            if (msg.length() % 1024 == 0) {
                loop = msg.length() / 1024;
            } else {
                loop = msg.length() / 1024 + 1;
            }
            for (int i = 0; i < loop; i++) {
                part = (i + 1) * 1024 > msg.length() ? msg.length() : (i + 1) * 1024;
                Log.e(tag, keyword + i + ": " + msg.substring(i * 1024, part));
            }
        }
    }
}

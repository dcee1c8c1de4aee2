package com.dorronex.xbldhw_tv.app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorronex.xbldhw_tv.bean.UserInfoBean;

/**
 * The application: holds the signed-in uid (kept in preferences) and its user data, and the main
 * thread handler.
 */
public class XBLApplication extends Application {
    private static final String SP_NAME = "xbldhw_tv";
    private static final String KEY_UID = "uid";
    public static XBLApplication INSTANCE;
    private static Handler sAppHandler;
    private static UserInfoBean sUserInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        sAppHandler = new Handler(Looper.getMainLooper());
    }

    public static Context getContext() {
        return INSTANCE;
    }

    public static Handler getAppHandler() {
        return sAppHandler;
    }

    public static int getUid() {
        return INSTANCE.getSharedPreferences(SP_NAME, MODE_PRIVATE).getInt(KEY_UID, 0);
    }

    public static void setUid(int uid) {
        INSTANCE.getSharedPreferences(SP_NAME, MODE_PRIVATE).edit().putInt(KEY_UID, uid).apply();
    }

    public static UserInfoBean getUserInfo() {
        return sUserInfo;
    }

    public static void setUserInfo(UserInfoBean userInfo) {
        sUserInfo = userInfo;
    }

    public static void exitAccount() {
        setUid(0);
        setUserInfo(null);
    }
}

package com.dorronex.xbldhw_tv.db;

import com.dorronex.xbldhw_tv.app.XBLApplication;

/**
 * Singleton holder for the greenDAO session on the named database file.
 */
public class DBHelper {
    private static final String DB_NAME = "xbldhw.db";

    private static DBHelper mInstance;

    private DaoSession mDaoSession;

    private DBHelper() {
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(XBLApplication.getContext(), DB_NAME);
        mDaoSession = new DaoMaster(devOpenHelper.getWritableDatabase()).newSession();
    }

    public static DBHelper getInstance() {
        if (mInstance == null) {
            synchronized (DBHelper.class) {
                if (mInstance == null) {
                    mInstance = new DBHelper();
                }
            }
        }
        return mInstance;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}

/*
 * Opens the greenDAO database named by DB_NAME through DevOpenHelper and shares one DaoSession
 * between callers. getInstance creates the helper lazily with double-checked locking.
 * getNewSession replaces the shared session, so getSession returns the new one from then on.
 */
package com.norvomex.main.database;

import com.norvomex.greendao.gen.DaoMaster;
import com.norvomex.greendao.gen.DaoSession;
import com.norvomex.main.BaseApplication;

import org.greenrobot.greendao.async.AsyncSession;

public class DBHelper {
    private static final String DB_NAME = "xbldhw.db";

    private static DBHelper mInstance;

    private DaoMaster mDaoMaster;

    private DaoSession mDaoSession;

    /**
     * Master and session are built only while no instance is stored, so a helper constructed
     * directly after getInstance has run has null master and session.
     */
    public DBHelper() {
        if (mInstance == null) {
            DaoMaster.DevOpenHelper devOpenHelper = new
                    DaoMaster.DevOpenHelper(BaseApplication.getContext(),
                    DB_NAME);

            mDaoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());

            mDaoSession = mDaoMaster.newSession();

        }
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


    public DaoMaster getMaster() {
        return mDaoMaster;
    }

    public DaoSession getSession() {
        return mDaoSession;
    }

    /**
     * Each call starts a new AsyncSession over whichever session is current at the time.
     */
    public AsyncSession getAsyncSession() {
        return mDaoSession.startAsyncSession();
    }

    /**
     * Replaces the shared session for every caller, not only for this one.
     */
    public DaoSession getNewSession() {
        mDaoSession = mDaoMaster.newSession();

        return mDaoSession;
    }


}

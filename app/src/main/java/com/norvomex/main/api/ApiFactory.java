/*
 * Hands out shared Retrofit service interfaces, creating each one on its first request and reusing
 * it afterwards. Every getter holds the same monitor lock, so only one lookup or creation runs at
 * a time across all five services.
 */
package com.norvomex.main.api;

public class ApiFactory {
    protected final static Object monitor = new Object();
    static LoginApi mLoginApi = null;
    static EtmsApi mEtmsApi=null;
    static UserinfoApi mUserinfoApi = null;
    static CourseApi mCourseApi = null;
    static UserCenterApi mUserCenterApi = null;

    public static LoginApi getLoginApi() {
        synchronized (monitor) {
            if (mLoginApi == null) {
                // Each first request builds a whole new ApiRetrofit, with its own HTTP client and
                // all services, and keeps just the one asked for. The first calls to the five
                // getters build five instances.
                mLoginApi = (new ApiRetrofit()).getLoginApi();
            }
            return mLoginApi;
        }
    }

    public static EtmsApi getEtmsApi() {
        synchronized (monitor) {
            if (mEtmsApi == null) {
                mEtmsApi = (new ApiRetrofit()).getEtmsApi();
            }
            return mEtmsApi;
        }
    }

    public static UserinfoApi getUserinfoApi() {
        synchronized (monitor) {
            if (mUserinfoApi == null) {
                mUserinfoApi = (new ApiRetrofit()).getUserinfoApi();
            }
            return mUserinfoApi;
        }
    }

    public static CourseApi getCourseApi() {
        synchronized (monitor) {
            if (mCourseApi == null) {
                mCourseApi = (new ApiRetrofit()).getCourseApi();
            }
            return mCourseApi;
        }
    }

    public static UserCenterApi getUserCenterApi() {
        synchronized (monitor) {
            if (mUserCenterApi == null) {
                mUserCenterApi = (new ApiRetrofit()).getUserCenterApi();
            }
            return mUserCenterApi;
        }
    }
}

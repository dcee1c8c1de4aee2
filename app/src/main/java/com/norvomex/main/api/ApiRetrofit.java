/*
 * Builds one OkHttp client and one Retrofit instance on AppConst.BASE_URL, then creates all five
 * service interfaces from it; the getters just return those fields. The Gson converter and RxJava
 * call adapter let the service methods return rx Observables.
 */
package com.norvomex.main.api;

import com.norvomex.main.AppConst;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiRetrofit {

    public LoginApi mLoginApi;
    /**
     * These three fields are static, so each new instance reassigns them for every instance.
     */
    static UserinfoApi mUserinfoApi = null;
    static CourseApi mCourseApi = null;
    static UserCenterApi mUserCenterApi = null;
    public EtmsApi mEtmsApi;


    public LoginApi getLoginApi() {
        return mLoginApi;
    }

    public UserinfoApi getUserinfoApi() {
        return mUserinfoApi;
    }

    public CourseApi getCourseApi() {
        return mCourseApi;
    }

    public UserCenterApi getUserCenterApi() {
        return mUserCenterApi;
    }


    /**
     * Returns the same field as getLoginApi.
     */
    public LoginApi getmLoginApi() {
        return mLoginApi;
    }

    public EtmsApi getEtmsApi() {
        return mEtmsApi;
    }

    /**
     * Package-private, so only classes in this package, such as ApiFactory, can build it.
     */
    ApiRetrofit() {
        OkHttpClient client;
        // Connecting waits up to 6 seconds, while reads and writes each time out after 5.
        client = new OkHttpClient.Builder()
                    .connectTimeout(6, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(5, TimeUnit.SECONDS)
                    .build();

        Retrofit retrofit_builder = new Retrofit.Builder()
                .baseUrl(AppConst.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();


        mLoginApi = retrofit_builder.create(LoginApi.class);
        mUserinfoApi = retrofit_builder.create(UserinfoApi.class);
        mCourseApi = retrofit_builder.create(CourseApi.class);
        mUserCenterApi = retrofit_builder.create(UserCenterApi.class);
        mEtmsApi = retrofit_builder.create(EtmsApi.class);
        mLoginApi = retrofit_builder.create(LoginApi.class);
    }
}

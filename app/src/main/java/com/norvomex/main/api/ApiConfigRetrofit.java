package com.norvomex.main.api;

import com.norvomex.main.AppConst;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the start-configuration service on AppConst.BASE_URL, as ApiRetrofit builds the others.
 */
public class ApiConfigRetrofit {

    private final StartConfigApi mStartConfigApi;

    public StartConfigApi getStartConfigApi() {
        return mStartConfigApi;
    }

    ApiConfigRetrofit() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConst.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        mStartConfigApi = retrofit.create(StartConfigApi.class);
    }
}

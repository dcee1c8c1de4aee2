/*
 * Declares one Retrofit GET that fetches a JSON config file as a raw body.
 */
package com.norvomex.main.api;

import okhttp3.ResponseBody;

import retrofit2.http.GET;

import rx.Observable;

public interface StartConfigApi {

    @GET("xblhd/config.json")
    Observable<ResponseBody> getStartConfigTemp();
}

/*
 * OkHttp interceptor type that can be added to a client's request chain.
 */
package com.dorronex.xbldhw_tv.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return null;
    }
}

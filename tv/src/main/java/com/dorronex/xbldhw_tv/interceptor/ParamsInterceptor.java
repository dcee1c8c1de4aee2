/*
 * Adds the shared parameters from AppConstants.getParams() to requests. GET requests get them as
 * query parameters. Requests with a form body get a rebuilt form body. Any other request goes on
 * with its body unchanged, and a null map passes the request through untouched.
 */
package com.dorronex.xbldhw_tv.interceptor;

import com.dorronex.xbldhw_tv.app.AppConstants;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 统一处理请求参数
 */
public class ParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Map<String, String> map = AppConstants.getParams();
        if (map == null) {
            return chain.proceed(originalRequest);
        }
        Request.Builder reqBuilder = originalRequest.newBuilder();
        if ("GET".equalsIgnoreCase(originalRequest.method())) {
            HttpUrl.Builder build = originalRequest.url().newBuilder();
            for (String key : map.keySet()) {
                build.addQueryParameter(key, map.get(key));
            }
            reqBuilder.url(build.build());
        } else if (originalRequest.body() instanceof FormBody){
            // Shared keys go in before the original fields, so a key present in both appears twice
            // in the body.
            FormBody.Builder newBuilder = new FormBody.Builder();
            for (String key : map.keySet()) {
                newBuilder.add(key, map.get(key));
            }
            FormBody oldFormBody = (FormBody) originalRequest.body();
            int paramsSize = oldFormBody.size();
            // A form body with zero fields ends up holding only the shared parameters.
            if (paramsSize > 0) {
                for (int i = 0; i < paramsSize; i++) {
                    newBuilder.add(oldFormBody.name(i), oldFormBody.value(i));
                }
            }
            reqBuilder.post(newBuilder.build());
        }
        return chain.proceed(reqBuilder.build());
    }
}

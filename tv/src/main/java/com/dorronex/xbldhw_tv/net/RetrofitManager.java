/*
 * Holds one shared Retrofit instance, created lazily on the first getInstance call through a
 * holder class. It also keeps a registry of RxJava subscriptions grouped by a caller-chosen tag.
 * Callers add each request's Disposable under a tag, then remove the tag to cancel everything
 * still running under it.
 */
package com.dorronex.xbldhw_tv.net;

import android.support.v4.util.ArrayMap;

import com.dorronex.xbldhw_tv.interceptor.ParamsInterceptor;
import com.dorronex.xbldhw_tv.log.Logger;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求管理
 */
public class RetrofitManager {
    private static final int DEFAULT_TIMEOUT = 10;

    /**
     * Maps each tag to the CompositeDisposable that collects its requests; entries are emptied by
     * remove but never taken out of the map.
     */
    private static ArrayMap<String, CompositeDisposable> netManager = new ArrayMap<>();

    public static Retrofit getInstance() {
        return Instance.retrofit;
    }

    /**
     * 添加请求
     */
    public static void addDisposable(String tag, Disposable disposable) {
        // A null tag means the request is not tracked: the disposable is dropped here, and nothing
        // can cancel it through this class.
        if (tag == null) return;
        add(tag, disposable);
    }

    //添加请求到队列
    private static void add(String tag, Disposable disposable) {
        if (netManager.containsKey(tag)) {
            netManager.get(tag).add(disposable);
        } else {
            CompositeDisposable disposable1 = new CompositeDisposable();
            disposable1.add(disposable);
            netManager.put(tag, disposable1);
        }
    }

    /**
     * 删除请求
     */
    public static void removeDisposable(String tag) {
        if (tag == null) return;
        remove(tag);
    }

    //清除该标记下的请求
    private static void remove(String tag) {
        if (netManager.containsKey(tag)) {
            // clear() disposes every request under the tag but leaves the composite usable, so
            // later adds with the same tag go into the same entry.
            netManager.get(tag).clear();
        }
    }

    //单例
    private static class Instance {
        private static String baseUrl = ApiService.BASE_URL;
        /**
         * Assigned during class initialization of Instance, which the JVM runs once, on first
         * access from getInstance. This gives a lazy singleton without explicit locking.
         */
        private static Retrofit retrofit = getRetrofit();

        private static Retrofit getRetrofit() {
            if (retrofit != null) {
                return retrofit;
            }

            //设置网络请求日志输出
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Debug builds log full request and response bodies. Because this interceptor is added
            // first, it sees each request before ParamsInterceptor runs.
            if (Logger.isDEBUG()) {
                HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.addInterceptor(httpLoggingInterceptor);
            }

            //添加自定义拦截器
            builder.addInterceptor(new ParamsInterceptor());
            //失败重试
            builder.retryOnConnectionFailure(true);
            //连接超时
            builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
            //写入超时
            builder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
            //读取的超时时间
            builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

            Retrofit.Builder builder1 = new Retrofit.Builder();
            builder1.baseUrl(baseUrl);
            builder1.client(builder.build());
            //添加rxjava的调用适配器
            builder1.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            //添加为Gson
            builder1.addConverterFactory(GsonConverterFactory.create());

            return builder1.build();
        }
    }
}

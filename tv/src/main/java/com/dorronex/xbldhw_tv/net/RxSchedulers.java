package com.dorronex.xbldhw_tv.net;

import android.content.Context;

import com.dorronex.xbldhw_tv.bean.Result;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the io scheduler and delivers its result on the main thread.
 */
public class RxSchedulers {

    public static <T> FlowableTransformer<Result<T>, Result<T>> io_main(Context context) {
        return new FlowableTransformer<Result<T>, Result<T>>() {
            @Override
            public Publisher<Result<T>> apply(Flowable<Result<T>> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}

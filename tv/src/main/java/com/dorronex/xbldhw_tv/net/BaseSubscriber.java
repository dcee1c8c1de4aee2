/*
 * Unwraps Result responses for RxJava subscribers. A code of 0 passes the payload from getList()
 * to handlerSuccess, while any other code or a stream error becomes a MsgEvent posted on the
 * default EventBus for a listener to show.
 */
package com.dorronex.xbldhw_tv.net;

import com.dorronex.xbldhw_tv.bean.Result;
import com.dorronex.xbldhw_tv.event.MsgEvent;

import io.reactivex.subscribers.DisposableSubscriber;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseSubscriber<T> extends DisposableSubscriber<Result<T>> {

    @Override
    public void onNext(Result<T> result) {
        if (result.getCode() == 0) {
            handlerSuccess(result.getList());
        } else {
            EventBus.getDefault().post(new MsgEvent(result.getCode(), result.getMsg()));
        }
    }

    /**
     * Network failures map to fixed local codes: timeout 402, refused connection 400, unresolved
     * host 401. Any other exception is posted with code 1 and its own message, which may be null.
     */
    @Override
    public void onError(Throwable e) {
        if (e instanceof SocketTimeoutException) {
            EventBus.getDefault().post(new MsgEvent(402, "网络连接超时，请检查您的网络状态，稍后重试"));//网络超时
        } else if (e instanceof ConnectException) {
            EventBus.getDefault().post(new MsgEvent(400, "网络连接异常，请检查您的网络状态"));//均视为网络错误
        } else if (e instanceof UnknownHostException) {
            EventBus.getDefault().post(new MsgEvent(401, "网络异常，请检查您的网络状态"));//均视为网络错误
        } else {
            EventBus.getDefault().post(new MsgEvent(1, e.getMessage()));//未知错误
        }
    }

    @Override
    public void onComplete() {

    }

    public abstract void handlerSuccess(T result);
}

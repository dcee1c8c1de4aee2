/*
 * Handles SpecialResult streams the same way SpecialSubscriber does. When rc is 0 it passes the
 * whole result to handlerSuccess, and it posts a MsgEvent for network or other errors. The
 * subscribed type is SpecialResult whatever T is.
 */
package com.dorronex.xbldhw_tv.net;

import com.dorronex.xbldhw_tv.bean.SpecialResult;
import com.dorronex.xbldhw_tv.event.MsgEvent;

import io.reactivex.subscribers.DisposableSubscriber;

import org.greenrobot.eventbus.EventBus;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class TestSubscriber<T> extends DisposableSubscriber<SpecialResult> {

    @Override
    public void onNext(SpecialResult result) {
        // A non-zero rc stops here, so such a response reaches neither handlerSuccess nor the
        // EventBus.
        if (result.getRc() == 0) {
            handlerSuccess(result);
        }
    }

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

    public abstract void handlerSuccess(SpecialResult result);
}

/*
 * Sends the playback batch built by MonitorRecorder to the server as a JSON body and ignores the
 * response.
 */
package com.dorronex.xbldhw_tv.statistics;

import android.content.Context;

import com.google.gson.Gson;
import com.dorronex.xbldhw_tv.bean.AllCourseBean;
import com.dorronex.xbldhw_tv.net.ApiService;
import com.dorronex.xbldhw_tv.net.BaseSubscriber;
import com.dorronex.xbldhw_tv.net.RetrofitManager;
import com.dorronex.xbldhw_tv.net.RetryWithDelay;
import com.dorronex.xbldhw_tv.net.RxSchedulers;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NetUtil {

    /**
     * 上传学习情况
     */
    public static void postMonitor(Context mContext, Map<String, Object> params) {
        // Without a context nothing is sent, since it supplies both the disposable key and the
        // scheduling.
        if (mContext == null) {
            return;
        }
        // Gson turns each Monitor in the list into an object with all_time, play_time, res_id and
        // time keys, because a plain Gson honors @SerializedName.
        final String json = new Gson().toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        BaseSubscriber<AllCourseBean> subscriber = new BaseSubscriber<AllCourseBean>() {
            @Override
            public void handlerSuccess(AllCourseBean obj) {
            }
        };
        // The subscription is registered under the caller's simple class name.
        RetrofitManager.addDisposable(
                mContext.getClass().getSimpleName(),
                RetrofitManager.getInstance().create(ApiService.class)
                        .postVideoRecord(body)
                        .retryWhen(new RetryWithDelay(3, 3000))
                        .compose(RxSchedulers.<AllCourseBean>io_main(mContext)).subscribeWith(subscriber));
    }

}

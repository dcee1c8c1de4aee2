/*
 * Finishes the activity given to the constructor when it receives a broadcast whose action is
 * EXITACTION; a broadcast with any other action or with no action is ignored.
 */
package com.dorronex.xbldhw_tv.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 程序返回首页部分页面退出广播监听
 */
public class ExitReceiver extends BroadcastReceiver {

    private final String TAG = "ExitReceiver";

    /**
     * Senders must set exactly this action string, since the comparison is an exact,
     * case-sensitive equals.
     */
    public static final String EXITACTION = "finish";
    private Activity mContext;

    public ExitReceiver(Activity context) {
        this.mContext = context;
    }

    /**
     * 广播接收
     *
     * @param context 上下文
     * @param intent  意图
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null || mContext == null) {
            return;
        }

        if (action.equals(EXITACTION) && mContext != null) {
            mContext.finish();
        }
    }
}

package com.norvomex.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears ACTION_CLOSE_SYSTEM_DIALOGS and tells its listener when the reason is a press of the
 * Home key.
 */
public class HomeWatcherReceiver extends BroadcastReceiver {
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

    private OnHomeKeyListener mListener;

    public void setHomeKeyListener(OnHomeKeyListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()) && mListener != null
                && SYSTEM_DIALOG_REASON_HOME_KEY.equals(intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY))) {
            mListener.homeKeyClick();
        }
    }

    public interface OnHomeKeyListener {
        void homeKeyClick();
    }
}

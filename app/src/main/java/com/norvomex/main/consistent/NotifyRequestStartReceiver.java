package com.norvomex.main.consistent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The alarm set before the push time (NotifyPushUtil.startPushRequestAlarm): sends the local push
 * request, at most once in 5 s, and schedules the notification of the day.
 */
public class NotifyRequestStartReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NotifyPushUtil.isRequestAlarmAllowed(context)) {
            NotifyPushUtil.sendLocpushRequest(context);
            NotifyPushUtil.tryStartPushNotifyAlarm(context, 0);
        }
    }
}

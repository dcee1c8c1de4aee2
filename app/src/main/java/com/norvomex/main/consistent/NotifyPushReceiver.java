package com.norvomex.main.consistent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The alarm of the local push (NotifyPushUtil.startPushNotifyAlarm): shows the notification, then
 * schedules the next one, duday days on.
 */
public class NotifyPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotifyPushUtil.popNotification(context);
        NotifyPushUtil.tryStartPushNotifyAlarm(context, 0);
    }
}

package com.norvomex.main.consistent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The alarm of the badge ("redpot") message (NotifyPushUtil.tryStartRedpotAlarm): shows it if it
 * is new.
 */
public class RedpotPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotifyPushUtil.showRedpotNotification(context);
    }
}

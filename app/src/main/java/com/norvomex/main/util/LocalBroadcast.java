/*
 * Wraps the support library's LocalBroadcastManager, whose broadcasts stay inside this app's
 * process, behind a shared instance that is created on first use from the application context.
 * Senders and receivers meet by action string: a receiver is registered for one or several
 * actions, intents are sent, and the receiver is unregistered when it is done.
 */
package com.norvomex.main.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.norvomex.main.BaseApplication;

public class LocalBroadcast {
    private static LocalBroadcast localBroadcast = null;
    private LocalBroadcastManager localBroadcastManager;

    public static LocalBroadcast getLocalBroadcast() {
        if (localBroadcast == null) {
            localBroadcast = new LocalBroadcast(BaseApplication.getContext());
        }
        return localBroadcast;
    }

    public LocalBroadcast(Context context) {
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
    }

    public void sendBroadcast(Intent intent) {
        if (localBroadcastManager != null) {
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * Each call builds a new IntentFilter, so registering the same receiver again adds another
     * filter instead of replacing the earlier one.
     */
    public void registerReceiver(String action, BroadcastReceiver broadcastReceiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action);
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    public void registerReceivers(String[] actions, BroadcastReceiver broadcastReceiver) {
        IntentFilter intentFilter = new IntentFilter();
        for (String action : actions) {
            intentFilter.addAction(action);
        }
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Removes every filter that was registered for this receiver.
     */
    public void unregisterReceiver(BroadcastReceiver broadcastReceiver) {
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(broadcastReceiver);
        }
    }

}

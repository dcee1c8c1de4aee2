/*
 * Listens for connectivity broadcasts and reports the active network type to one registered
 * listener. On each CONNECTIVITY_ACTION it asks ConnectivityManager for the active network. It
 * calls onNoConnection when there is none or it is unavailable, onEtheNet for Ethernet, onWifi for
 * Wi-Fi and onMobile for any other type. Broadcasts that arrive before setListener is called are
 * dropped.
 */
package com.norvomex.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private OnNetworkChangeListener mListener;
    private ConnectivityManager mConnectivityManager;
    @Override
    public void onReceive(Context context, Intent intent) {
        if (mListener == null) {
            return;
        }
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            /**
             * 获得ConnectivityManager对象
             */
            mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            /**
             * 获取ConnectivityManager对象对应的NetworkInfo对象
             */
            NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
            // A null result means no default network at all; both this and an unavailable network
            // end in onNoConnection.
            if (networkInfo == null || !networkInfo.isAvailable()) {
                mListener.onNoConnection();
                return;
            }
            if (networkInfo != null && networkInfo.isAvailable()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                        || networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    // Ethernet is tested first inside the combined branch, so only Wi-Fi goes on
                    // to onWifi below.
                    if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                        mListener.onEtheNet();
                        return;
                    }
                    if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE
                            || networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                        return;
                    }
                    mListener.onWifi();
                } else {
                    // Any available type other than Wi-Fi and Ethernet, not only cellular, is
                    // reported as mobile.
                    mListener.onMobile();
                }
            } else {
                mListener.onNoConnection();
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null makes later broadcasts do nothing.
     */
    public void setListener(OnNetworkChangeListener listener) {
        this.mListener = listener;
    }

    public interface OnNetworkChangeListener{
        void onMobile();
        void onWifi();
        void onNoConnection();
        void onEtheNet();
    }
}

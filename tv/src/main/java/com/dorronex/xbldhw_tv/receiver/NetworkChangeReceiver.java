/*
 * Turns connectivity-change broadcasts into one of three calls on the listener set through
 * setListener, based on the active network that ConnectivityManager reports when the broadcast
 * arrives.
 */
package com.dorronex.xbldhw_tv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorronex.xbldhw_tv.log.Logger;

/**
 * 网络状态监听
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Matches the system's connectivity action value; broadcasts with other actions are ignored.
     */
    private final String CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
    private OnNetworkChangeListener mListener;
    private ConnectivityManager mConnectivityManager;

    /**
     * 广播接收
     *
     * @param context 上下文
     * @param intent  意图
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener set, every broadcast is dropped before the action is even checked.
        if (mListener == null) {
            return;
        }

        if (CONNECTIVITY_CHANGE.equals(intent.getAction())) {
            mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnectivityManager == null) {
                return;
            }
            NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
            // A null active network and one that is not available both count as no connection.
            if (networkInfo != null && networkInfo.isAvailable()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    mListener.onMobile();
                    Logger.i("NetworkChangeReceiver", "onMobile");
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET || networkInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
                    mListener.onWifi();
                    Logger.i("NetworkChangeReceiver", "onWifi");
                }
            } else {
                mListener.onNoConnection();
                Logger.i("NetworkChangeReceiver", "onNoConnection");
            }
        }
    }

    public void setListener(OnNetworkChangeListener listener) {
        this.mListener = listener;
    }

    public interface OnNetworkChangeListener {
        void onNoConnection();

        void onWifi();

        void onMobile();
    }
}

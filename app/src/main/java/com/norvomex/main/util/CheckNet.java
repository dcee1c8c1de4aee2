package com.norvomex.main.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of the active network.
 */
public class CheckNet {
    public static final int NET_NONE = 0;
    public static final int NET_MOBILE = 1;
    public static final int NET_WIFI = 2;
    public static final int NET_ETHERNET = 3;

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info : null;
    }

    /** 0 no network, 1 mobile, 2 Wi-Fi, 3 Ethernet. */
    public static int checkNet(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null) {
            return NET_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NET_WIFI;
            case ConnectivityManager.TYPE_ETHERNET:
                return NET_ETHERNET;
            default:
                return NET_MOBILE;
        }
    }

    /** The network's type name, such as "WIFI" or "MOBILE"; empty when there is no network. */
    public static String GetNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? "" : info.getTypeName();
    }
}

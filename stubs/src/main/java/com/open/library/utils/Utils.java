/*
 * Stand-in for com.open.library.utils.Utils of the leanback kit (not served).
 */
package com.open.library.utils;

import android.os.Build;

public class Utils {

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }
}

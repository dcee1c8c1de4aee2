/*
 * Stand-in for com.open.widget.utils.ViewUtils of the leanback kit (not served): scales a
 * focused view up a little and back.
 */
package com.open.widget.utils;

import android.view.View;

public class ViewUtils {

    public static void scaleView(View view, boolean focused) {
        float scale = focused ? 1.1f : 1.0f;
        view.animate().scaleX(scale).scaleY(scale).setDuration(150).start();
    }
}

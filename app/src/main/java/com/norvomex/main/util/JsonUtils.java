package com.norvomex.main.util;

import android.content.Context;

import com.dorronex.xbldhw_tv.util.FileServer;

/**
 * Reads a JSON file bundled in the assets.
 */
public class JsonUtils {

    /** The text of the asset, or "" when it cannot be read. */
    public static String getJson(Context context, String assetPath) {
        try {
            return new String(FileServer.readStream(context.getAssets().open(assetPath)), "UTF-8");
        } catch (Exception e) {
            LogUtil.e("JsonUtils", "getJson " + assetPath + ": " + e.getMessage());
            return "";
        }
    }
}

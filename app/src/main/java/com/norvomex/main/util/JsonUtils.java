package com.norvomex.main.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads a JSON file bundled in the assets.
 */
public class JsonUtils {

    /** The text of the asset, or "" when it cannot be read. */
    public static String getJson(Context context, String assetPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            LogUtil.e("JsonUtils", "getJson " + assetPath + ": " + e.getMessage());
            return "";
        }
    }
}

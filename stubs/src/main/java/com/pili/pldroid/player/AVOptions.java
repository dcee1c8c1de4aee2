/*
 * Stand-in for the PLDroid player SDK (com.pili.pldroid.player, not served), a plain stand-in: the
 * player options, kept and not used.
 */
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    private final Map<String, Integer> mOptions = new HashMap<>();

    public void setInteger(String key, int value) {
        mOptions.put(key, value);
    }

    public int getInteger(String key, int defaultValue) {
        Integer v = mOptions.get(key);
        return v == null ? defaultValue : v;
    }
}

package com.dorronex.xbldhw_tv.bean;

/**
 * An answer that is not wrapped in Result: rc 0 is success.
 */
public class SpecialResult {
    private int rc;

    public int getRc() {
        return rc;
    }
}

package com.dorronex.xbldhw_tv.bean;

import java.io.Serializable;

/**
 * The "uinfo" part of the user data: the uid and the VIP flag (1 = VIP).
 */
public class BasicsInfo implements Serializable {
    private String uid;
    private int vip;

    public String getUid() {
        return uid;
    }

    public int getVip() {
        return vip;
    }
}

package com.dorronex.xbldhw_tv.bean;

import java.io.Serializable;

/**
 * The "wxinfo" part of the user data: the WeChat avatar and nickname.
 */
public class WxInfoBean implements Serializable {
    private String headimgurl;
    private String nickname;

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNickname() {
        return nickname;
    }
}

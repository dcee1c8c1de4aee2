package com.dorronex.xbldhw_tv.bean;

/**
 * Payload of pay/weixin/status: state 1 when the order is paid, 0 while it is not.
 */
public class StateBean {
    private int state;

    public int getState() {
        return state;
    }
}

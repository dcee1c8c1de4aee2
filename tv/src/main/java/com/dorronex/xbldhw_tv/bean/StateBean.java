package com.dorronex.xbldhw_tv.bean;

/**
 * Payload of pay/weixin/status (no field is read yet).
 */
public class StateBean {
}

package com.dorronex.xbldhw_tv.bean;

/**
 * Answer of pay/dangbei/prepare (no field is read yet).
 */
public class DangBeiBean {
}

package com.dorronex.xbldhw_tv.bean;

/**
 * Answer of pay/weixin/qrprepare (no field is read yet).
 */
public class RequestScanBean {
}

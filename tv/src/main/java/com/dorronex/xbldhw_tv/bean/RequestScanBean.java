package com.dorronex.xbldhw_tv.bean;

/**
 * Answer of pay/weixin/qrprepare: rc 0 is success, code_url is the link the QR code carries and
 * bid the order whose state pay/weixin/status answers.
 */
public class RequestScanBean {
    private int rc;
    private String price;
    private String code_url;
    private String bid;

    public int getRc() {
        return rc;
    }

    public String getPrice() {
        return price;
    }

    public String getCodeUrl() {
        return code_url;
    }

    public String getBid() {
        return bid;
    }
}

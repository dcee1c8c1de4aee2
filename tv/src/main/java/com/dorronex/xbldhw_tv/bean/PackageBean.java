package com.dorronex.xbldhw_tv.bean;

/**
 * Payload of common/getsetinfo: the goods that sells a set, its name and price.
 */
public class PackageBean {
    private int goods_id;
    private String title;
    private String price;

    public int getGoodsId() {
        return goods_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}

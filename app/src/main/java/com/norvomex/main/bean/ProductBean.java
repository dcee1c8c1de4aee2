/*
 * Holds one item of the product list inside PrepayInfo: a coupon label, id, name and two prices,
 * all kept as strings with plain accessors.
 */
package com.norvomex.main.bean;

public class ProductBean {
    /**
     * The prices are strings, so any arithmetic or comparison needs parsing by the caller. Every
     * field is null until it is set.
     */
    private String couponlabel;
    private String id;
    private String goodsprice;
    private String name;
    private String price;


    public String getCouponlabel() {
        return couponlabel;
    }
    public void setCouponlabel(String couponlabel) {
        this.couponlabel = couponlabel;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getGoodsprice() {
        return goodsprice;
    }
    public void setGoodsprice(String goodsprice) {
        this.goodsprice = goodsprice;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getPrice() {
        return price;
    }
    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public String toString() {
        return "ProductBean{" +
                "couponlabel='" + couponlabel + '\'' +
                ", id='" + id + '\'' +
                ", goodsprice='" + goodsprice + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}

/*
 * Holds a user's profile: baby name, gender and birthday, phone, several ids, vip state and some
 * time settings. Every String field starts as the empty string and the two ints start at 0, so a
 * fresh instance has no null fields. It implements Serializable so the whole object can go through
 * Java serialization, and toString lists every field.
 */
package com.norvomex.main.bean;

import java.io.Serializable;

public class UserInfoBean  implements Serializable {

    /**
     * Most values, including gender and birthday, are kept as strings, so any check or arithmetic
     * on them needs parsing by the caller.
     */
    private String babygender = "";
    private String babyname = "";
    private String bindapp = "";
    private String birthday = "";
    private String colorid = "";
    private String deviced = "";
    private String headimg = "";
    private String namemp3 = "";
    private String phone = "";
    private String pinyin = "";
    /**
     * red_dot has no initializer, so it defaults to 0, the same starting value as vip.
     */
    private int red_dot;
    private String regchannel = "";
    private String restspan = "";
    private String resttime = "";
    private String sleeptime = "";
    private String udid = "";
    /**
     * uid is a String here, while UserinfoApi sends uid as a long and UserCenterApi sends it as an
     * int, so it must be parsed before those calls. Parsing the empty default with Long.parseLong
     * throws NumberFormatException.
     */
    private String uid = "";
    private String unionid = "";
    private String usertype = "";
    /**
     * uuid and udid are separate fields, and LoginApi.wxPrePayScanInfo posts both under those
     * names.
     */
    private String uuid = "";
    private String weekup = "";
    /**
     * vip is an int starting at 0 and vip_end is a string starting empty. Nothing in this class
     * keeps the two in step.
     */
    private int vip = 0;
    private String vip_end= "";

    public String getBabygender() {
        return babygender;
    }

    /**
     * The setters store the given value as is, including null, so the empty-string defaults hold
     * only for fields that were never set to null.
     */
    public void setBabygender(String babygender) {
        this.babygender = babygender;
    }

    public String getBabyname() {
        return babyname;
    }

    public void setBabyname(String babyname) {
        this.babyname = babyname;
    }

    public String getBindapp() {
        return bindapp;
    }

    public void setBindapp(String bindapp) {
        this.bindapp = bindapp;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getColorid() {
        return colorid;
    }

    public void setColorid(String colorid) {
        this.colorid = colorid;
    }

    public String getDeviced() {
        return deviced;
    }

    public void setDeviced(String deviced) {
        this.deviced = deviced;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getNamemp3() {
        return namemp3;
    }

    public void setNamemp3(String namemp3) {
        this.namemp3 = namemp3;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public int getRed_dot() {
        return red_dot;
    }

    public void setRed_dot(int red_dot) {
        this.red_dot = red_dot;
    }

    public String getRegchannel() {
        return regchannel;
    }

    public void setRegchannel(String regchannel) {
        this.regchannel = regchannel;
    }

    public String getRestspan() {
        return restspan;
    }

    public void setRestspan(String restspan) {
        this.restspan = restspan;
    }

    public String getResttime() {
        return resttime;
    }

    public void setResttime(String resttime) {
        this.resttime = resttime;
    }

    public String getSleeptime() {
        return sleeptime;
    }

    public void setSleeptime(String sleeptime) {
        this.sleeptime = sleeptime;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getWeekup() {
        return weekup;
    }

    public void setWeekup(String weekup) {
        this.weekup = weekup;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getVip_end() {
        return vip_end;
    }

    public void setVip_end(String vip_end) {
        this.vip_end = vip_end;
    }

    /**
     * Strings are wrapped in single quotes and the two ints are not, as in red_dot=0 next to
     * vip_end=''. A field set to null prints as null.
     */
    @Override
    public String toString() {
        return "UserInfoBean{" +
                "babygender='" + babygender + '\'' +
                ", babyname='" + babyname + '\'' +
                ", bindapp='" + bindapp + '\'' +
                ", birthday='" + birthday + '\'' +
                ", colorid='" + colorid + '\'' +
                ", deviced='" + deviced + '\'' +
                ", headimg='" + headimg + '\'' +
                ", namemp3='" + namemp3 + '\'' +
                ", phone='" + phone + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", red_dot=" + red_dot +
                ", regchannel='" + regchannel + '\'' +
                ", restspan='" + restspan + '\'' +
                ", resttime='" + resttime + '\'' +
                ", sleeptime='" + sleeptime + '\'' +
                ", udid='" + udid + '\'' +
                ", uid='" + uid + '\'' +
                ", unionid='" + unionid + '\'' +
                ", usertype='" + usertype + '\'' +
                ", uuid='" + uuid + '\'' +
                ", weekup='" + weekup + '\'' +
                ", vip=" + vip +
                ", vip_end='" + vip_end + '\'' +
                '}';
    }
}

package com.dorronex.xbldhw_tv.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A video entry shown inside a tile ("relateinfo").
 */
public class RelateBean implements Serializable {
    private String title;
    private String image;
    @SerializedName("groupid") private int groupId;
    @SerializedName("resid") private int resId;
    @SerializedName("setid") private int setId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getSetId() {
        return setId;
    }

    public void setSetId(int setId) {
        this.setId = setId;
    }
}

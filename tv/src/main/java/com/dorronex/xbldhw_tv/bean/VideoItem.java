package com.dorronex.xbldhw_tv.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One video of an album ("res_list"); pay "0" means free.
 */
public class VideoItem implements Serializable {
    private String title;
    private String image;
    @SerializedName("groupid") private int groupId;
    @SerializedName("resid") private int resId;
    @SerializedName("setid") private int setId;
    @SerializedName("videourl") private String videoUrl;
    private String pay;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getResId() {
        return resId;
    }

    public int getSetId() {
        return setId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getPay() {
        return pay;
    }
}

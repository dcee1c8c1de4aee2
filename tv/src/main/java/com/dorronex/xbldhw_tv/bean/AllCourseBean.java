package com.dorronex.xbldhw_tv.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Payload of common/recommend: the tiles of one group.
 */
public class AllCourseBean {
    @SerializedName("course") private List<SpecialSubjectBean> allCourse;

    public List<SpecialSubjectBean> getAllCourse() {
        return allCourse;
    }
}

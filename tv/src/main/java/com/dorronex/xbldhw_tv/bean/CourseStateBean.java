package com.dorronex.xbldhw_tv.bean;

/**
 * One course of the settings grid: its set, picture, title, type and bought state (1 = bought,
 * 0 = not). The natural order puts bought courses first and keeps the list order otherwise.
 */
public class CourseStateBean implements Comparable<CourseStateBean> {
    private int setId;
    private String courseImg;
    private String title;
    private int type;
    private int buyState;

    public int getSetId() {
        return setId;
    }

    public void setSetId(int setId) {
        this.setId = setId;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public void setCourseImg(String courseImg) {
        this.courseImg = courseImg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBuyState() {
        return buyState;
    }

    public void setBuyState(int buyState) {
        this.buyState = buyState;
    }

    @Override
    public int compareTo(CourseStateBean other) {
        return other.buyState - buyState;
    }
}

/*
 * Plain Gson data holder for one course entry. The JSON keys bgimg, desc and groupid map onto
 * bgImg, courseName and groupId, and every other field is read under its own name. It has no
 * logic: each getter returns the stored value and each setter overwrites it. Unlike
 * CollectionBean, it does not implement Serializable.
 */
package com.dorronex.xbldhw_tv.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseBean {
  @SerializedName("bgimg") private String bgImg;
  /**
   * The int fields default to 0 when the JSON omits them, and the reference fields default to
   * null.
   */
  private int border;
  private String colour;
  private int corner;
  /**
   * The JSON desc value is exposed as the course name, so getCourseName returns whatever the
   * server sends under desc.
   */
  @SerializedName("desc") private String courseName;
  @SerializedName("groupid") private int groupId;
  private String image;
  private String image1;
  private String link;
  private int playtype;
  /**
   * Untyped lists, so Gson fills them with its generic types, such as Double for numbers and maps
   * for objects, and callers must cast each element.
   */
  private List<?> relateinfo;
  private List<?> relateresid;
  private List<?> relatesetid;
  /**
   * resid is a single int here, while CollectionBean and SpecialSubjectBean keep resid as a
   * comma-separated string.
   */
  private int resid;
  private int setid;
  private int shape;
  private int sort;
  private int type;

  public String getBgImg() {
    return bgImg;
  }

  public void setBgImg(String bgImg) {
    this.bgImg = bgImg;
  }

  public int getBorder() {
    return border;
  }

  public void setBorder(int border) {
    this.border = border;
  }

  public String getColour() {
    return colour;
  }

  public void setColour(String colour) {
    this.colour = colour;
  }

  public int getCorner() {
    return corner;
  }

  public void setCorner(int corner) {
    this.corner = corner;
  }

  public String getCourseName() {
    return courseName;
  }

  public void setCourseName(String courseName) {
    this.courseName = courseName;
  }

  public int getGroupId() {
    return groupId;
  }

  public void setGroupId(int groupId) {
    this.groupId = groupId;
  }

  public String getImage() {
    return image;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public String getImage1() {
    return image1;
  }

  public void setImage1(String image1) {
    this.image1 = image1;
  }

  public String getLink() {
    return link;
  }

  public void setLink(String link) {
    this.link = link;
  }

  public int getPlaytype() {
    return playtype;
  }

  public void setPlaytype(int playtype) {
    this.playtype = playtype;
  }

  public int getResid() {
    return resid;
  }

  public void setResid(int resid) {
    this.resid = resid;
  }

  public int getSetid() {
    return setid;
  }

  public void setSetid(int setid) {
    this.setid = setid;
  }

  public int getShape() {
    return shape;
  }

  public void setShape(int shape) {
    this.shape = shape;
  }

  public int getSort() {
    return sort;
  }

  public void setSort(int sort) {
    this.sort = sort;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public List<?> getRelateinfo() {
    return relateinfo;
  }

  public void setRelateinfo(List<?> relateinfo) {
    this.relateinfo = relateinfo;
  }

  public List<?> getRelateresid() {
    return relateresid;
  }

  public void setRelateresid(List<?> relateresid) {
    this.relateresid = relateresid;
  }

  public List<?> getRelatesetid() {
    return relatesetid;
  }

  public void setRelatesetid(List<?> relatesetid) {
    this.relatesetid = relatesetid;
  }
}

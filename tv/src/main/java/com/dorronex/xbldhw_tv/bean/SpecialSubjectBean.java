/*
 * Holds one recommended item parsed by Gson, with several JSON keys renamed: image to horizonImg,
 * image1 to verticalImg, and bgimg, groupid, playtype, resid, setid and relateinfo to camel case.
 * Its one piece of logic is getResId, which parses the comma-separated resid text into integers on
 * each call, the same way CollectionBean does. toString writes out every field for logging, with
 * resid shown as the raw string rather than the parsed list.
 */
package com.dorronex.xbldhw_tv.bean;

import com.google.gson.annotations.SerializedName;
import com.dorronex.xbldhw_tv.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class SpecialSubjectBean {
  /**
   * Log tag for resid parse failures.
   */
  private static final String TAG = "SpecialSubjectBean";
  @SerializedName("bgimg") private String bgImg;
  private int border;
  private String colour;
  private int corner;
  private String desc;
  @SerializedName("groupid") private int groupId;
  private String icon;
  /**
   * The JSON image key carries the horizontal picture and image1 carries the vertical one.
   */
  @SerializedName("image") private String horizonImg;
  @SerializedName("image1") private String verticalImg;
  private String link;
  @SerializedName("playtype") private int playType;
  /**
   * Raw comma-separated id string; setResId stores it unchecked, and only getResId parses it.
   */
  @SerializedName("resid") private String resId;
  @SerializedName("setid") private int setId;
  private int sort;
  private int type;
  /**
   * Typed as RelateBean, so Gson builds real objects here, unlike the untyped lists in CourseBean;
   * it is null when the key is absent.
   */
  @SerializedName("relateinfo") private List<RelateBean> relateInfo;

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

  public String getDesc() {
    return desc;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public int getGroupId() {
    return groupId;
  }

  public void setGroupId(int groupId) {
    this.groupId = groupId;
  }

  public String getIcon() {
    return icon;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public String getHorizonImg() {
    return horizonImg;
  }

  public void setHorizonImg(String horizonImg) {
    this.horizonImg = horizonImg;
  }

  public String getVerticalImg() {
    return verticalImg;
  }

  public void setVerticalImg(String verticalImg) {
    this.verticalImg = verticalImg;
  }

  public String getLink() {
    return link;
  }

  public void setLink(String link) {
    this.link = link;
  }

  public int getPlayType() {
    return playType;
  }

  public void setPlayType(int playType) {
    this.playType = playType;
  }

  /**
   * Builds a fresh list on each call. A null resId gives an empty list and "5,7" gives [5, 7]. For
   * "5,x", 5 is added, then x fails, the list is cleared and the error is logged, giving [].
   */
  public List<Integer> getResId() {
    List<Integer> resArray = new ArrayList<>();
    if (resId == null) {
      return resArray;
    }
    String[] res = resId.split(",");
    // Only a string of commas, such as ",,", splits to no pieces; an empty string still yields one
    // empty piece, which then fails to parse.
    if (res.length <= 0) {
      return resArray;
    }
    int size = res.length;
    for (int i = 0; i < size; i++) {
      try {
        // This local shadows the resId field inside the loop.
        Integer resId = Integer.valueOf(res[i]);
        resArray.add(resId);
      } catch (NumberFormatException e) {
        resArray.clear();
        Logger.e(TAG, e.toString());
      }
    }
    return resArray;
  }

  public void setResId(String resId) {
    this.resId = resId;
  }

  public int getSetId() {
    return setId;
  }

  public void setSetId(int setId) {
    this.setId = setId;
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

  public List<RelateBean> getRelateInfo() {
    return relateInfo;
  }

  public void setRelateInfo(List<RelateBean> relateInfo) {
    this.relateInfo = relateInfo;
  }

  /**
   * setId is printed inside quotes although it is an int, and resId prints as the raw string, so
   * this output is for reading, not for parsing back.
   */
  @Override public String toString() {
    return "SpecialSubjectBean{"
        + "bgImg='"
        + bgImg
        + '\''
        + ", border="
        + border
        + ", colour='"
        + colour
        + '\''
        + ", corner="
        + corner
        + ", desc='"
        + desc
        + '\''
        + ", groupId="
        + groupId
        + ", icon='"
        + icon
        + '\''
        + ", horizonImg='"
        + horizonImg
        + '\''
        + ", verticalImg='"
        + verticalImg
        + '\''
        + ", link='"
        + link
        + '\''
        + ", playType="
        + playType
        + ", resId='"
        + resId
        + '\''
        + ", setId='"
        + setId
        + '\''
        + ", sort="
        + sort
        + ", type="
        + type
        + ", relateInfo="
        + relateInfo
        + '}';
  }
}

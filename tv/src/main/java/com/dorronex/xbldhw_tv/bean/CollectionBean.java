/*
 * Holds one album parsed by Gson from JSON. The JSON keys image, descimage, bgimg, resid and
 * res_list map onto fields with different names. It meets the VideoResource contract by handing
 * out its episode list, and it turns the comma-separated resid text into integer ids on each read.
 */
package com.dorronex.xbldhw_tv.bean;

import com.google.gson.annotations.SerializedName;
import com.dorronex.xbldhw_tv.log.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollectionBean extends VideoResource implements Serializable {
  /**
   * Log tag used when a piece of resid fails to parse as an integer.
   */
  private static final String TAG = "CollectionBean";
  @SerializedName("image") private String albumImg;//专辑的小图
  @SerializedName("descimage") private String albumIntroImg;//专辑的大图
  @SerializedName("bgimg") private String bgImg;//专辑的背景图
  private String desc;
  private String msg;
  private String res;
  /**
   * Kept as the raw comma-separated string from JSON; getResid parses it again on every call and
   * caches nothing.
   */
  @SerializedName("resid") private String resid;//是专辑的id
  private String tags;
  private String title;//项目的名字
  private String type;
  /**
   * Episode list read from the res_list key; it stays null when the key is absent, a case
   * getResource covers.
   */
  @SerializedName("res_list") private List<VideoItem> videoResource;

  public String getBgImg() {
    return bgImg;
  }

  public void setBgImg(String bgImg) {
    this.bgImg = bgImg;
  }

  public String getDesc() {
    return desc;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public String getAlbumIntroImg() {
    return albumIntroImg;
  }

  public void setAlbumIntroImg(String albumIntroImg) {
    this.albumIntroImg = albumIntroImg;
  }

  public String getAlbumImg() {
    return albumImg;
  }

  public void setAlbumImg(String albumImg) {
    this.albumImg = albumImg;
  }

  public String getMsg() {
    return msg;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public String getRes() {
    return res;
  }

  public void setRes(String res) {
    this.res = res;
  }

  /**
   * Splits resid on commas and parses each piece, so "12,34" yields [12, 34]. A null resid gives
   * an empty list, and each call returns a new list.
   */
  public List<Integer> getResid() {
    List<Integer> resArray = new ArrayList<>();
    if (resid == null) {
      return resArray;
    }
    String[] res = resid.split(",");
    // Only a string made of commas, such as ",", splits to zero pieces, because split drops
    // trailing empty strings; "" still gives one empty piece.
    if (res.length <= 0) {
      return resArray;
    }
    int size = res.length;
    for (int i = 0; i < size; i++) {
      try {
        Integer resId = Integer.valueOf(res[i]);
        resArray.add(resId);
      } catch (NumberFormatException e) {
        // A piece that is not a plain integer, such as " 34" with a space or the empty piece from
        // "", empties the list gathered so far and is logged.
        resArray.clear();
        Logger.e(TAG, e.toString());
      }
    }
    return resArray;
  }

  public void setResid(String resid) {
    this.resid = resid;
  }

  public String getTags() {
    return tags;
  }

  public void setTags(String tags) {
    this.tags = tags;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public List<VideoItem> getVideoResource() {
    return videoResource;
  }

  public void setVideoResource(List<VideoItem> videoResource) {
    this.videoResource = videoResource;
  }

  /**
   * Returns the stored list itself, so changes made through it reach this bean; only a missing
   * list is swapped for a fresh empty one.
   */
  @Override public List<VideoItem> getResource() {
    return videoResource == null ? new ArrayList<VideoItem>() : videoResource;
  }
}

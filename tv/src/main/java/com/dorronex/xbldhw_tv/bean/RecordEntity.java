package com.dorronex.xbldhw_tv.bean;

/**
 * One row of the watch history (greenDAO entity, see db.RecordEntityDao). The key is set by the
 * writer; one key per video keeps one row per video, replaced with the latest watch time.
 */
public class RecordEntity {
  private Long id;
  private int resId;
  private int setId;
  private String videoName;
  private String image;
  private boolean isWatch;
  private long watchTime;

  public RecordEntity(Long id, int resId, int setId, String videoName, String image,
      boolean isWatch, long watchTime) {
    this.id = id;
    this.resId = resId;
    this.setId = setId;
    this.videoName = videoName;
    this.image = image;
    this.isWatch = isWatch;
    this.watchTime = watchTime;
  }

  public RecordEntity() {
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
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

  public String getVideoName() {
    return videoName;
  }

  public void setVideoName(String videoName) {
    this.videoName = videoName;
  }

  public String getImage() {
    return image;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public boolean getIsWatch() {
    return isWatch;
  }

  public void setIsWatch(boolean isWatch) {
    this.isWatch = isWatch;
  }

  public long getWatchTime() {
    return watchTime;
  }

  public void setWatchTime(long watchTime) {
    this.watchTime = watchTime;
  }
}

/*
 * Extends RelateBean with a playIndex int that stays 0 until set.
 */
package com.dorronex.xbldhw_tv.bean;

public class VideoRelateBean extends RelateBean {
  private int playIndex;

  public int getPlayIndex() {
    return playIndex;
  }

  public void setPlayIndex(int playIndex) {
    this.playIndex = playIndex;
  }
}

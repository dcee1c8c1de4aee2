/*
 * Wraps the two parts of a user profile from JSON: the uinfo object becomes a BasicsInfo and the
 * wxinfo object a WxInfoBean. Java serialization of this class also needs both nested types to be
 * serializable.
 */
package com.dorronex.xbldhw_tv.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfoBean implements Serializable {
  @SerializedName("uinfo") private BasicsInfo basicsInfo;
  @SerializedName("wxinfo") private WxInfoBean wxInfo;

  public BasicsInfo getBasicsInfo() {
    return basicsInfo;
  }

  public void setBasicsInfo(BasicsInfo basicsInfo) {
    this.basicsInfo = basicsInfo;
  }

  public WxInfoBean getWxInfo() {
    return wxInfo;
  }

  public void setWxInfo(WxInfoBean wxInfo) {
    this.wxInfo = wxInfo;
  }
}

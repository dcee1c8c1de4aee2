package com.norvomex.main.model;

import java.io.Serializable;

/**
 * The "wxinfo" part of a login answer (Gson target); saved to a file as "微信数据".
 */
public class WxUserinfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String openid;
	public String unionid;
	public String nickname;
	public String headimgurl;
	public int sex;

	@Override
	public String toString() {
		return "WxUserinfo{openid=" + openid + ", unionid=" + unionid + ", nickname=" + nickname
				+ ", headimgurl=" + headimgurl + ", sex=" + sex + "}";
	}
}

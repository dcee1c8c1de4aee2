/*
 * Decides what the current user may watch. A user is VIP only when the application's user info has
 * basics info with vip equal to 1. A video is watchable if the user is VIP or its set id is in
 * DataCenter's paid goods list; canWatchVideo also admits free videos, and a null video is never
 * watchable.
 */
package com.dorronex.xbldhw_tv.util;

import android.content.Context;

import com.dorronex.xbldhw_tv.app.DataCenter;
import com.dorronex.xbldhw_tv.app.XBLApplication;
import com.dorronex.xbldhw_tv.bean.BasicsInfo;
import com.dorronex.xbldhw_tv.bean.UserInfoBean;
import com.dorronex.xbldhw_tv.bean.VideoItem;

/**
 * 集中存放权限相关的判断 <br>
 * 依赖参数要对齐，比如pay字段来源于接口，依赖这个字段的判断需要依据接口要求对齐。
 * 
 */
public class AuthorityUtil {
	// 用户是否是VIP
	public static boolean isVip(Context context) {
		UserInfoBean mUserInfo = XBLApplication.getUserInfo();
		if (mUserInfo == null) {
			return false;
		}
		BasicsInfo basicsInfo = mUserInfo.getBasicsInfo();
		if (basicsInfo != null && basicsInfo.getVip() == 1) {
			return true;
		}
		return false;
	}

	/**
	 * 是否可以播放这个video， VIP可直接播放，非VIP看是否已经购买该课程
	 */
	public static boolean canWatchSetIdVideo(Context context, VideoItem v) {
		if (v == null) {
			return false;
		}
		if (isVip(context)) {
			return true;
		}
		int setId = v.getSetId();
		if (DataCenter.getPayGoodsList().contains(setId)) {
			return true;
		}
		return false;

	}

	/**
	 * 是否可以播放这个video， 免费视频可直接播放，VIP可直接播放，非VIP看是否已经购买该课程
	 */
	public static boolean canWatchVideo(Context context, VideoItem v) {
		if (v == null) {
			return false;
		}
		// Unlike canWatchSetIdVideo, a pay value of 0 grants access before VIP or purchase is
		// checked.
		if (Integer.valueOf(v.getPay()) == 0) {
			return true;
		}
		if (isVip(context)) {
			return true;
		}
		int setId = v.getSetId();
		if (DataCenter.getPayGoodsList().contains(setId)) {
			return true;
		}
		return false;

	}

	public static boolean isFreeSet(int setId) {
		// A set counts as free whenever its id is absent from the full course list, including when
		// that list is empty.
		if (!DataCenter.getmAllCourseList().contains(setId)) {
			return true;
		}
		return false;

	}

	/**
	 * 根据类型决定是否显示角标，类型18和19不显示
	 */
	public static boolean shouldShowCorn(int type) {
		if (type != 18 && type != 19) {
			return true;
		}
		return false;
	}

}

/*
 * Handles a login broadcast that carries a serialized UserInfoBean under LOGIN_DATA: it stores the
 * uid and user info app-wide, saves the WxInfoBean to a file, then either notifies the
 * LoginSuccess callback or opens PreparePayActivity. The from_type extra chooses the path, and a
 * non-VIP user arriving with from_type 1 is sent to purchase with the PAY_ACTIVITY_ENTER_SETID
 * extra passed on. The callback must be set through setmLoginSuccess before a broadcast arrives,
 * or the normal path does nothing after saving.
 */
package com.dorronex.xbldhw_tv.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.open.library.utils.FileUtils;
import com.dorronex.xbldhw_tv.activity.PreparePayActivity;
import com.dorronex.xbldhw_tv.app.XBLApplication;
import com.dorronex.xbldhw_tv.bean.BasicsInfo;
import com.dorronex.xbldhw_tv.bean.UserInfoBean;
import com.dorronex.xbldhw_tv.bean.WxInfoBean;
import com.dorronex.xbldhw_tv.bean.inter.LoginSuccess;
import com.dorronex.xbldhw_tv.statistics.StatisticsUtil;
import com.dorronex.xbldhw_tv.util.AuthorityUtil;

/**
 * 登录广播监听
 */
public class LoginReceiver extends BroadcastReceiver {

    private final String TAG = "LoginReceiver";
    private Activity mContext;
    public static final String LOGIN_SUCCESS = "login_success";
    public static final String LOGIN_DATA = "login_data";

    private LoginSuccess mLoginSuccess = null;

    public LoginReceiver(Activity context) {
        this.mContext = context;
    }

    /**
     * 监听处理
     *
     * @param context 上下文
     * @param intent  意图
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || mContext == null) {
            return;
        }

        String action = intent.getAction();
        // Any non-null action is handled; the action value itself is not checked.
        if (action == null) {
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        UserInfoBean mUserInfoBean = (UserInfoBean) bundle.getSerializable(LOGIN_DATA);
        if (mUserInfoBean == null) {
            return;
        }

        BasicsInfo info = mUserInfoBean.getBasicsInfo();
        WxInfoBean wxInfoBean = mUserInfoBean.getWxInfo();
        // Both parts are required; a login missing either is dropped before anything is counted or
        // stored.
        if (info == null || wxInfoBean == null) {
            return;
        }

        StatisticsUtil.clickStatistics(mContext, "login_Success", "登录成功");

        // Integer.valueOf throws NumberFormatException if the uid string is not a decimal integer.
        XBLApplication.setUid(Integer.valueOf(info.getUid()));
        XBLApplication.setUserInfo(mUserInfoBean);
        FileUtils.saveObject("微信数据", wxInfoBean, mContext);

        // Missing extras default to 0, so a broadcast without from_type takes the normal path;
        // values other than 0 and 1 stop after the save with no callback and no navigation.
        int fromType = bundle.getInt("from_type", 0);
        int setId = bundle.getInt("PAY_ACTIVITY_ENTER_SETID", 0);
        if (fromType == 0) {//普通登录
            if (mLoginSuccess != null) {
                mLoginSuccess.onLoginSuccess();
            }

        } else if (fromType == 1) {//需要跳转购买页面
            if (!AuthorityUtil.isVip(mContext)) {
                enterToBuyActivity(setId);
            } else {
                if (mLoginSuccess != null) {
                    mLoginSuccess.onLoginSuccess();
                }
            }
        }
    }

    /**
     * 登录获取用户信息后并且是未开通VIP的用户通过SetId跳转到购买页面
     */
    private void enterToBuyActivity(int setId) {
        Intent intent = new Intent(mContext, PreparePayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("PAY_ACTIVITY_ENTER_SETID", setId);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    public LoginSuccess getmLoginSuccess() {
        return mLoginSuccess;
    }

    public void setmLoginSuccess(LoginSuccess mLoginSuccess) {
        this.mLoginSuccess = mLoginSuccess;
    }
}

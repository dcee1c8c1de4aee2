/*
 * Shows an update prompt from the shared AppConst.mVersionData, choosing an optional or a forced
 * dialog by its flag, and opens the update link through an ACTION_VIEW intent. context must be an
 * Activity, since update and the forced dialog cast it.
 */
package com.norvomex.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.norvomex.main.AppConst;
import com.norvomex.main.dialog.DialogAdapter;
import com.norvomex.main.dialog.DialogFactory;
import com.norvomex.main.util.LogUtil;
import com.dorronex.xbldhwtv.R;

/**
 * 版本信息展示提示
 */
public class VersionInfoView {

    Context context;

    public VersionInfoView(Context context) {
        this.context = context;
    }


    public void showVersionPrompt(boolean isAppStart) {
        // Nothing shows when there is no version data or haveversion is "0". Flag "0" prompts only
        // when not at app start, "1" always gives the optional dialog, "2" the forced one, and any
        // other flag shows nothing.
        if (AppConst.mVersionData != null && !AppConst.mVersionData.getHaveversion().equals("0")) {// 有新版本
            LogUtil.d("VersionInfoView", "AppConst.mVersionData.getFlag() " + AppConst.mVersionData.getFlag());
            if (AppConst.mVersionData.getFlag().equals("0")) {// 启动时不提示
                if (!isAppStart) statisticsDialog();
            } else if (AppConst.mVersionData.getFlag().equals("1")) {
                statisticsDialog();
            } else if (AppConst.mVersionData.getFlag().equals("2")) {
                exitDialog();
            }
        }
    }

    /**
     * 可选择稍后或立即更新的提示框。
     */
    private void statisticsDialog() {
        if (null != AppConst.mVersionData) {
            // Only the right button is overridden, so the left "go ahead" button keeps
            // DialogAdapter's default behaviour.
            DialogAdapter dialogClick = new DialogAdapter() {

                @Override
                public void onRightClick() {
                    update(AppConst.mVersionData.getLink());
                }
            }.putParameter("leftCommandRid", R.string.goahead)
                    .putParameter("hideOneButton", false)
                    .putParameter("rightCommandRid", R.string.update_now)
                    .putParameter("prompt", AppConst.mVersionData.getmDesc());
            DialogFactory.showVersionUpdateDialog(context, dialogClick);
        }
    }


    /**
     * 退出
     */
    private void exitDialog() {
        // The only button ("update now") closes the dialog, which opens the update link, as the
        // back key does; VersionUpdateDialog never calls onLeftClick.
        DialogAdapter dialogClick = new DialogAdapter() {
            @Override
            public void onCloseClick() {
                update(AppConst.mVersionData.getLink());
            }

            @Override
            public void onLeftClick() {
                ((Activity) context).finish();
                Message msg = new Message();
                msg.what = 15;
                AppConst.getUIHandler().sendMessage(msg);
            }
        }.putParameter("closeEnabled", true)
                .putParameter("hideOneButton", true)
                .putParameter("leftCommandRid", R.string.update_now)
                .putParameter("prompt", AppConst.mVersionData.getmDesc());
        DialogFactory.showVersionUpdateDialog(context, dialogClick);
    }
    /**
     * The link is parsed as given; if no installed app handles it, startActivity throws
     * ActivityNotFoundException.
     */
    private void update(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_uri = Uri.parse(url);
        intent.setData(content_uri);
        ((Activity) context).startActivity(intent);
    }


}

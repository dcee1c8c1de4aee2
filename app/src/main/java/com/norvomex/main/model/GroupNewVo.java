/*
 * Describes one animation group and keeps two local resources for it in step with the server: a
 * logo image named from eid and gid, and a web package unpacked under a folder keyed by the fixed
 * type 8 and gid. Each resource remembers its last URL under a key, and a download is needed when
 * that URL no longer matches the field or the local copy fails its check. The web folder counts as
 * complete when its file count reaches the number in its checkfile.cfg. After unzip,
 * startDownloadWeb moves the old folder aside and records a missing temp folder in
 * AppConst.appErrList3.
 */
package com.norvomex.main.model;

import android.text.TextUtils;

import com.norvomex.main.AppConst;
import com.norvomex.main.common.animation.AnimUtil;
import com.norvomex.main.util.DataInitUtil;
import com.norvomex.main.util.FileUtils;
import com.norvomex.main.util.InvisDownExactHelper;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;

import java.io.File;

/**
 * 用于接收服务器返回的JSON 的动画组数据
 */
public class GroupNewVo {

    // 资源文件 必备字段 start ********************************************
    // eid 执行环境
    public int eid;

    // 用于到 网站缓存目录获取相应文件夹
    public final static int type = 8;
    // 用于到 网站缓存目录获取相应文件夹
    public String gid;

    public int choose;
    // webview动画文件的下载地址
    public String gozip;
    // 默认隐藏，界面筛选条件
    public String cids;

    // 默认隐藏，界面筛选条件
    public String cidspaid;
    // 生成首页动画组入口的导航图标
    public String glogo;

    // 默认隐藏，界面筛选条件
    public String gname;

    // 默认隐藏，界面筛选条件
    public String gids;

    // 默认隐藏，界面筛选条件,控制显示排序
    public String gsort;

    /**
     * Expected file count read from checkfile.cfg, where 0 means not read yet or unreadable; once
     * positive it is reused for the life of the object, so the cfg is read again only while this
     * is 0.
     */
    private int checkwebfilenum = 0;

    /**
     * Only eid is set; gid, glogo and gozip must be assigned through the public fields before any
     * name, key or path is built, or those strings contain "null".
     */
    public GroupNewVo(int m_eid) {
        this.eid = m_eid;
    }

    /**
     * An empty glogo never asks for a download; otherwise a stored URL that differs ignoring case,
     * or a png missing from MENU_INFO_DIRECTORY, means one is needed.
     */
    public boolean needDownloadLogo() {
        if (!TextUtils.isEmpty(glogo)) {
            return isLogourlChanged() || !isLogofileExist();
        }
        return false;
    }

    //****************************************************************************
    private static String PREFIX_TG = "group_";

    //****************************************************************************
    public String getLogoTempName() {
        // With eid 3 and gid "17" the names are group_3_17.tmp and group_3_17.png, and the logo
        // key is group_3_17_LOGO.
        return PREFIX_TG + eid + "_" + gid + ".tmp";
    }

    public String getLogoFinalName() {
        return PREFIX_TG + eid + "_" + gid + ".png";
    }

    public String getLogourlKey() {
        return PREFIX_TG + eid + "_" + gid + "_LOGO";
    }

    //****************************************************************************

    private boolean isLogofileExist() {
        File m_add = new File(AppConst.MENU_INFO_DIRECTORY + getLogoFinalName());
        if (m_add != null && m_add.exists()) {
            return true;
        }
        return false;
    }

    private boolean isLogourlChanged() {
        return !Utils.getXtimgStringinfo(getLogourlKey()).equalsIgnoreCase(glogo);
    }

    //******************************************************************************

    public String getWebFolder() {
        return AppConst.WEBVIEW_DIRECTORY + type + "/" + gid;
    }

    private String getTempWebFolder() {
        return AppConst.WEBVIEW_TEMP_DIRECTORY + type + "/" + gid;
    }

    private boolean isWeburlChanged() {
        return !Utils.getXtimgStringinfo(getWeburlKey()).equalsIgnoreCase(gozip);
    }

    private boolean needDownloadWeb() {
        LogUtil.e("XBLDHW_INVISTASK", "GroupNewVo needDownloadWeb--->");
        if (!TextUtils.isEmpty(gozip)) {
            // The URL check comes first, so a changed URL forces a download even if the folder
            // looks complete; the check used here passes false, so deciding never starts the
            // DataInitUtil task.
            return isWeburlChanged() || !checkWebFolderGood();
        }
        return false;
    }

    private String getWeburlKey() {
        // Built from the constant type rather than eid, so gid 17 gives group_8_17_WEB for every
        // eid.
        return PREFIX_TG + type + "_" + gid + "_WEB";
    }

    public void saveWeburl() {
        if (!TextUtils.isEmpty(gozip)) {
            Utils.setXtimgStringinfo(getWeburlKey(), gozip);
        }
    }

    private int getCheckWebFileNum() {
        int m_checkFileNums = 0;
        String checkCfg = AnimUtil.getStrFromFile(getWebFolder() + "/checkfile.cfg");
        if (checkCfg == null) {
            return m_checkFileNums;
        }
        // The second ':'-separated piece, stripped of line breaks and spaces, is the count:
        // "count:12\n" gives 12. Text with no colon or no number throws inside the try and yields
        // 0, as does a missing file.
        String[] m_infoes = checkCfg.split(":");
        try {
            m_checkFileNums = Integer.parseInt(m_infoes[1].replace("\n", "").replace("\r", "").trim());
        } catch (Exception e) {
            LogUtil.e("XBLDHW_INVISTASK", "GroupNewVo getCheckWebFileNum wrong num format");
            m_checkFileNums = 0;
        }
        return m_checkFileNums;
    }

    public boolean isWebFolderGood() {
        LogUtil.i("XBLDHW_INVISTASK", "GroupNewVo checkWebFolderGood(true)--->");
        return checkWebFolderGood(true);
    }

    public boolean checkWebFolderGood() {
        LogUtil.i("XBLDHW_INVISTASK", "GroupNewVo checkWebFolderGood(false)--->");
        return checkWebFolderGood(false);
    }

    private boolean checkWebFolderGood(boolean isjnicall) {
        boolean m_ret = Utils.isPathExist(getWebFolder());
        if (m_ret) {
            checkwebfilenum = checkwebfilenum > 0 ? checkwebfilenum : getCheckWebFileNum();
            int fileTotal = Utils.countFilesTotal(getWebFolder());
            LogUtil.i("XBLDHW_INVISTASK", "GroupNewVo isWebFolderGood checkNum--->" +
                    checkwebfilenum + ",filestotal--->" + fileTotal + ",isjnicall:" + isjnicall);
            // Example: cfg 12 with 15 files passes, while cfg 12 with 10 files or a missing cfg
            // fails.
            m_ret = checkwebfilenum > 0 && fileTotal > 0 && checkwebfilenum <= fileTotal;
        }
        // Only isWebFolderGood passes true, so only it starts GetGroupNewWebfileTask on failure.
        if (isjnicall && !m_ret) {
            DataInitUtil.GetGroupNewWebfileTask.execTask();
        }
        return m_ret;
    }

    public void startDownloadWeb() {
        LogUtil.i("XBLDHW_INVISTASK", "GroupNewVo startDownloadWeb--->");
        if (needDownloadWeb()) {
            LogUtil.i("XBLDHW_INVISTASK", "GroupNewVo startDownloadWeb type:" + type + ",gid:" + gid);
            InvisDownExactHelper.newInstance().startLoad(gozip, new InvisDownExactHelper.UnzipCompleteCallBack() {
                @Override
                public void onUnzipComplete() {
                    final String path = getWebFolder();

                    File m_add = new File(path);
                    if (m_add.exists()) {
                        // The old folder is renamed to a ".laji" sibling, which frees the path at
                        // once, and is then deleted on its own thread; if the rename fails, the
                        // old folder stays in place.
                        final File m_dest = new File(path + ".laji");
                        if (m_add.renameTo(m_dest)) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtil.i("XBLDHW_INVISTASK", "GroupNewVo startDownloadWeb delete old folder--->" + path);
                                    FileUtils.delete(m_dest);
                                }
                            }).start();
                        }
                    }
                    String temppath = getTempWebFolder();
                    File temptest = new File(temppath);
                    // A missing temp folder adds an entry like web_8_17:<gname> to
                    // AppConst.appErrList3.
                    if (!temptest.exists()) {
                        AppConst.appErrList3.add("web_" + type + "_" + gid + ":" + gname);
                    }
                }
            });
        }
    }
}

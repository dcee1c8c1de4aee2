/*
 * Describes one world animation group identified by eid and cid and keeps three local resources in
 * step with the server: a logo image, a material bag unpacked under WORLD_DIRECTORY and a web
 * detail package unpacked under WEBVIEW_DIRECTORY. Each resource remembers its last URL under a
 * key starting with world_, and a download starts when that URL no longer matches the field or the
 * local copy fails its check. The bag and web folders are judged complete by comparing their file
 * count with the number in their own checkfile.cfg, and each count is cached in its own counter.
 * After unzip, the old folder is moved aside and deleted in the background, a missing temp folder
 * goes to an error list, and only then is the new URL saved.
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
 * ************************
 * 功    能: 世界动画组 数据
 */
public class GroupVo {
    // eid 执行环境
    public int eid;
    // 动画组id
    public String cid;
    // 控制显示排序
    public long csort;
    // 导航分类
    public int cstype;
    // 动画新闻素材下载包的下载地址
    public String csbag;
    // 动画新闻详情页文件的下载地址
    public String cozip;
    // 默认隐藏，界面筛选条件(转为option方式传参)
    public String cids;
    // 默认隐藏，界面筛选条件
    public String cidspaid;
    // 导航分类图标
    public String clogo;

    // 默认隐藏，界面筛选条件
    public String cname;

    /**
     * Cached expected counts for the bag and web folders, kept apart because each folder has its
     * own checkfile.cfg; 0 means not yet read.
     */
    private int checkfilenum = 0;
    private int checkwebfilenum = 0;

    /**
     * Only eid is set; cid and the URL fields must be in the public fields before any key or path
     * is built, since cid appears in every one of them.
     */
    public GroupVo(int m_eid) {
        eid = m_eid;
    }

    /**
     * Returns false for an empty clogo; otherwise a stored URL that differs ignoring case, or a
     * png absent from MENU_INFO_DIRECTORY, means a download is needed.
     */
    public boolean needDownloadLogo() {
        if (!TextUtils.isEmpty(clogo)) {
            return isLogourlChanged() || !isLogofileExist();
        }

        return false;
    }

    //****************************************************************************
    private static String PREFIX_TG = "world_";

    //****************************************************************************
    public String getLogoTempName() {
        // eid 3 and cid "12" give world_3_12.tmp, world_3_12.png and the key world_3_12_LOGO; the
        // bag and web keys add _BAG and _WEB to the same world_3_12 base.
        return PREFIX_TG + eid + "_" + cid + ".tmp";
    }

    public String getLogoFinalName() {
        return PREFIX_TG + eid + "_" + cid + ".png";
    }

    public String getLogourlKey() {
        return PREFIX_TG + eid + "_" + cid + "_LOGO";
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
        return !Utils.getXtimgStringinfo(getLogourlKey()).equalsIgnoreCase(clogo);
    }

    //******************************************************************************
    private String getBagFolder() {
        // eid 3 and cid 12 place the bag under WORLD_DIRECTORY followed by 3/12; the temp bag
        // folder and both web folders end in the same 3/12.
        return AppConst.WORLD_DIRECTORY + eid + "/" + cid;
    }

    private String getTempBagFolder() {
        return AppConst.WORLD_TEMP_DIRECTORY + eid + "/" + cid;
    }

    private boolean isBagurlChanged() {
        return !Utils.getXtimgStringinfo(getBagurlKey()).equalsIgnoreCase(csbag);
    }

    private boolean needDownloadBag() {
        if (!TextUtils.isEmpty(csbag)) {
            // Because of this order, a URL change alone triggers a download; otherwise the private
            // check passes false, so deciding never starts GetWorldMapTask.
            return isBagurlChanged() || !checkBagFolderGood();
        }
        return false;
    }

    private String getBagurlKey() {
        return PREFIX_TG + eid + "_" + cid + "_BAG";
    }

    public void saveBagurl() {
        if (!TextUtils.isEmpty(csbag)) {
            Utils.setXtimgStringinfo(getBagurlKey(), csbag);
        }
    }

    private int getCheckFileNum() {
        int m_checkFileNums = 0;
        String checkCfg = AnimUtil.getStrFromFile(getBagFolder() + "/checkfile.cfg");
        if (checkCfg == null) {
            return m_checkFileNums;
        }
        String[] m_infoes = checkCfg.split(":");
        try {
            // The count is the second ':'-separated piece with line breaks and spaces removed, so
            // "n:20\r\n" gives 20; a missing cfg, a missing colon or a non-number all give 0.
            m_checkFileNums = Integer.parseInt(m_infoes[1].replace("\n", "").replace("\r", "").trim());
        } catch (Exception e) {
            LogUtil.e("XBLDHW_INVISTASK", "getCheckFileNum wrong num format");
            m_checkFileNums = 0;
        }
        return m_checkFileNums;
    }

    public boolean isBagFolderGood() {
        LogUtil.i("XBLDHW_INVISTASK", "checkBagFolderGood(true)--->");
        return checkBagFolderGood(true);
    }

    private boolean checkBagFolderGood() {
        LogUtil.i("XBLDHW_INVISTASK", "checkBagFolderGood(false)--->");
        return checkBagFolderGood(false);
    }

    /**
     * Unlike the web check, this does not test that the folder exists before counting; with no
     * readable count the result is false whatever the file total.
     */
    private boolean checkBagFolderGood(boolean isjnicall) {
        boolean m_ret = false;
        checkfilenum = checkfilenum > 0 ? checkfilenum : getCheckFileNum();
        int fileTotal = Utils.countFilesTotal(getBagFolder());
        LogUtil.i("XBLDHW_INVISTASK", "isBagFolderGood checkNum--->" +
                checkfilenum + ",filestotal--->" + fileTotal + ",isjnicall:" + isjnicall);
        // Example: cfg 20 with 25 files passes, and cfg 20 with 18 files fails.
        m_ret = (checkfilenum > 0 && fileTotal > 0 && checkfilenum <= fileTotal);
        // Only isBagFolderGood passes true, so only it starts GetWorldMapTask when the bag is
        // incomplete.
        if (isjnicall && !m_ret) {
            DataInitUtil.GetWorldMapTask.execTask();
        }
        return m_ret;
    }

    public void startDownloadBag() {
        if (needDownloadBag()) {
            LogUtil.i("XBLDHW_INVISTASK", "startDownloadBag eid:" + eid + ",cid:" + cid);
            InvisDownExactHelper.newInstance().startLoad(csbag, new InvisDownExactHelper.UnzipCompleteCallBack() {
                @Override
                public void onUnzipComplete() {
                    final String path = getBagFolder();

                    File m_add = new File(path);
                    if (m_add.exists()) {
                        // The old bag folder is renamed with a .laji suffix so the path is free at
                        // once, then deleted on its own thread; a failed rename leaves it where it
                        // is.
                        final File m_dest = new File(path + ".laji");
                        if (m_add.renameTo(m_dest)) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtil.i("XBLDHW_INVISTASK", "startDownloadBag delete old folder--->" + path);
                                    FileUtils.delete(m_dest);
                                }
                            }).start();
                        }
                    }

                    String temppath = getTempBagFolder();
                    File temptest = new File(temppath);
                    if (!temptest.exists()) {
                        // With eid 3 and cid 12 the error entry reads map_3_12:<cname>.
                        AppConst.appErrList.add("map_" + eid + "_" + cid + ":" + cname);
                    }
                    // The URL is stored only here, after unzip, so until then isBagurlChanged
                    // stays true and another startDownloadBag call requests the bag again.
                    saveBagurl();
                }
            });
        }
    }

    //*********************************************************************************************************
    public String getWebFolder() {
        return AppConst.WEBVIEW_DIRECTORY + eid + "/" + cid;
    }

    private String getTempWebFolder() {
        return AppConst.WEBVIEW_TEMP_DIRECTORY + eid + "/" + cid;
    }

    private boolean isWeburlChanged() {
        return !Utils.getXtimgStringinfo(getWeburlKey()).equalsIgnoreCase(cozip);
    }

    private boolean needDownloadWeb() {
        LogUtil.e("XBLDHW_INVISTASK", "needDownloadWeb--->");
        if (!TextUtils.isEmpty(cozip)) {
            // Same order as for the bag: a URL change first, then the folder check with false,
            // which never starts GetWebFileTask.
            return isWeburlChanged() || !checkWebFolderGood();
        }
        return false;
    }

    private String getWeburlKey() {
        return PREFIX_TG + eid + "_" + cid + "_WEB";
    }

    public void saveWeburl() {
        if (!TextUtils.isEmpty(cozip)) {
            Utils.setXtimgStringinfo(getWeburlKey(), cozip);
        }
    }

    private int getCheckWebFileNum() {
        int m_checkFileNums = 0;
        String checkCfg = AnimUtil.getStrFromFile(getWebFolder() + "/checkfile.cfg");
        if (checkCfg == null) {
            return m_checkFileNums;
        }
        String[] m_infoes = checkCfg.split(":");
        try {
            m_checkFileNums = Integer.parseInt(m_infoes[1].replace("\n", "").replace("\r", "").trim());
        } catch (Exception e) {
            LogUtil.e("XBLDHW_INVISTASK", "getCheckWebFileNum wrong num format");
            m_checkFileNums = 0;
        }
        return m_checkFileNums;
    }

    public boolean isWebFolderGood() {
        LogUtil.i("XBLDHW_INVISTASK", "checkWebFolderGood(true)--->");
        return checkWebFolderGood(true);
    }

    public boolean checkWebFolderGood() {
        LogUtil.i("XBLDHW_INVISTASK", "checkWebFolderGood(false)--->");
        return checkWebFolderGood(false);
    }

    private boolean checkWebFolderGood(boolean isjnicall) {
        // A missing web folder fails at once, with no cfg read or file count, and leaves
        // checkwebfilenum untouched.
        boolean m_ret = Utils.isPathExist(getWebFolder());
        if (m_ret) {
            checkwebfilenum = checkwebfilenum > 0 ? checkwebfilenum : getCheckWebFileNum();
            int filestotal = Utils.countFilesTotal(getWebFolder());
            LogUtil.i("XBLDHW_INVISTASK", "isWebFolderGood checkNum--->" +
                    checkwebfilenum + ",filestotal--->" + filestotal + ",isjnicall:" + isjnicall);
            m_ret = (checkwebfilenum > 0 && filestotal > 0 && checkwebfilenum <= filestotal);
        }

        // With true, a failed check starts GetWebFileTask.
        if (isjnicall && !m_ret) {
            DataInitUtil.GetWebFileTask.execTask();
        }
        return m_ret;
    }

    public void startDownloadWeb() {
        LogUtil.i("XBLDHW_INVISTASK", "startDownloadWeb--->");
        if (needDownloadWeb()) {
            LogUtil.i("XBLDHW_INVISTASK", "startDownloadWeb eid:" + eid + ",cid:" + cid);
            InvisDownExactHelper.newInstance().startLoad(cozip, new InvisDownExactHelper.UnzipCompleteCallBack() {
                @Override
                public void onUnzipComplete() {
                    final String path = getWebFolder();

                    File m_add = new File(path);
                    if (m_add.exists()) {
                        final File m_dest = new File(path + ".laji");
                        if (m_add.renameTo(m_dest)) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtil.i("XBLDHW_INVISTASK", "startDownloadWeb delete old folder--->" + path);
                                    FileUtils.delete(m_dest);
                                }
                            }).start();
                        }
                    }
                    String temppath = getTempWebFolder();
                    File temptest = new File(temppath);
                    if (!temptest.exists()) {
                        // Web failures go to AppConst.appErrList2 as web_<eid>_<cid>:<cname>,
                        // apart from the bag list; the URL is then saved just as for the bag.
                        AppConst.appErrList2.add("web_" + eid + "_" + cid + ":" + cname);
                    }
                    saveWeburl();
                }
            });
        }
    }
}

/*
 * Rebuilds the app's in-memory content lists by merging three sources per kind: network-described
 * entries whose files are not yet present locally, entries bundled with the app, and
 * subdirectories found on external storage. Each kind is then sorted. initData runs these rebuilds
 * in a fixed order on the caller's thread, queues logo downloads, starts three background download
 * threads and sends a broadcast. All shared state sits in list and settings fields of the
 * BaseApplication singleton; the addNet* methods fill the network lists the rebuilds read from. It
 * also decides whether the loading image must be fetched again, either downloading it on a new
 * thread or just rewriting loading.info.
 */
package com.norvomex.main.util;

import android.content.Intent;
import android.text.TextUtils;

import com.dorronex.xbldhw_tv.util.FileServer;
import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Settings;
import com.norvomex.main.model.Baoxiang;
import com.norvomex.main.model.Gewu;
import com.norvomex.main.model.GroupNewVo;
import com.norvomex.main.model.GroupVo;
import com.norvomex.main.model.Gushi;
import com.norvomex.main.model.Tangshi;
import com.norvomex.main.model.Xuetang;
import com.norvomex.main.model.Zhuti;
import com.norvomex.main.model.ZhutiPatch;
import com.norvomex.main.task.LogoLoadAsync;

import java.io.File;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only helper. Every method reads or writes lists owned by the application object held in
 * mBaseApplication.
 */
public class DataInitUtil {
    private static final String TAG = "DataInitUtil";
    /**
     * Captured once, when the class is initialized. If BaseApplication.INSTANCE is still null at
     * that moment, this field stays null for the life of the process and every method here would
     * throw.
     */
    private static BaseApplication mBaseApplication = BaseApplication.INSTANCE;

    //是否正在初始化数据
    public static boolean isInitData = false;

    /**
     * Entry point for a full rebuild. isInitData reads true for the whole synchronous part and
     * goes back to false when initDataExt returns. The download threads started near the end may
     * still be running after the flag is cleared.
     */
    public static void initData(){
        isInitData = true;
        initDataExt();
    }

    /**
     * The order matters. The content lists are rebuilt first. initOtherData fills the logo queue
     * before LogoLoadAsync.startLoad is called. The broadcast goes out last, after every list has
     * been rebuilt and sorted.
     */
    private static void initDataExt(){
        ContentVoHelper.resumeCalculate();

        // Each init call below clears its target list and rebuilds it from scratch, so repeating
        // initData does not stack duplicates from earlier runs.
        initGewu();
        initXuetang();
        initGushi();
        initBaoxiang();
        initZhuti();
        initZhutiPatch();

        initOtherData();
        // Started only after initOtherData has queued its waiting logo URLs.
        new LogoLoadAsync().startLoad();
        // Each execTask starts a new thread only if that task class is not already flagged as
        // queued or running. A call made while one is active is dropped, not deferred.
        GetWorldMapTask.execTask();
        GetWebFileTask.execTask();
        GetGroupNewWebfileTask.execTask();
        // Receivers may run before the three download threads above have finished; only the list
        // rebuilds are complete at this point.
        mBaseApplication.sendBroadcast(new Intent("ACTION_CALCULATE_EJPINFO"));
        isInitData = false;
    }

    /**
     * Queues logo downloads: one pop image named in the Xtimg info, then one for every group in
     * either group list that reports needDownloadLogo. A single catch covers the whole body, so
     * any exception silently skips everything after the failing step, including the remaining
     * groups.
     */
    private static void initOtherData() {
        try {
            int logoSize = 0;
            // An empty or null value means there is no pop image to consider.
            String xtimgLogoUrl = Utils.getXtimgStringinfo("ctmsg_img");
            if (!TextUtils.isEmpty(xtimgLogoUrl)) {
                // The local name is "ctmsg_" plus the text after the last slash. For
                // "cdn/img/p1.png" that gives "ctmsg_p1.png". With no slash, lastIndexOf returns
                // -1 and the whole string is kept.
                String finalLogoName = "ctmsg_" + xtimgLogoUrl.substring(xtimgLogoUrl.lastIndexOf("/") + 1);
                boolean needLoadXtimg = true;
                File file = new File(AppConst.MENU_LOGO + finalLogoName);
                // A download is skipped only when the local file exists and both its length and
                // last-modified time match the stored ctmsg_size and ctmsg_tick. A missing file or
                // any mismatch queues it again.
                if (file.exists()) {
                    long size = Utils.getXtimgLonginfo("ctmsg_size");
                    long time = Utils.getXtimgLonginfo("ctmsg_tick");
                    if (file.length() == size && file.lastModified() == time) {
                        needLoadXtimg = false;
                    }
                }
                if (needLoadXtimg) {
                    LogoLoadAsync.addWaitingLogoUrl(finalLogoName, xtimgLogoUrl, 100, "1", LogoLoadAsync.TYPE_PARENT_POPIMG);
                }
            }

            // The size is read once before the loop, so entries added to the list while it runs
            // are not visited.
            logoSize = mBaseApplication.mEjGrouplist.size();
            for (int i = 0; i < logoSize; i++) {
                GroupVo vo = mBaseApplication.mEjGrouplist.get(i);
                // Null entries are skipped rather than ending the loop.
                if (vo != null) {
                    if (vo.needDownloadLogo()) {
                        LogUtil.i("XBLDHW_MENUINFO", "start download group logo:" + vo.getLogourlKey() + ",url:" + vo.clogo);
                        LogoLoadAsync.addWaitingLogoUrl(vo.getLogoFinalName(), vo.clogo, vo.eid, vo.cid, LogoLoadAsync.TYPE_WORLD_LOGO);
                    }
                }
            }
            // The second group list is handled the same way, but it uses glogo and gid with
            // TYPE_GROUP_LOGO, where the first list uses clogo and cid with TYPE_WORLD_LOGO.
            logoSize = mBaseApplication.mEjGroupNewlist.size();
            for (int i = 0; i < logoSize; i++) {
                GroupNewVo vo = mBaseApplication.mEjGroupNewlist.get(i);
                if (vo != null) {
                    if (vo.needDownloadLogo()) {
                        LogUtil.i("XBLDHW_MENUINFO", "start download group logo:" + vo.getLogourlKey() + ",url:" + vo.glogo);
                        LogoLoadAsync.addWaitingLogoUrl(vo.getLogoFinalName(), vo.glogo, vo.eid, vo.gid, LogoLoadAsync.TYPE_GROUP_LOGO);
                    }
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Adds one bundled entry under type code 4. It passes false as initData's last argument, as
     * every asset path does, while the sdcard scan passes true. bagNum is set after initData, so 4
     * replaces whatever initData assigned.
     */
    public static void addAssetsBaoxiang(String relativePath) {
        Baoxiang baoxiang = new Baoxiang();
        baoxiang.initData(4, relativePath, false);
        baoxiang.bagNum = 4;
        mBaseApplication.mBaoxianglist.add(baoxiang);
    }

    /**
     * Rebuilds mBaoxianglist. It first adds the network entries whose file is absent, by
     * reference, so the same objects sit in both lists. It then adds asset "1", plus assets "2"
     * and "3" in built-in builds, and finally the sdcard directories. An exception from
     * isFileExist drops only that one entry.
     */
    public static void initBaoxiang() {
        mBaseApplication.mBaoxianglist.clear();
        for (int i = 0; i < mBaseApplication.mNetBaoxianglist.size(); i++) {
            try {
                if (!mBaseApplication.mNetBaoxianglist.get(i).isFileExist())
                    mBaseApplication.mBaoxianglist.add(mBaseApplication.mNetBaoxianglist.get(i));
            } catch (Exception e) {
            }
        }
        // Added in every build, which is why the sdcard scan ignores a directory named "1".
        addAssetsBaoxiang("1");
        //增加资源文件数据baoxiang
        if(Settings.isForBuildIn) {
            addAssetsBaoxiang("2");
            addAssetsBaoxiang("3");
        }

        addSdcardBaoxiang();
        // Sorting after all sources are added means the insertion order does not decide the final
        // order. Collections.sort is stable, so entries that compare equal keep their insertion
        // order: network first, then assets, then sdcard.
        Collections.sort(mBaseApplication.mBaoxianglist);
    }

    /**
     * Turns each subdirectory of folder "56" under AppConst.SD into an entry. Plain files, names
     * ending in ".laji" and the directory "1" are ignored; the latter has the same relative path
     * as the asset entry. If there is no sdcard, no readable folder, or the folder is empty,
     * nothing is added.
     */
    public static void addSdcardBaoxiang() {
        if (Utils.hasSdcard()) {
            File infoDir = new File(AppConst.SD + "56");

            if (infoDir.exists() && infoDir.isDirectory()) {
                File[] fileList = infoDir.listFiles();
                if (fileList != null && fileList.length != 0) {
                    for (int i = 0; i < fileList.length; i++) {
                        File path = fileList[i];
                        if (path != null) {
                            String pathfileName = path.getName();
                            if (!TextUtils.isEmpty(pathfileName) && path.isDirectory() && !pathfileName.equals("1") && !pathfileName.endsWith(".laji")) {
                                LogUtil.d(TAG, "path = " + path);
                                int index = -1;
                                try {
                                    // Linear search for the network entry whose id equals the
                                    // directory name. The first match wins and null entries are
                                    // passed over.
                                    for (int j = 0, len = mBaseApplication.mNetBaoxianglist.size(); j < len; j++) {
                                        Baoxiang bx = mBaseApplication.mNetBaoxianglist.get(j);
                                        if (bx != null && pathfileName.equals(bx.getId())) {
                                            index = j;
                                            break;
                                        }
                                    }
                                    // Metadata from the matching network entry is copied before
                                    // initData runs, so initData sees these values. When nothing
                                    // matches, the entry keeps the defaults from Baoxiang's
                                    // constructor.
                                    Baoxiang baoxiang = new Baoxiang();
                                    if (index != -1) {
                                        Baoxiang bx = mBaseApplication.mNetBaoxianglist.get(index);
                                        if (bx != null) {
                                            baoxiang.bagType = bx.bagType;
                                            baoxiang.bagNum = bx.bagNum;
                                            baoxiang.pubTime = bx.pubTime;
                                            baoxiang.netLogoName = bx.netLogoName;
                                        }
                                    }
                                    baoxiang.initData(4, path.getName(), true);
                                    mBaseApplication.mBaoxianglist.add(baoxiang);
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same three-source rebuild as initBaoxiang, for mGewuList. Built-in builds add the 29 assets
     * "1" through "29"; other builds add only "12".
     */
    public static void initGewu() {
        mBaseApplication.mGewuList.clear();
        for (int i = 0; i < mBaseApplication.mNetGewuList.size(); i++) {
            try {
                if (!mBaseApplication.mNetGewuList.get(i).isFileExist())
                    mBaseApplication.mGewuList.add(mBaseApplication.mNetGewuList.get(i));
            } catch (Exception e) {
            }
        }
        //在这里加上assets中的数据
        if (Settings.isForBuildIn) {
            // The bound is exclusive, so i runs from 1 to 29, for 29 assets.
            for (int i = 1; i < 30; i++) {
                addAssetsGewu(String.valueOf(i));
            }
        } else {
            addAssetsGewu("12");
        }
        addSdcardGewu();
        Collections.sort(mBaseApplication.mGewuList);
    }

    /**
     * Bundled entry under type code 1, with bagNum forced to 29 after initData.
     */
    private static void addAssetsGewu(String relativePath) {
        Gewu gewu = new Gewu();
        gewu.initData(1, relativePath, false);
        gewu.bagNum = 29;

        mBaseApplication.mGewuList.add(gewu);
    }

    /**
     * Scans folder "43", ignoring plain files, ".laji" names and the directories "0" and "12";
     * "12" is the asset every build adds. Unlike the Baoxiang scan, nothing here catches
     * exceptions, so one thrown while building an entry propagates out through initGewu.
     */
    private static void addSdcardGewu() {
        if (Utils.hasSdcard()) {

            File infoDir = new File(AppConst.SD + "43");

            if (infoDir.exists() && infoDir.isDirectory()) {
                File[] fileList = infoDir.listFiles();

                if (fileList != null && fileList.length != 0) {
                    for (int i = 0; i < fileList.length; i++) {
                        File path = fileList[i];
                        if (path != null) {
                            String pathfileName = path.getName();
                            if (!TextUtils.isEmpty(pathfileName) && path.isDirectory() && !pathfileName.equals("0") && !pathfileName.equals("12") && !pathfileName.endsWith(".laji")) {
                                LogUtil.d(TAG, "path = " + path);
                                int index = -1;
                                // The first network entry with a matching id supplies bagType,
                                // bagNum, pubTime and netLogoName. When nothing matches, the
                                // constructor defaults remain.
                                for (int j = 0, len = mBaseApplication.mNetGewuList.size(); j < len; j++) {
                                    Gewu gw = mBaseApplication.mNetGewuList.get(j);
                                    if (gw != null) {
                                        if (pathfileName.equals(gw.getId())) {
                                            index = j;
                                            break;
                                        }
                                    }
                                }
                                Gewu gewu = new Gewu();
                                if (index != -1) {
                                    Gewu gw = mBaseApplication.mNetGewuList.get(index);
                                    if (gw != null) {
                                        gewu.bagType = gw.bagType;
                                        gewu.bagNum = gw.bagNum;
                                        gewu.pubTime = gw.pubTime;
                                        gewu.netLogoName = gw.netLogoName;
                                    }
                                }
                                gewu.initData(1, pathfileName, true);
                                mBaseApplication.mGewuList.add(gewu);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds mTangshiList from network entries, assets "1" through "18" (or only "3" outside
     * built-in builds), and sdcard folder "44". Here isFileExist is not wrapped in a try, so one
     * failing entry aborts the whole rebuild and leaves the list only partly filled.
     */
    public static void initTangshi() {
        mBaseApplication.mTangshiList.clear();
        for (int i = 0; i < mBaseApplication.mNetTangshiList.size(); i++) {
            if (!mBaseApplication.mNetTangshiList.get(i).isFileExist())
                mBaseApplication.mTangshiList.add(mBaseApplication.mNetTangshiList.get(i));
        }
        //在这里加上assets中的数据
        if (Settings.isForBuildIn) {
            // i runs from 1 to 18, giving 18 assets.
            for (int i = 1; i < 19; i++) {
                addAssetsTangshi(String.valueOf(i));
            }
        } else {
            addAssetsTangshi("3");
        }

        addSdcardGuoxue();
        Collections.sort(mBaseApplication.mTangshiList);
    }

    /**
     * Rebuilds mXuetangList. Only built-in builds add bundled entries ("1" through "18"); other
     * builds rely on network entries and sdcard folder "57" alone.
     */
    public static void initXuetang() {
        mBaseApplication.mXuetangList.clear();
        for (int i = 0; i < mBaseApplication.mNetXuetangList.size(); i++) {
            try {
                if (!mBaseApplication.mNetXuetangList.get(i).isFileExist())
                    mBaseApplication.mXuetangList.add(mBaseApplication.mNetXuetangList.get(i));
            } catch (Exception e) {
            }
        }
        //在这里加上assets中的数据
        if (Settings.isForBuildIn) {
            for (int i = 1; i < 19; i++) {
                addAssetsXuetang(String.valueOf(i));
            }
        }

        addSdcardXuetang();
        Collections.sort(mBaseApplication.mXuetangList);
    }

    /**
     * Bundled entry under type code 3 with bagNum forced to 4.
     */
    private static void addAssetsTangshi(String relativePath) {
        Tangshi tangshi = new Tangshi();
        tangshi.initData(3, relativePath, false);
        tangshi.bagNum = 4;

        mBaseApplication.mTangshiList.add(tangshi);
    }

    /**
     * Bundled entry under type code 5 with bagNum forced to 1.
     */
    private static void addAssetsXuetang(String relativePath) {
        Xuetang xuetang = new Xuetang();
        xuetang.initData(5, relativePath, false);
        xuetang.bagNum = 1;

        mBaseApplication.mXuetangList.add(xuetang);
    }


    /**
     * Rebuilds mZhutilist from network entries without local files plus directories under
     * "theme/list". This kind has no bundled entries.
     */
    public static void initZhuti() {
        mBaseApplication.mZhutilist.clear();
        for (int i = 0; i < mBaseApplication.mNetZhutilist.size(); i++) {
            try {
                if (!mBaseApplication.mNetZhutilist.get(i).isFileExist())
                    mBaseApplication.mZhutilist.add(mBaseApplication.mNetZhutilist.get(i));
            } catch (Exception e) {
            }
        }
        addSdcardZhuti();
        Collections.sort(mBaseApplication.mZhutilist);
    }

    /**
     * Like the other scans, but no directory name except the ".laji" suffix is excluded. Besides
     * the usual metadata, the matching network entry's file URL is copied too. Entries are built
     * under type code 6.
     */
    private static void addSdcardZhuti() {
        if (Utils.hasSdcard()) {

            File infoDir = new File(AppConst.SD + "theme/list");

            if (infoDir.exists() && infoDir.isDirectory()) {
                File[] fileList = infoDir.listFiles();

                if (fileList != null && fileList.length != 0) {
                    for (int i = 0; i < fileList.length; i++) {
                        File path = fileList[i];
                        if (path != null) {
                            String pathfileName = path.getName();
                            if (!TextUtils.isEmpty(pathfileName) && path.isDirectory() && !pathfileName.endsWith(".laji")) {
                                LogUtil.d(TAG, "addSccardZhuti path = " + path);
                                int index = -1;
                                for (int j = 0, len = mBaseApplication.mNetZhutilist.size(); j < len; j++) {
                                    Zhuti zt = mBaseApplication.mNetZhutilist.get(j);
                                    if (zt != null) {
                                        if (pathfileName.equals(zt.getId())) {
                                            index = j;
                                            break;
                                        }
                                    }
                                }
                                Zhuti zhuti = new Zhuti();
                                if (index != -1) {
                                    Zhuti zt = mBaseApplication.mNetZhutilist.get(index);
                                    if (zt != null) {
                                        zhuti.bagType = zt.bagType;
                                        zhuti.bagNum = zt.bagNum;
                                        zhuti.pubTime = zt.pubTime;
                                        zhuti.netLogoName = zt.netLogoName;
                                        zhuti.setFileUrl(zt.getFileUrl());
                                    }
                                }
                                // Called after the copied fields are set, with true because the
                                // content came from the sdcard.
                                zhuti.initData(6, pathfileName, true);
                                mBaseApplication.mZhutilist.add(zhuti);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds mZhutiPatchlist the same way as initZhuti, from network entries and directories
     * under "theme/patch".
     */
    public static void initZhutiPatch() {
        mBaseApplication.mZhutiPatchlist.clear();
        for (int i = 0; i < mBaseApplication.mNetZhutiPatchlist.size(); i++) {
            try {
                if (!mBaseApplication.mNetZhutiPatchlist.get(i).isFileExist())
                    mBaseApplication.mZhutiPatchlist.add(mBaseApplication.mNetZhutiPatchlist.get(i));
            } catch (Exception e) {
            }
        }
        addSdcardZhutiPatch();
        Collections.sort(mBaseApplication.mZhutiPatchlist);
    }

    /**
     * Entries are built under type code 7. The matching network entry supplies bagType, bagNum,
     * pubTime and the file URL, but not netLogoName, which the other kinds copy.
     */
    private static void addSdcardZhutiPatch() {
        if (Utils.hasSdcard()) {

            File infoDir = new File(AppConst.SD + "theme/patch");

            if (infoDir.exists() && infoDir.isDirectory()) {
                File[] fileList = infoDir.listFiles();

                if (fileList != null && fileList.length != 0) {
                    for (int i = 0; i < fileList.length; i++) {
                        File path = fileList[i];
                        if (path != null) {
                            String pathfileName = path.getName();
                            if (!TextUtils.isEmpty(pathfileName) && path.isDirectory() && !pathfileName.endsWith(".laji")) {
                                LogUtil.d(TAG, "addSccardZhutiPatch path = " + path);
                                int index = -1;
                                for (int j = 0, len = mBaseApplication.mNetZhutiPatchlist.size(); j < len; j++) {
                                    ZhutiPatch zp = mBaseApplication.mNetZhutiPatchlist.get(j);
                                    if (zp != null) {
                                        if (pathfileName.equals(zp.getId())) {
                                            index = j;
                                            break;
                                        }
                                    }
                                }
                                ZhutiPatch zhutiPatch = new ZhutiPatch();
                                if (index != -1) {
                                    ZhutiPatch zp = mBaseApplication.mNetZhutiPatchlist.get(index);
                                    if (zp != null) {
                                        zhutiPatch.bagType = zp.bagType;
                                        zhutiPatch.bagNum = zp.bagNum;
                                        zhutiPatch.pubTime = zp.pubTime;
                                        zhutiPatch.setFileUrl(zp.getFileUrl());
                                    }
                                }
                                zhutiPatch.initData(7, pathfileName, true);
                                mBaseApplication.mZhutiPatchlist.add(zhutiPatch);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Scans folder "44" into mTangshiList, skipping plain files, ".laji" names and "3", the asset
     * added outside built-in builds. Only bagType, bagNum and netLogoName are copied from a
     * matching network entry; pubTime is not.
     */
    private static void addSdcardGuoxue() {
        if (Utils.hasSdcard()) {

            File infoDir = new File(AppConst.SD + "44");

            if (infoDir.exists() && infoDir.isDirectory()) {
                File[] fileList = infoDir.listFiles();

                // listFiles gives null for an unreadable directory, which adds nothing. A network
                // entry with a null value throws at the id comparison.
                for (int i = 0; fileList != null && i < fileList.length; i++) {
                    File path = fileList[i];
                    if (path.isDirectory() && !path.getName().equals("3") && !path.getName().endsWith(".laji")) {
                        LogUtil.d(TAG, "addSccardGuoxue path = " + path);
                        int index = -1;
                        // No null check on list entries, and no try; an exception ends the scan
                        // and propagates to initTangshi.
                        for (int j = 0; j < mBaseApplication.mNetTangshiList.size(); j++) {
                            if (path.getName().equals(mBaseApplication.mNetTangshiList.get(j).getId())) {
                                index = j;
                                break;
                            }
                        }
                        Tangshi tangshi = new Tangshi();
                        if (index != -1) {
                            tangshi.bagType = mBaseApplication.mNetTangshiList.get(index).bagType;
                            tangshi.bagNum = mBaseApplication.mNetTangshiList.get(index).bagNum;
                            tangshi.netLogoName = mBaseApplication.mNetTangshiList.get(index).netLogoName;
                        }
                        tangshi.initData(3, path.getName(), true);
                        mBaseApplication.mTangshiList.add(tangshi);
                    }
                }
            }
        }
    }


    /**
     * Scans folder "57" into mXuetangList. It copies more from the matching network entry than the
     * other kinds do: sortTime, opt, webview_url and img as well. Exceptions are not caught here.
     */
    private static void addSdcardXuetang() {
        if (Utils.hasSdcard()) {

            File infoDir = new File(AppConst.SD + "57");

            if (infoDir.exists() && infoDir.isDirectory()) {
                File[] fileList = infoDir.listFiles();

                if (fileList != null && fileList.length != 0) {
                    for (int i = 0; i < fileList.length; i++) {
                        File path = fileList[i];
                        if (path != null) {
                            String pathfileName = path.getName();
                            if (!TextUtils.isEmpty(pathfileName) && path.isDirectory() && !pathfileName.endsWith(".laji")) {
                                LogUtil.d(TAG, "addSccardGuoxue path = " + path);
                                int index = -1;
                                for (int j = 0, len = mBaseApplication.mNetXuetangList.size(); j < len; j++) {
                                    Xuetang xt = mBaseApplication.mNetXuetangList.get(j);
                                    if (xt != null) {
                                        if (pathfileName.equals(xt.getId())) {
                                            index = j;
                                            break;
                                        }
                                    }
                                }
                                Xuetang xuetang = new Xuetang();
                                if (index != -1) {
                                    Xuetang xt = mBaseApplication.mNetXuetangList.get(index);
                                    if (xt != null) {
                                        xuetang.bagType = xt.bagType;
                                        xuetang.bagNum = xt.bagNum;
                                        xuetang.pubTime = xt.pubTime;
                                        xuetang.sortTime = xt.sortTime;
                                        xuetang.opt = xt.opt;
                                        xuetang.webview_url = xt.webview_url;
                                        xuetang.img = xt.img;
                                        xuetang.netLogoName = xt.netLogoName;
                                    }
                                }
                                xuetang.initData(5, pathfileName, true);
                                mBaseApplication.mXuetangList.add(xuetang);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds mGushilist. Built-in builds add assets "5" through "16" and "117" through "120", 16
     * in all. Other builds add only "145" and "134". Then it scans two sdcard folders.
     */
    public static void initGushi() {
        mBaseApplication.mGushilist.clear();
        for (int i = 0; i < mBaseApplication.mNetGushilist.size(); i++) {
            try {
                if (!mBaseApplication.mNetGushilist.get(i).isFileExist())
                    mBaseApplication.mGushilist.add(mBaseApplication.mNetGushilist.get(i));
            } catch (Exception e) {
            }
        }
        //在这里加上assets中的数据
        if (Settings.isForBuildIn) {
            // 12 assets, from 5 to 16; the next loop adds 4 more, from 117 to 120.
            for (int i = 5; i < 17; i++) {
                addAssetsGushi(String.valueOf(i));
            }
            for (int i = 117; i < 121; i++) {
                addAssetsGushi(String.valueOf(i));
            }
        } else {
            addAssetsGushi("145");
            addAssetsGushi("134");
        }

        addSdcardGushi();
        Collections.sort(mBaseApplication.mGushilist);
    }

    /**
     * Bundled entry under type code 2 with bagNum forced to 26.
     */
    private static void addAssetsGushi(String relativePath) {
        Gushi gushi = new Gushi();
        gushi.initData(2, relativePath, false);
        gushi.bagNum = 26;

        mBaseApplication.mGushilist.add(gushi);
    }

    /**
     * Folder "45" is scanned before "55". A directory name present in both yields two entries,
     * since neither scan checks what the list already holds.
     */
    public static void addSdcardGushi() {
        if (Utils.hasSdcard()) {
            addSdcardGushiByFolder("45");
            addSdcardGushiByFolder("55");
        }
    }

    /**
     * Shared scan for one folder under AppConst.SD. It skips "134" and "145", the two ids added as
     * assets outside built-in builds, as well as plain files and ".laji" names.
     */
    private static void addSdcardGushiByFolder(String versionFolder) {
        File infoDir = new File(AppConst.SD + versionFolder);
        if (infoDir.exists() && infoDir.isDirectory()) {
            File[] fileList = infoDir.listFiles();

            if (fileList != null && fileList.length != 0) {
                for (int i = 0; i < fileList.length; i++) {
                    File path = fileList[i];
                    if (path != null) {
                        String pathfileName = path.getName();
                        if (!TextUtils.isEmpty(pathfileName) && path.isDirectory() && !pathfileName.equals("134") && !pathfileName.equals("145") && !pathfileName.endsWith(".laji")) {
                            LogUtil.d(TAG, "path = " + path);
                            int index = -1;
                            // Matching by id against the network list, as in the other kinds. A
                            // match supplies bagType, bagNum, pubTime and netLogoName before
                            // initData.
                            for (int j = 0, len = mBaseApplication.mNetGushilist.size(); j < len; j++) {
                                Gushi gs = mBaseApplication.mNetGushilist.get(j);
                                if (gs != null) {
                                    if (pathfileName.equals(gs.getId())) {
                                        index = j;
                                        break;
                                    }
                                }
                            }
                            Gushi gushi = new Gushi();
                            if (index != -1) {
                                Gushi gs = mBaseApplication.mNetGushilist.get(index);
                                if (gs != null) {
                                    gushi.bagType = gs.bagType;
                                    gushi.bagNum = gs.bagNum;
                                    gushi.pubTime = gs.pubTime;
                                    gushi.netLogoName = gs.netLogoName;
                                }
                            }
                            gushi.initData(2, pathfileName, true);
                            mBaseApplication.mGushilist.add(gushi);
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends without any duplicate check. The entry reaches mGushilist only at the next
     * initGushi, and only if its file is absent then.
     */
    public static void addNetGushi(Gushi vo) {
        mBaseApplication.mNetGushilist.add(vo);
    }

    /**
     * Same rule as addNetGushi: it takes effect at the next initBaoxiang.
     */
    public static void addNetBaoxiang(Baoxiang vo) {
        mBaseApplication.mNetBaoxianglist.add(vo);
    }

    /**
     * Takes effect at the next initGewu.
     */
    public static void addNetGewu(Gewu vo) {
        mBaseApplication.mNetGewuList.add(vo);
    }

    /**
     * Takes effect only when initTangshi is called, which initDataExt does not do.
     */
    public static void addNetTangshi(Tangshi vo) {
        mBaseApplication.mNetTangshiList.add(vo);
    }

    /**
     * Takes effect at the next initXuetang.
     */
    public static void addNetXuetang(Xuetang vo) {
        mBaseApplication.mNetXuetangList.add(vo);
    }

    /**
     * Takes effect at the next initZhuti.
     */
    public static void addNetZhuti(Zhuti vo) {
        mBaseApplication.mNetZhutilist.add(vo);
    }

    /**
     * Takes effect at the next initZhutiPatch.
     */
    public static void addNetZhutiPatch(ZhutiPatch vo) {
        mBaseApplication.mNetZhutiPatchlist.add(vo);
    }

    //分析startshow的值，确定是否需要下载，判断本地是否有，分析任务
    public static void queueLoadimgDownloadTask(JSONObject startshow) {
        // The new startshow JSON always replaces the cached string in memory when it differs. A
        // new download is chosen when info.img is non-empty and differs from the stored URL, or
        // else when loading.jpg is missing or its length differs from startshowLength. Example:
        // stored URL "a.jpg" and incoming "b.jpg" means download. An empty img makes the file
        // check decide. Only JSONException is caught; a null startshow throws NullPointerException
        // at toString.
        try {
            String strMsg = startshow.toString();
            String img = "";
            if (!startshow.isNull("info")) {
                JSONObject startshowJson = startshow.getJSONObject("info");
                if (!startshowJson.isNull("img")) {
                    img = Utils.jsTryStr("img", startshowJson);
                }
            }
            boolean needObtainNew = false;
            // Kept so the no-download branch can tell whether loading.info needs rewriting because
            // the JSON text changed.
            boolean cachedEquals = strMsg.equals(mBaseApplication.mSettings.startshow);
            if (!cachedEquals) {
                mBaseApplication.mSettings.startshow = strMsg;
            }
            if (!TextUtils.isEmpty(img) && !img.equals(mBaseApplication.mSettings.startshowUrl)) {
                // Updated in memory before the download; it is persisted only after the download
                // thread finishes successfully.
                mBaseApplication.mSettings.startshowUrl = img;
                needObtainNew = true;
            } else {
                File file = new File(AppConst.LOADING_IMAGE_DIRECTORY + "loading.jpg");
                if (file.exists()) {
                    if (mBaseApplication.mSettings.startshowLength != file.length()) {
                        needObtainNew = true;
                    }
                } else {
                    needObtainNew = true;
                }
            }
            if (needObtainNew) {
                // img is passed unchanged, so it can be empty when the download was chosen only
                // because loading.jpg is missing or has the wrong length.
                new Thread(new GetLoadingImageRunnable(img)).start();
            } else {
                //加载图片信息修改时间
                File file = new File(AppConst.LOADING_IMAGE_DIRECTORY + "loading.info");
                // loading.info is rewritten when the JSON changed, when the info file is missing,
                // or when its last-modified time differs from the stored one. After a successful
                // save, both values are persisted.
                boolean needLastModified = true;
                if (file.exists()) {
                    long curLastModified = file.lastModified();
                    if (mBaseApplication.mSettings.startshowLastModified == curLastModified) {
                        needLastModified = false;
                    }
                }

                if (!cachedEquals || needLastModified) {
                    boolean saveSuccess = com.norvomex.main.util.FileUtils.savefile(AppConst.LOADING_IMAGE_DIRECTORY + "loading.info", mBaseApplication.mSettings.startshow);
                    if (saveSuccess) {
                        mBaseApplication.setStartShow();
                        mBaseApplication.setStartShowLastmodified();
                    }
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * 显示加载图数据
     */
    static class GetLoadingImageRunnable implements Runnable {
        /**
         * The image location handed in by queueLoadimgDownloadTask; it may be empty.
         */
        private String imgUrl;

        public GetLoadingImageRunnable(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        /**
         * Fetches the image, then swaps it in through a temp file. On success it writes
         * loading.info and persists four startshow settings. If all fetches return null, nothing
         * on disk or in settings changes.
         */
        public void run() {
            byte[] logo = null;

            //加载图
            int i = 0;
            // The post-increment compares 0, 1 and 2 before adding, so there are at most three
            // fetches. The loop stops at the first non-null result.
            while (i++ < 3) {
                if ((logo = FileServer.getServerFilebytes(imgUrl)) != null) {
                    break;
                }
            }
            if (logo != null) {
                String tmpName = "loading.tmp";
                com.norvomex.main.util.FileUtils.saveFile(logo, AppConst.LOADING_IMAGE_DIRECTORY, tmpName);
                File file = new File(AppConst.LOADING_IMAGE_DIRECTORY + tmpName);
                if (file.exists()) {
                    File normalFile = new File(AppConst.LOADING_IMAGE_DIRECTORY + "loading.jpg");
                    // The old image is removed first because File.renameTo onto an existing file
                    // can fail on some file systems.
                    if (normalFile.exists()) {
                        normalFile.delete();
                    }
                    // Set in memory before the rename. It is persisted only if both the rename and
                    // the info save succeed.
                    mBaseApplication.mSettings.startshowLength = file.length();
                    boolean renameSuccess = file.renameTo(new File(AppConst.LOADING_IMAGE_DIRECTORY + "loading.jpg"));
                    if (renameSuccess) {
                        boolean saveSuccess = com.norvomex.main.util.FileUtils.savefile(AppConst.LOADING_IMAGE_DIRECTORY + "loading.info", mBaseApplication.mSettings.startshow);
                        if (saveSuccess) {
                            mBaseApplication.setStartShow();
                            mBaseApplication.setStartShowUrl();
                            mBaseApplication.setStartShowLength();
                            mBaseApplication.setStartShowLastmodified();
                        }
                    }
                }
            }
        }
    }

    /**
     * 下载世界地图
     */
    public static class GetWorldMapTask implements Runnable {
        /**
         * Set by execTask and cleared in run's finally block, so only one run of this task is
         * queued or active at a time. Each task class has its own flag.
         */
        private static boolean isQueueDowntask = false;

        /**
         * Holds the lock on mEjGrouplist for the whole loop, so this task and GetWebFileTask never
         * walk that list at the same time. The error list is emptied before the groups start. An
         * exception ends the loop early but still clears the flag.
         */
        public void run() {
            synchronized (mBaseApplication.mEjGrouplist) {
                try {
                    AppConst.appErrList.clear();
                    int size = mBaseApplication.mEjGrouplist.size();
                    for (int i = 0; i < size; i++) {
                        GroupVo gv = mBaseApplication.mEjGrouplist.get(i);
                        if (gv != null) {
                            gv.startDownloadBag();
                        }
                    }
                } catch (Exception e) {
                } finally {
                    isQueueDowntask = false;
                }
            }
        }

        /**
         * Check and set happen on the caller's thread before the new thread starts, so a second
         * call made while the first run is active returns without doing anything.
         */
        public static void execTask() {
            if (!isQueueDowntask) {
                isQueueDowntask = true;
                new Thread(new GetWorldMapTask()).start();
            }
        }
    }

    /**
     * Same scheme as GetWorldMapTask, but it clears appErrList2 and starts web downloads only for
     * groups whose cozip is non-empty.
     */
    public static class GetWebFileTask implements Runnable {
        private static boolean isQueueDowntask = false;

        /**
         * Shares the mEjGrouplist lock with GetWorldMapTask, so whichever task starts second waits
         * until the first has finished.
         */
        public void run() {
            synchronized (mBaseApplication.mEjGrouplist) {
                try {
                    AppConst.appErrList2.clear();
                    int size = mBaseApplication.mEjGrouplist.size();
                    for (int i = 0; i < size; i++) {
                        GroupVo gv = mBaseApplication.mEjGrouplist.get(i);
                        if (gv != null && !TextUtils.isEmpty(gv.cozip)) {
                            gv.startDownloadWeb();
                        }
                    }
                } catch (Exception e) {
                } finally {
                    isQueueDowntask = false;
                }
            }
        }

        public static void execTask() {
            if (!isQueueDowntask) {
                isQueueDowntask = true;
                LogUtil.i("XBLDHW_INVISTASK", "GetWebFileTask execTask--->");
                new Thread(new GetWebFileTask()).start();
            }
        }
    }

    /**
     * Same scheme for mEjGroupNewlist. It locks that list, clears appErrList3 and downloads only
     * for entries with a non-empty gozip.
     */
    public static class GetGroupNewWebfileTask implements Runnable {
        private static boolean isQueueDowntask = false;

        public void run() {
            synchronized (mBaseApplication.mEjGroupNewlist) {
                try {
                    AppConst.appErrList3.clear();
                    int size = mBaseApplication.mEjGroupNewlist.size();
                    for (int i = 0; i < size; i++) {
                        GroupNewVo gv = mBaseApplication.mEjGroupNewlist.get(i);
                        if (gv != null) {
                            if (!TextUtils.isEmpty(gv.gozip)) {
                                gv.startDownloadWeb();
                            }
                        }
                    }
                } catch (Exception e) {
                } finally {
                    isQueueDowntask = false;
                }
            }
        }

        /**
         * Logs and starts a thread only when no earlier run is still flagged.
         */
        public static void execTask() {
            if (!isQueueDowntask) {
                isQueueDowntask = true;
                LogUtil.i("XBLDHW_INVISTASK", "GetGroupNewWebfileTask execTask--->");
                new Thread(new GetGroupNewWebfileTask()).start();
            }
        }
    }
}

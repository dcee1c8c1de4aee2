/*
 * Builds the ID lists for each content category by combining built-in IDs with the names of
 * subfolders found under that category's folder on external storage. Each list getter adds its
 * built-in IDs first and returns early when there is no SD card. It then appends each subdirectory
 * name, and for some categories only after a BaseApplication check on that name passes.
 * getPuzzleList builds its list once and caches it; the other getters rebuild and replace their
 * static field on every call. getAllDiyouNames lists the entries under the diyou task folder, with
 * DIYOU_GEWU_ID put first.
 */
package com.norvomex.main.gewu.util;

import android.os.Environment;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.util.Utils;

import java.io.File;
import java.util.ArrayList;

public class GeWuConst {

    public static final String actionTxt = "action.txt";
    /**
     * Also the folder name that getGewuList skips under the gewu folder, and the entry
     * getAllDiyouNames puts at index 0.
     */
    public static final String DIYOU_GEWU_ID = "0";
    /**
     * Relative to AppConst.SD; it sits inside the folder "0" under gewuFolder, and its child
     * entries are what getSdDiyouList returns.
     */
    private static final String diyouSrcFolder = "43/0/task";
    public static final String INNER_GEWU_ID = "12";
    public static final String INNER_BAOXIANG_ID1 = "1";
    public static final String INNER_BAOXIANG_ID2 = "2";
    public static final String INNER_BAOXIANG_ID3 = "3";
    public static final String INNER_GUSHI_ID = "134";
    public static final String INNER_GUSHI_ID2 = "145";
    public static final String INNER_TANGSHI_ID = "3";
    public static final String INNER_XUETANG_ID1 = "1";
    public static final String INNER_XUETANG_ID2 = "2";

    /**
     * Read once when the class loads, so it reflects the external storage path at that moment.
     */
    public static final String SDPATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * With two entries "a" and "b" on the card the result is ["0", "a", "b"]; the order of the SD
     * names follows listFiles, which is not sorted.
     */
    public static ArrayList<String> getAllDiyouNames() {
        ArrayList<String> diyouList = getSdDiyouList();
        diyouList.add(0, DIYOU_GEWU_ID);
        return diyouList;
    }

    public static boolean checkNewDiyou(){
        int curNum = 0;
        int lastNum = BaseApplication.INSTANCE.mSettings.latestDiyouGewuNumber;
        return curNum > lastNum;
    }


    /**
     * 获取sd目录下存储的自由歌舞名称列表
     */
    private static ArrayList<String> getSdDiyouList() {
        // Never returns null: without a card or folder the list is empty. Unlike the other
        // getters, it keeps plain files as well as folders.
        ArrayList<String> diyouList = new ArrayList<String>();
        if (Utils.hasSdcard()) {
            File dstDir = new File(AppConst.SD + diyouSrcFolder);
            if (dstDir.exists() && dstDir.isDirectory()) {
                // listFiles can return null if the directory cannot be read, in which case the
                // loop below adds nothing.
                File[] dirs = dstDir.listFiles();
                for (int i = 0; dirs != null && i < dirs.length; i++) {
                    diyouList.add(dirs[i].getName());
                }
            }
        }
        return diyouList;
    }

    private static final String puzzleFolder = AppConst.SD + "48";
    private static ArrayList<String> puzzleIds = null;
    /**
     * Built only on the first call and then reused, so folders added later or a card mounted later
     * are not seen by later calls. Callers all share the same list object.
     */
    public static ArrayList<String> getPuzzleList() {
        if (puzzleIds == null) {
            puzzleIds = new ArrayList<String>();
            // Built-in IDs always come first and in this order, and INNER_GEWU_ID is among them.
            puzzleIds.add("1");
            puzzleIds.add("2");
            puzzleIds.add("3");
            puzzleIds.add("4");
            puzzleIds.add(INNER_GEWU_ID);
            // The built-in-only list is cached here too, so the card is never rechecked on later
            // calls.
            if (!Utils.hasSdcard())
                return puzzleIds;
            File puzzleDir = new File(puzzleFolder);
            if (puzzleDir != null && puzzleDir.exists() && puzzleDir.isDirectory()) {
                File index[] = puzzleDir.listFiles();
                for (int j = 0; index != null && j < index.length; j++) {
                    // Rebuilding the path from the name and testing isDirectory keeps plain files
                    // out of the ID list; the getters below do the same.
                    File folder = new File(puzzleFolder + "/" + index[j].getName());
                    if (!folder.isDirectory())
                        continue;
                    puzzleIds.add(index[j].getName());
                }
            }
        }

        return puzzleIds;
    }

    private static final String gushiFolder = AppConst.SD + "45";
    private static ArrayList<String> gushiIds = null;
    public static ArrayList<String> getGushiList() {
        // Replaced on every call, so each call rescans the card, and a list returned earlier is
        // not changed by a later call.
        gushiIds = new ArrayList<String>();
        // Both built-in IDs precede any SD folder names.
        gushiIds.add(INNER_GUSHI_ID);
        gushiIds.add(INNER_GUSHI_ID2);

        if (!Utils.hasSdcard())
            return gushiIds;

        File gushiDir = new File(gushiFolder);
        if (gushiDir != null && gushiDir.exists() && gushiDir.isDirectory()) {
            File index[] = gushiDir.listFiles();
            for (int j = 0; index != null && j < index.length; j++) {
                File folder = new File(gushiFolder + "/" + index[j].getName());
                if (!folder.isDirectory())
                    continue;
                gushiIds.add(index[j].getName());
            }
        }
        return gushiIds;
    }

    private static final String tangshiFolder = AppConst.SD + "44";
    private static ArrayList<String> tangshiIds = null;
    public static ArrayList<String> getTangshiList() {
        // Starts with one built-in ID; SD folders are added only when checkIsTanshiFileGood
        // accepts their name.
        tangshiIds = new ArrayList<String>();
        tangshiIds.add(INNER_TANGSHI_ID);

        if (!Utils.hasSdcard())
            return tangshiIds;

        File tangshiDir = new File(tangshiFolder);
        if (tangshiDir != null && tangshiDir.exists() && tangshiDir.isDirectory()) {
            File index[] = tangshiDir.listFiles();
            for (int j = 0; index != null && j < index.length; j++) {
                String key = index[j].getName();
                File folder = new File(tangshiFolder + "/" + key);
                if (!folder.isDirectory())
                    continue;
                //检测古诗配置文件正确才会显示出来
                if (BaseApplication.INSTANCE.checkIsTanshiFileGood(key))
                    tangshiIds.add(key);
            }
        }
        return tangshiIds;
    }

    private static final String xuetangFolder = AppConst.SD + "57";
    private static ArrayList<String> xuetangIds = null;
    public static ArrayList<String> getXuetangList() {
        // Same scan as getTangshiList, but folders are accepted by checkIsXuetangFileGood.
        xuetangIds = new ArrayList<String>();
        xuetangIds.add(INNER_TANGSHI_ID);

        if (!Utils.hasSdcard())
            return xuetangIds;

        File xuetangDir = new File(xuetangFolder);
        if (xuetangDir != null && xuetangDir.exists() && xuetangDir.isDirectory()) {
            File index[] = xuetangDir.listFiles();
            for (int j = 0; index != null && j < index.length; j++) {
                String key = index[j].getName();
                File folder = new File(xuetangFolder + "/" + key);
                if (!folder.isDirectory())
                    continue;
                if (BaseApplication.INSTANCE.checkIsXuetangFileGood(key))
                    xuetangIds.add(key);
            }
        }
        return xuetangIds;
    }

    private static final String gewuFolder = AppConst.SD + "43";
    private static ArrayList<String> gewuIds = null;
    public static ArrayList<String> getGewuList() {
        // The built-in INNER_GEWU_ID comes first; SD folders follow only if checkIsGewuFileGood
        // accepts them.
        gewuIds = new ArrayList<String>();
        gewuIds.add(INNER_GEWU_ID);

        if (!Utils.hasSdcard())
            return gewuIds;

        File gewuDir = new File(gewuFolder);
        if (gewuDir != null && gewuDir.exists() && gewuDir.isDirectory()) {
            File index[] = gewuDir.listFiles();
            for (int j = 0; index != null && j < index.length; j++) {
                // The folder named DIYOU_GEWU_ID here holds the diyou task folder that
                // getSdDiyouList reads, so it is kept out of this list.
                String key = index[j].getName();
                //跳过自由歌舞
                if (key.equals(DIYOU_GEWU_ID))
                    continue;

                File folder = new File(gewuFolder + "/" + key);
                if (!folder.isDirectory())
                    continue;

                //检测歌舞配置文件正确才会显示出来
                if (BaseApplication.INSTANCE.checkIsGewuFileGood(key))
                    gewuIds.add(key);
            }
        }
        return gewuIds;
    }

    private static final String baoxiangFolder = AppConst.SD + "56";
    private static ArrayList<String> baoxiangIds = null;
    public static ArrayList<String> getBaoxiangList() {
        // One built-in ID, then every subfolder name with no content check.
        baoxiangIds = new ArrayList<String>();
        baoxiangIds.add(INNER_BAOXIANG_ID1);

        if (!Utils.hasSdcard())
            return baoxiangIds;

        File baoxiangDir = new File(baoxiangFolder);
        if (baoxiangDir != null && baoxiangDir.exists() && baoxiangDir.isDirectory()) {
            File index[] = baoxiangDir.listFiles();
            for (int j = 0; index != null && j < index.length; j++) {
                File folder = new File(baoxiangFolder + "/" + index[j].getName());
                if (!folder.isDirectory())
                    continue;
                baoxiangIds.add(index[j].getName());
            }
        }
        return baoxiangIds;
    }


    private static final String zhutiFolder = AppConst.SD + "theme/list";
    private static ArrayList<String> zhutiIds = null;
    public static ArrayList<String> getZhutiList() {
        // No built-in IDs, so without a card or theme folders the list is empty.
        zhutiIds = new ArrayList<String>();

        if (!Utils.hasSdcard())
            return zhutiIds;

        File zhutiDir = new File(zhutiFolder);
        if (zhutiDir != null && zhutiDir.exists() && zhutiDir.isDirectory()) {
            File index[] = zhutiDir.listFiles();
            for (int j = 0; index != null && j < index.length; j++) {
                String key = index[j].getName();
                File folder = new File(zhutiFolder + "/" + key);
                if (!folder.isDirectory())
                    continue;

                //检测主题json文件正确才会显示出来
                if (BaseApplication.INSTANCE.checkIsZhutiFileGood(key))
                    zhutiIds.add(key);
            }
        }
        return zhutiIds;
    }

    private static final String zhutiPatchFolder = AppConst.SD + "theme/patch";
    private static ArrayList<String> zhutiPatchIds = null;
}

package com.norvomex.main.util;

import android.text.TextUtils;

import com.norvomex.main.AppConst;
import com.norvomex.main.network.HttpDownLoader;

import java.io.File;

/**
 * Downloads a content zip out of sight and unpacks it, on the calling thread (the group tasks of
 * DataInitUtil run it on their own). The zip's entries name their folders under AppConst.SD
 * (world_tmp/eid/cid/..., webview_tmp/eid/cid/...). Once unpacked, the caller's callback moves the
 * old folder aside; then each eid/cid folder of world_tmp and webview_tmp is moved into world and
 * webview (one that fails to copy stays in the temp folder). A zip that fails to unpack leaves
 * nothing there (both temp folders are deleted) and is kept, so the next start tries it again
 * without fetching it.
 */
public class InvisDownExactHelper {

    public interface UnzipCompleteCallBack {
        void onUnzipComplete();
    }

    public static InvisDownExactHelper newInstance() {
        return new InvisDownExactHelper();
    }

    public void startLoad(String url, UnzipCompleteCallBack callBack) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String name = Utils.getFileNameByUrlPath(url);
        String dir = AppConst.SD_DOWNLOAD_PATH.substring(AppConst.SDPATH.length());
        String zip = new HttpDownLoader().download(url, dir, name);
        if (zip == null) {
            return;
        }
        File zipFile = new File(zip.substring(1));
        boolean unzipped = new ExtractZipUtils().ectract(zipFile.getPath(), AppConst.SD, null);
        if (!unzipped) {
            FileUtils.delete(new File(AppConst.WORLD_TEMP_DIRECTORY));
            FileUtils.delete(new File(AppConst.WEBVIEW_TEMP_DIRECTORY));
            return;
        }
        zipFile.delete();
        if (callBack != null) {
            callBack.onUnzipComplete();
        }
        moveIntoPlace(AppConst.WORLD_TEMP_DIRECTORY, AppConst.WORLD_DIRECTORY);
        moveIntoPlace(AppConst.WEBVIEW_TEMP_DIRECTORY, AppConst.WEBVIEW_DIRECTORY);
    }

    private static void moveIntoPlace(String tempRoot, String root) {
        File[] eids = new File(tempRoot).listFiles();
        if (eids == null) {
            return;
        }
        for (File eid : eids) {
            File[] cids = eid.listFiles();
            for (int i = 0; cids != null && i < cids.length; i++) {
                if (FileUtils.copyFolder(cids[i].getPath(), root + eid.getName() + "/" + cids[i].getName())) {
                    FileUtils.delete(cids[i]);
                }
            }
        }
    }
}

/*
 * Scans the user files folder for per-recording directories and decides for each whether to delete
 * it or mark it for upload. Directory names carry content type, content ID, record time and
 * publish time, separated by underscores. Leftovers from recording or from earlier deletion, and
 * entries older than the configured storage period, are collected and removed on a background
 * thread. The singleton keeps two path lists, uploading and deleting, which stop a directory from
 * being queued twice across scans. The upload callback adds to the deleting list and starts the
 * same removal.
 */
package com.norvomex.main.task;

import android.util.Log;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Settings;
import com.norvomex.main.net.NetHandler;
import com.norvomex.main.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class FileUploadTask{
    /**
     * Suffix added when a path is renamed for removal; scanAndUpload queues any name containing it
     * for deletion.
     */
    private static final String DUMP_FIX = "_dump";
    /**
     * Absolute paths marked for upload; scanAndUpload skips them entirely on later scans.
     */
    private ArrayList<String> uploadingList;
    /**
     * Absolute paths already queued for removal; nothing in this class removes entries, so a path
     * is queued at most once for the life of the singleton.
     */
    private ArrayList<String> deletingList;

    private static FileUploadTask instance;
    private FileUploadTask(){
        uploadingList = new ArrayList<String>();
        deletingList = new ArrayList<String>();
    }

    /**
     * Creates the single instance lazily on the first call and returns it afterwards.
     */
    public static FileUploadTask getInstance(){
        if(instance == null) {
            instance = new FileUploadTask();
        }
        return instance;
    }

    public void scanAndUpload(){
        // A missing folder is created and nothing else happens on that call; only the next scan
        // inspects its contents.
        File userFolder = new File(AppConst.USER_FILES_FOLDER);
        if(!userFolder.exists()){
            userFolder.mkdir();
        }else{
            // Converts days to seconds, e.g. 7 days gives 604800.
            int outdateSecond = BaseApplication.INSTANCE.getStorageOutdateDay() * 24 * 60 * 60;
            ArrayList<String> wantDelList = new ArrayList<String>();
            File[] files = userFolder.listFiles();
            if(files != null){
                for(int i = 0 ; i < files.length ; i ++){
                    File file = files[i];
                    //contentType, contentId, recordTime, pubTime
                    String dirName = file.getName();
                    // A name such as "2_15_600_700" splits into type "2", ID "15", record time
                    // "600" and publish time "700"; names with fewer than four parts are ignored.
                    String[] dirInfo = dirName.split("_");
                    if(dirInfo.length < 4){
                        continue;
                    }
                    // Checked before the suffix tests, so a path already marked for upload is
                    // never queued for deletion by a scan.
                    if(checkIsUploading(file.getAbsolutePath())){
                        continue;
                    }
                    String contentType = dirInfo[0];
                    String contentId = dirInfo[1];
                    String strRecordTime = dirInfo[2];
                    // An unparsable record time becomes 0 through tryGetInt, so the age check
                    // below compares against the epoch and normally treats the entry as expired.
                    int recordTime = tryGetInt(strRecordTime);
                    String strPubTime = dirInfo[3];
                    // indexOf matches "_tmp" anywhere in the name, not only as a trailing suffix.
                    if(dirName.indexOf("_tmp") > -1){ //录音过程中残留的
                        if(!checkIsDeleting(file.getAbsolutePath())){
                            wantDelList.add(file.getAbsolutePath());
                            deletingList.add(file.getAbsolutePath());
                        }
                    }else if(dirName.indexOf(DUMP_FIX) > -1){ //第二次删除流程的残留
                        if(!checkIsDeleting(file.getAbsolutePath())){
                            wantDelList.add(file.getAbsolutePath());
                            deletingList.add(file.getAbsolutePath());
                        }
                    }else{
                        // Math.abs counts record times in the future the same as past ones. With
                        // 604800 seconds and a record time 700000 seconds before or after now, the
                        // directory is queued for deletion.
                        if(Math.abs(recordTime - (System.currentTimeMillis() / 1000)) > outdateSecond){  //过期的就删除掉
                            if(!checkIsDeleting(file.getAbsolutePath())){
                                wantDelList.add(file.getAbsolutePath());
                                deletingList.add(file.getAbsolutePath());
                            }
                        }else{
                            HashMap<String, String> hashMapParams = new HashMap<String, String>();
                            hashMapParams.put("uid", String.valueOf(Settings.uid));
                            hashMapParams.put("udid", Utils.getAndroidId(BaseApplication.INSTANCE));
                            hashMapParams.put("deviceid", Utils.getDeviceId(BaseApplication.INSTANCE));
                            hashMapParams.put("device", BaseApplication.INSTANCE.mSettings.device);
                            hashMapParams.put("version", AppConst.CURRENT_VERSION);
                            hashMapParams.put("contype", contentType);
                            hashMapParams.put("conid", contentId);
                            hashMapParams.put("ctime", strRecordTime);
                            hashMapParams.put("conptime", strPubTime);
                            Log.e("uploadeveryokokok", "uploadeveryokokok0");
                            // From here on, checkIsUploading excludes the path from later scans.
                            uploadingList.add(file.getAbsolutePath()); //加入正在上传的列表中
                        }
                    }
                }
                // One thread removes the whole batch collected in this scan.
                if(wantDelList.size() > 0){
                    new Thread(new OnDeleteFileRunnable(wantDelList)).start();
                }
            }
        }
    }

    /**
     * Returns 0 for text that is not a decimal int, including numbers too large for int.
     */
    private int tryGetInt(String strInt){
        int dInt = 0;
        try{
            dInt = Integer.parseInt(strInt);
        }catch(NumberFormatException ex){

        }
        return dInt;
    }

    /**
     * Returns null when the directory cannot be listed; otherwise it returns the paths whose names
     * contain ".amr" anywhere, possibly none.
     */
    private ArrayList<String> getDirSubList(File dir){
        ArrayList<String> subList = new ArrayList<String>();
        File[] subFiles = dir.listFiles();
        if(subFiles == null){
            subList = null;
        }else{
            for(int i = 0; i < subFiles.length ; i ++){
                if(subFiles[i].getName().indexOf(".amr") > -1){
                    subList.add(subFiles[i].getAbsolutePath());
                }
            }
        }
        return subList;
    }

    /**
     * Linear scan using String.equals, so exact absolute paths must match.
     */
    private boolean checkIsUploading(String filePath){
        for(int i = 0 ; i < uploadingList.size() ; i ++){
            if(filePath.equals(uploadingList.get(i))){
                return true;
            }
        }
        return false;
    }

    private boolean checkIsDeleting(String filePath){
        for(int i = 0 ; i < deletingList.size() ; i ++){
            if(filePath.equals(deletingList.get(i))){
                return true;
            }
        }
        return false;
    }

    /**
     * Renames each path to path plus DUMP_FIX before handing the renamed path to Utils.clear. An
     * entry left half-removed therefore carries the suffix, and because the renamed path is not in
     * deletingList, the next scan queues it again.
     */
    private class OnDeleteFileRunnable implements Runnable{

        private ArrayList<String> filePathList;

        public OnDeleteFileRunnable(ArrayList<String> pFilePathList){
            this.filePathList = pFilePathList;
        }

        public OnDeleteFileRunnable(String pFilePath){
            filePathList = new ArrayList<String>();
            filePathList.add(pFilePath);
        }

        @Override
        public void run() {
            for(int i = 0; i < filePathList.size() ; i ++){
                File file = new File(filePathList.get(i));
                String dumpPath = filePathList.get(i) + DUMP_FIX;
                if(file.exists()){
                    file.renameTo(new File(dumpPath));
                }
                // Runs even when the original path is gone, which also covers a dump left by an
                // earlier run.
                Utils.clear(new File(dumpPath));
            }
        }
    }

    /**
     * Callback for an upload request. When netState is 101, the path is marked as deleting and
     * removed on a new thread; any other state leaves the directory in place.
     */
    private class OnUploadEnd implements NetHandler{

        private String filePath;

        public OnUploadEnd(String pFilePath){
            filePath = pFilePath;
        }

        @Override
        public void handle(int netState, String data) {
            Log.e("uploadeveryokokok", "uploadeveryokokok2");
            if(netState == 101) { //失败就不删除
                Log.e("uploadeveryokokok", "uploadeveryokokok3");
                deletingList.add(filePath);
                new Thread(new OnDeleteFileRunnable(filePath)).start();
            }
        }
    }
}

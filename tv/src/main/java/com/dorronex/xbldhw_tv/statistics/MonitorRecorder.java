/*
 * Collects playback records for one session and uploads them in a single request. startMonitor
 * opens a Monitor for a video, closing any still-open one first; endMonitor closes it with its
 * play time; endRecord closes whatever is open and posts the list through NetUtil. Uid, app,
 * version, set and group ids are captured from the first video and sent with the whole batch.
 */
package com.dorronex.xbldhw_tv.statistics;

import android.content.Context;

import com.dorronex.xbldhw_tv.app.AppConstants;
import com.dorronex.xbldhw_tv.app.XBLApplication;
import com.dorronex.xbldhw_tv.bean.VideoItem;
import com.dorronex.xbldhw_tv.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonitorRecorder {

    private Context mContext;
    /**
     * Closed records waiting for endRecord; only endMonitor adds to it.
     */
    private List<Monitor> monitorList;
    private long startTime;
    private long endTime;
    /**
     * The open record, or null when none is running; mCurrentVideoItem is the item it belongs to.
     */
    private Monitor mCurrentMonitor;
    private VideoItem mCurrentVideoItem;
    private int uid;
    private int app;
    private String version;
    private int setId;
    private int groupId;

    public MonitorRecorder(Context mContext) {
        this.mContext = mContext;
        startTime = System.currentTimeMillis();
        monitorList = new ArrayList<>();
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }


    public Monitor getmCurrentMonitor() {
        return mCurrentMonitor;
    }

    public void setmCurrentMonitor(Monitor mCurrentMonitor) {
        this.mCurrentMonitor = mCurrentMonitor;
    }

    public VideoItem getmCurrentVideoItem() {
        return mCurrentVideoItem;
    }

    public void setmCurrentVideoItem(VideoItem mCurrentVideoItem) {
        this.mCurrentVideoItem = mCurrentVideoItem;
    }

    public void startMonitor(VideoItem videoItem,int maxTime) {
        //如果已经有实例了
        if (mCurrentMonitor != null) {
            // The earlier record is closed with its own elapsed time as the cap, so its play time
            // is simply the time since it started.
            int recordTime = (int) (System.currentTimeMillis() - mCurrentMonitor.getTime());
            endMonitor(mCurrentVideoItem, recordTime);
        }
        //给公共值赋值
        if(setId == 0){
            initPublicInformation(videoItem);
        }

        mCurrentVideoItem = videoItem;
        Monitor mCurrentMonitor = new Monitor();
        mCurrentMonitor.setResId(videoItem.getResId());
        mCurrentMonitor.setTime(System.currentTimeMillis());
        mCurrentMonitor.setAllTime(maxTime);
        this.mCurrentMonitor = mCurrentMonitor;
    }

    private void initPublicInformation(VideoItem videoItem){
        if(mContext == null || videoItem == null){
            return;
        }
        uid = XBLApplication.getUid();
        app = AppConstants.app;
        version = Utils.getAppVersionName(mContext);
        setId = videoItem.getSetId();
        groupId = videoItem.getGroupId();
    }

    public void endMonitor(VideoItem videoItem, int maxTime) {
        // Compares references: only the exact VideoItem passed to startMonitor closes the record;
        // other calls are ignored.
        if (mCurrentVideoItem != videoItem) {
            return;
        }
        int recordTime = (int) (System.currentTimeMillis() - mCurrentMonitor.getTime());
        // Example: started 95000 ms ago with maxTime 90000, the play time is stored as 90000.
        if (recordTime >= maxTime) {
            recordTime = maxTime;
        }
        mCurrentMonitor.setPlayTime(recordTime);
        monitorList.add(mCurrentMonitor);
        mCurrentMonitor = null;
        mCurrentVideoItem = null;
    }

    public void endRecord() {
        if (mCurrentMonitor != null) {
            int recordTime = (int) (System.currentTimeMillis() - mCurrentMonitor.getTime());
            endMonitor(mCurrentVideoItem, recordTime);
        }
        postRecord();
    }

    private void postRecord() {
        // Nothing is sent when no record was closed.
        if (monitorList == null || monitorList.size() == 0) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("version", version);
        params.put("set_id", setId);
        params.put("group_id", groupId);
        params.put("app", app);
        params.put("list", monitorList);
        NetUtil.postMonitor(mContext, params);
    }
}

/*
 * Holds one playback record per video for upload: which resource played, when it started and how
 * long it ran against its total length. Gson writes the fields under their snake_case names.
 */
package com.dorronex.xbldhw_tv.statistics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Monitor implements Serializable {

    @SerializedName("all_time")
    @Expose
    private int allTime;
    /**
     * Milliseconds actually played; MonitorRecorder caps it at allTime.
     */
    @SerializedName("play_time")
    @Expose
    private int playTime;
    @SerializedName("res_id")
    @Expose
    private int resId;
    /**
     * Start moment in epoch milliseconds, set by MonitorRecorder from System.currentTimeMillis.
     */
    @SerializedName("time")
    @Expose
    private long time;

    public Monitor(){

    }

    public Monitor(int resId, int playTime, int allTime, long time) {
        this.resId = resId;
        this.playTime = playTime;
        this.allTime = allTime;
        this.time = time;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public int getAllTime() {
        return allTime;
    }

    public void setAllTime(int allTime) {
        this.allTime = allTime;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}

package com.dorronex.xbldhw_tv.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every answer of the content server: rc 0 is success, msg says why not, list is the
 * payload.
 */
public class Result<T> {
    @SerializedName("rc") private int code;
    private String msg;
    private T list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getList() {
        return list;
    }
}

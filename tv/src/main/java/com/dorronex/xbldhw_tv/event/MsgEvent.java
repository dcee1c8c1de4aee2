package com.dorronex.xbldhw_tv.event;

/**
 * EventBus post of a failed request: the server's code and message, or a network error code.
 */
public class MsgEvent {
    private int code;
    private String msg;

    public MsgEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

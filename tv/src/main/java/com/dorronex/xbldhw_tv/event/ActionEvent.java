package com.dorronex.xbldhw_tv.event;

/**
 * EventBus post of a key action that leaves a tab (1: down past the last row).
 */
public class ActionEvent {
    private int action;

    public ActionEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}

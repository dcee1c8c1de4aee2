/*
 * Runnable that passes the stored URL to AudioPlayer.playLocalMedia on whatever thread runs it,
 * and does nothing if either value is null.
 */
package com.norvomex.main.task;

import com.norvomex.main.model.AudioPlayer;

public class PlayTask implements Runnable {
    
    private String mPlayUrl;
    private AudioPlayer mPlayer;
    
    public PlayTask(String url, AudioPlayer player) {
        mPlayUrl = url;
        mPlayer = player;
    }
    
    @Override
    public void run() {
        if ( mPlayUrl != null && mPlayer != null ) {
            mPlayer.playLocalMedia(mPlayUrl);
        }
    }
}

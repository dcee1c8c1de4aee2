package com.norvomex.main.util;

import android.media.MediaPlayer;

/**
 * The one short sound that plays at a time, with the tag it was started under.
 */
public class SoundUtil {
    private static SoundUtil instance;
    private MediaPlayer mPlayer;
    private String mTag;

    public static synchronized SoundUtil getInstance() {
        if (instance == null) {
            instance = new SoundUtil();
        }
        return instance;
    }

    /** Stops and releases the sound that is playing, if any. */
    public void stop() {
        if (mPlayer != null) {
            try {
                mPlayer.stop();
            } catch (IllegalStateException e) {
            }
            mPlayer.release();
            mPlayer = null;
        }
        mTag = null;
    }

    /** The sound started under this tag has ended: it is released; another tag's sound plays on. */
    public void playSoundFinish(String tag) {
        if (tag != null && tag.equals(mTag)) {
            stop();
        }
    }
}

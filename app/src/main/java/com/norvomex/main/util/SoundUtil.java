package com.norvomex.main.util;

/**
 * The one short sound that plays at a time. Nothing in the program starts one through it, so
 * there is none to stop.
 */
public class SoundUtil {
    private static SoundUtil instance;

    public static synchronized SoundUtil getInstance() {
        if (instance == null) {
            instance = new SoundUtil();
        }
        return instance;
    }

    /** Stops the sound that is playing, if any. */
    public void stop() {
    }

    /** The sound started under this tag has ended. */
    public void playSoundFinish(String tag) {
    }
}

package com.norvomex.main.listener;

/**
 * Told by AudioPlayerController (PT_SOUND) when its sounds have played to the end, or failed.
 */
public interface IPlaySoundFinishListener {
    void playSoundFinish();
}

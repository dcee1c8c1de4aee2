package com.norvomex.main.listener;

/**
 * Told by AudioPlayerController (PT_MUSIC) when its list of music has played to the end.
 */
public interface IPlayMusicFinishListener {
    void playMusicFinish();
}

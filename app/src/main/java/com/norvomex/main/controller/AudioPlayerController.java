/*
 * Plays a list of audio URLs one after another through a single AudioPlayer, keeping an index into
 * the list and either looping or finishing when it runs past the end. A caller loads the list with
 * setMusicUrls, which marks the run as active, then calls playNextMusic to advance with
 * toNextMusic and start a PlayTask for the current URL. At the end of the list the index wraps to
 * 0 when mPlayTimes is -1. Otherwise the player and index are reset, isRunEnd is set, and either
 * the music or the sound finish listener is notified, chosen by mPlayerType. getInstance hands out
 * one shared controller, but the public constructors also allow separate ones.
 */
package com.norvomex.main.controller;

import android.os.Handler;

import com.norvomex.main.listener.IPlayMusicFinishListener;
import com.norvomex.main.listener.IPlaySoundFinishListener;
import com.norvomex.main.model.AudioPlayer;
import com.norvomex.main.task.PlayTask;
import com.norvomex.main.util.LogUtil;

import java.util.List;

public class AudioPlayerController {
    private static AudioPlayerController instance;
    /**
     * Player types; toNextMusic notifies the music listener only for PT_MUSIC and the sound
     * listener for anything else.
     */
    public static final byte PT_MUSIC = 0, PT_SOUND = 1;
    private AudioPlayer mPlayer = null;
    private List<String> mMusicUrls;
    /**
     * -1 means no track has been played yet, so the first toNextMusic moves to index 0.
     */
    private int mCurrMusicIndex = -1;
    /**
     * List size taken in setMusicUrls; toNextMusic compares against this cached count, not the
     * live list size.
     */
    private int mTotalMusicIndex;
    private IPlayMusicFinishListener mPlayMusicFinishListener;
    private IPlaySoundFinishListener mPlaySoundFinishListener;
    /**
     * Only -1 has a meaning: it makes the list loop forever. Any other value, including the
     * default 0, ends after one pass.
     */
    private int mPlayTimes;
    private boolean isRunEnd;
    private Handler mHandler;
    private PlayTask mPlayTask;
    private int mPlayerType;

    public float getVolume() {
        return mPlayer.getVolume();
    }

    public void setPlayTimes(int playTimes) {
        this.mPlayTimes = playTimes;
    }

    public void setPlayMusicFinishListener(IPlayMusicFinishListener playFinishListener) {
        mPlayMusicFinishListener = playFinishListener;
    }

    public IPlayMusicFinishListener getPlayMusicFinishListener() {
        return mPlayMusicFinishListener;
    }

    public void setPlaySoundFinishListener(IPlaySoundFinishListener playFinishListener) {
        mPlaySoundFinishListener = playFinishListener;
    }

    public IPlaySoundFinishListener getPlaySoundFinishListener() {
        return mPlaySoundFinishListener;
    }

    /**
     * Resets the player and the index and marks the run as ended, so playNextMusic will not start
     * a track until setMusicUrls loads a non-null list again.
     */
    public void clear() {
        resetAudioPlayer();
        resetPlayerData();
        isRunEnd = true;
    }

    public static AudioPlayerController getInstance() {
        if (instance == null) {
            instance = new AudioPlayerController();
        }
        return instance;
    }

    public AudioPlayerController() {
        resetAudioPlayer();
        isRunEnd = true;
        mPlayerType = PT_SOUND;
    }

    public AudioPlayerController(int playerType) {
        resetAudioPlayer();
        isRunEnd = true;
        mPlayerType = playerType;
    }

    /**
     * The first call creates the player and passes this controller to it; later calls reset the
     * existing player instead of creating a new one.
     */
    public void resetAudioPlayer() {
        if (mPlayer != null) {
            mPlayer.resetMediaPlayer();
        } else {
            mPlayer = new AudioPlayer(this);
        }
    }

    public void resetPlayerData() {
        mCurrMusicIndex = -1;
        mTotalMusicIndex = 0;
    }

    public void toNextMusic() {
        mCurrMusicIndex += 1;
        LogUtil.i("playmusic", "mCurrMusicIndex = " + mCurrMusicIndex + ", mPlayTimes = "
                            + mPlayTimes + ",mMusicUrls.size() = " + mMusicUrls.size());
        // Example with two URLs: the index goes -1, 0, 1, then 2 >= 2, which either wraps back to
        // 0 (mPlayTimes == -1) or ends the run.
        if (mCurrMusicIndex >= mTotalMusicIndex) {
            if (mPlayTimes == -1) {
                mCurrMusicIndex = 0;
            } else {
                isRunEnd = true;
                resetAudioPlayer();
                resetPlayerData();
                if (mPlayerType == PT_MUSIC) {
                    if (mPlayMusicFinishListener != null) {
                        mPlayMusicFinishListener.playMusicFinish();
                    }
                } else {
                    if (mPlaySoundFinishListener != null) {
                        mPlaySoundFinishListener.playSoundFinish();
                        // The sound listener is dropped after it fires, so each listener that is
                        // set is notified at most once.
                        mPlaySoundFinishListener = null;
                    }
                }
            }
        }
    }

    public List<String> getMusicUrls() {
        return mMusicUrls;
    }

    public void setMusicUrls(List<String> musicUrls) {
        // The previous list object is emptied in place before being replaced, so any other holder
        // of that list sees it empty.
        if (mMusicUrls != null) {
            mMusicUrls.clear();
        }
        mMusicUrls = musicUrls;
        mCurrMusicIndex = -1;
        if (mMusicUrls == null) {
            mTotalMusicIndex = 0;
        } else {
            mTotalMusicIndex = mMusicUrls.size();
            // isRunEnd is cleared only for a non-null list; a null list leaves it unchanged.
            isRunEnd = false;
        }
    }
    public AudioPlayer getAudioPlayer() {
        return mPlayer;
    }
    /**
     * 播放下一首音乐(暴露给用户)
     */
    public void playNextMusic() {
        // The static error flag is cleared before each start, so the check below only sees errors
        // from this track.
        AudioPlayer.hasError = false;
        toNextMusic();
        if (!isRunEnd) {
            int size = mMusicUrls.size();
            // Guards against a list that has shrunk below the count cached in setMusicUrls.
            if (mCurrMusicIndex < size) {
                try {
                    String mp3FileName = mMusicUrls.get(mCurrMusicIndex);
                    startPlayMusicTask(mp3FileName);
                    // A failed start is reported to the sound listener as a finish, whatever
                    // mPlayerType is, and the listener is then dropped.
                    if (AudioPlayer.hasError && mPlaySoundFinishListener != null) {
                        mPlaySoundFinishListener.playSoundFinish();
                        mPlaySoundFinishListener = null;
                    }

                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean isRunEnd() {
        return isRunEnd;
    }

    public void startPlayMusicTask(String url){
        mPlayTask = new PlayTask(url, mPlayer);
        // run() is called directly, so the task runs synchronously on the caller's thread and
        // hasError is set before playNextMusic checks it.
        mPlayTask.run();
    }

}

/*
 * Stand-in for the PLDroid player SDK (com.pili.pldroid.player, not served), a plain stand-in: the
 * video view takes the path, plays nothing, and reports prepared, rendering start and (after a
 * second of "play") completion to the listeners that are set.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;

public class PLVideoTextureView extends FrameLayout {
    private static final long PLAY_TIME = 1000;
    private AVOptions mOptions;
    private PLOnCompletionListener mOnCompletionListener;
    private PLOnBufferingUpdateListener mOnBufferingUpdateListener;
    private PLOnSeekCompleteListener mOnSeekCompleteListener;
    private PLOnPreparedListener mOnPreparedListener;
    private PLOnInfoListener mOnInfoListener;
    private PLOnErrorListener mOnErrorListener;
    private String mPath;
    private boolean mPrepared;
    private boolean mPlaying;
    private long mPosition;
    private long mStartedAt;

    private final Runnable mComplete = new Runnable() {
        @Override
        public void run() {
            mPlaying = false;
            mPosition = PLAY_TIME;
            if (mOnCompletionListener != null) mOnCompletionListener.onCompletion();
        }
    };

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAVOptions(AVOptions options) {
        mOptions = options;
    }

    public void setOnCompletionListener(PLOnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener l) {
        mOnBufferingUpdateListener = l;
    }

    public void setOnSeekCompleteListener(PLOnSeekCompleteListener l) {
        mOnSeekCompleteListener = l;
    }

    public void setOnPreparedListener(PLOnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnInfoListener(PLOnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setOnErrorListener(PLOnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setVideoPath(String path) {
        stopPlayback();
        mPath = path;
        if (path == null || path.isEmpty()) {
            if (mOnErrorListener != null) mOnErrorListener.onError(-1);
            return;
        }
        mPrepared = true;
        if (mOnPreparedListener != null) mOnPreparedListener.onPrepared(0);
    }

    public void start() {
        if (!mPrepared || mPlaying) return;
        mPlaying = true;
        mStartedAt = System.currentTimeMillis() - mPosition;
        if (mOnInfoListener != null) mOnInfoListener.onInfo(PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        if (mOnBufferingUpdateListener != null) mOnBufferingUpdateListener.onBufferingUpdate(100);
        postDelayed(mComplete, Math.max(0, PLAY_TIME - mPosition));
    }

    public void pause() {
        if (!mPlaying) return;
        mPosition = getCurrentPosition();
        mPlaying = false;
        removeCallbacks(mComplete);
    }

    public void seekTo(long position) {
        mPosition = Math.max(0, Math.min(position, PLAY_TIME));
        if (mPlaying) {
            mStartedAt = System.currentTimeMillis() - mPosition;
            removeCallbacks(mComplete);
            postDelayed(mComplete, PLAY_TIME - mPosition);
        }
        if (mOnSeekCompleteListener != null) mOnSeekCompleteListener.onSeekComplete();
    }

    public void stopPlayback() {
        removeCallbacks(mComplete);
        mPlaying = false;
        mPrepared = false;
        mPosition = 0;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public long getDuration() {
        return mPrepared ? PLAY_TIME : 0;
    }

    public long getCurrentPosition() {
        return mPlaying ? Math.min(PLAY_TIME, System.currentTimeMillis() - mStartedAt) : mPosition;
    }
}

/*
 * Stand-in for ExoPlayer 2.5's SimpleExoPlayer (2.5 is not served): a plain player that plays
 * nothing. prepare takes the media source (its URL), reports BUFFERING and, after BUFFERING_MS,
 * READY; while READY and playWhenReady the position runs on the clock up to DURATION_MS (every
 * source is that long), then ENDED is reported. State changes go to the Player.EventListeners on
 * the thread that built the player.
 */
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer {
    public static final long DURATION_MS = 60_000;
    public static final long BUFFERING_MS = 500;

    private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private MediaSource source;
    private int state = Player.STATE_IDLE;
    private boolean playWhenReady;
    private long position;
    private long runningSince;

    private final Runnable ready = new Runnable() {
        @Override
        public void run() {
            setState(Player.STATE_READY);
        }
    };
    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            setState(Player.STATE_ENDED);
        }
    };

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void addMetadataOutput(MetadataRenderer.Output output) {
    }

    public void setAudioDebugListener(AudioRendererEventListener listener) {
    }

    public void setVideoDebugListener(VideoRendererEventListener listener) {
    }

    public void prepare(MediaSource mediaSource) {
        Log.d("SimpleExoPlayer", "prepare " + mediaSource);
        source = mediaSource;
        handler.removeCallbacks(ready);
        position = 0;
        setState(Player.STATE_BUFFERING);
        handler.postDelayed(ready, BUFFERING_MS);
    }

    public void setPlayWhenReady(boolean play) {
        if (play == playWhenReady) return;
        position = getCurrentPosition();
        playWhenReady = play;
        runClock();
        notifyState();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void seekTo(long positionMs) {
        if (source == null) return;
        position = Math.max(0, Math.min(positionMs, DURATION_MS));
        runClock();
    }

    public long getCurrentPosition() {
        if (!running()) return position;
        return Math.min(DURATION_MS, position + SystemClock.elapsedRealtime() - runningSince);
    }

    public long getDuration() {
        return source == null ? C.TIME_UNSET : DURATION_MS;
    }

    public void stop() {
        position = getCurrentPosition();
        source = null;
        handler.removeCallbacks(ready);
        setState(Player.STATE_IDLE);
    }

    public void release() {
        stop();
        listeners.clear();
    }

    private boolean running() {
        return state == Player.STATE_READY && playWhenReady;
    }

    private void setState(int newState) {
        position = getCurrentPosition();
        state = newState;
        runClock();
        notifyState();
    }

    /** Restarts the clock from position and schedules the end, or cancels it when not running. */
    private void runClock() {
        handler.removeCallbacks(end);
        runningSince = SystemClock.elapsedRealtime();
        if (running()) handler.postDelayed(end, DURATION_MS - position);
    }

    private void notifyState() {
        for (Player.EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, state);
    }
}

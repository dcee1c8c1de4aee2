/*
 * Plays one sound at a time through a single shared MediaPlayer. play routes names ending in .mp3
 * or .ogg to the app's assets and passes any other string to setDataSource as a path or URL.
 * Starting a new sound, calling stop, or reaching the end of playback releases the player and sets
 * it to null, so pause and resume then have nothing to act on. currentPosition holds the position
 * saved by pauseAssetsMusic, with -1 meaning none.
 */
package com.dorronex.xbldhw_tv.util;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.dorronex.xbldhw_tv.app.XBLApplication;

import java.io.IOException;

public class SoundPool {
	private static XBLApplication mXBLApplication = XBLApplication.INSTANCE;
	private static MediaPlayer mPlayer;
	private static int currentPosition;

	public static void play(String tag) {
		// Null or empty tags are ignored, leaving any current sound playing.
		if (tag == null || tag.length() < 1) {
			return;
		}
		if (tag.endsWith(".mp3") || tag.endsWith(".ogg")) {
			playAssetsMusic(tag);
		} else {
			playSDcard(tag);
		}
	}

	private static void playSDcard(String url) {
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
			currentPosition = -1;
		}
		mPlayer = new MediaPlayer();
		try {
			mPlayer.setDataSource(url);
			// prepare is synchronous, so a remote URL blocks the calling thread until the stream
			// is ready.
			mPlayer.prepare();
			mPlayer.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (mPlayer != null) {
					mPlayer.stop();
					mPlayer.release();
					mPlayer = null;
					currentPosition = -1;
				}
			}
		});
	}

	public static void stop() {
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
			currentPosition = -1;
		}
	}

	// 播放音乐
	private static void playAssetsMusic(String assetName) {
		try {
			if (mPlayer != null) {
				mPlayer.stop();
				mPlayer.release();
				mPlayer = null;
				currentPosition = -1;
			}
			// openFd needs an asset stored uncompressed in the package; otherwise it throws an
			// IOException, which is caught below.
			AssetFileDescriptor fileDescriptor = mXBLApplication.getResources().getAssets().openFd(assetName);// assetName为String类型，音乐名称

			if (mPlayer == null) {
				mPlayer = new MediaPlayer();
				mPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
				fileDescriptor.close();
				mPlayer.prepare();
				mPlayer.start();
				mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						if (mPlayer != null) {
							mPlayer.stop();
							mPlayer.release();
							mPlayer = null;
							currentPosition = -1;
						}
					}
				});
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void pauseAssetsMusic() {
		try {
			if (mPlayer != null && mPlayer.isPlaying()) {
				currentPosition = mPlayer.getCurrentPosition();
				mPlayer.pause();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	public static void resumeAssetsMusic() {
		try {
			// Seeks to the position saved on pause, then restarts playback.
			if (mPlayer != null && currentPosition != -1) {
				mPlayer.seekTo(currentPosition);
				mPlayer.start();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
}

package com.norvomex.main.controller;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.norvomex.main.BaseApplication;

import java.io.IOException;

/**
 * 播放 assets 里的提示音和按键音。只有一个静态 MediaPlayer，新的声音会停掉正在播放的声音。
 */
public class SoundPool {
	private static MediaPlayer mPlayer;
	// -1 表示没有可恢复的暂停位置
	private static int currentPosition = -1;

	public static void play(String tag) {
		if (tag == null || tag.length() < 1) {
			return;
		}
		playAssetsMusic(tag);
	}

	private static void stop() {
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
			currentPosition = -1;
		}
	}

	// 播放 assets 下的音乐，tag 为相对 assets 的路径
	private static void playAssetsMusic(String tag) {
		try {
			stop();
			AssetFileDescriptor fileDescriptor = BaseApplication.getContext().getAssets().openFd(tag);
			mPlayer = new MediaPlayer();
			mPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
			fileDescriptor.close();
			mPlayer.prepare();
			mPlayer.start();
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					stop();
				}
			});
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
			if (mPlayer != null && currentPosition != -1) {
				mPlayer.seekTo(currentPosition);
				mPlayer.start();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
}

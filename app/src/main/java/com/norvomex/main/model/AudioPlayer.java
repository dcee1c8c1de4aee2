package com.norvomex.main.model;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.norvomex.main.AppConst;
import com.norvomex.main.controller.AudioPlayerController;

import java.io.IOException;

/**
 * Wraps one MediaPlayer that plays a file path or an app asset, and tracks started and paused
 * flags beside it. Each play call releases any earlier player and builds a new one with prepared,
 * completion and error listeners. On completion it asks the optional AudioPlayerController to play
 * the next track. start and pause set the pause flag first and touch the MediaPlayer only once
 * playback has been marked started.
 */
public class AudioPlayer {
	 
	private MediaPlayer mPlayer;
	private boolean isStartPlay = false;
	private boolean isPause = false;
	private AudioPlayerController mPlayerController = null;
	/**
	 * Static, so it is shared by all instances; load failures set it to true, and nothing in this
	 * class clears it.
	 */
	public static boolean hasError = false;
	
    public AudioPlayer(){
    	isStartPlay=false;
    }
    public AudioPlayer(AudioPlayerController p){
    	mPlayerController = p;
    }

	public float getVolume() {
		return 0;
	}

	public boolean isPause() {
		return isPause;
	}

	public void setPauseState(boolean pauseState){
		isPause=pauseState;
	}
	
	public boolean getPauseState() {
		return isPause;
	}
	
	public boolean getStartPlayState() {
		return isStartPlay;
	}

	/**
	 * Clears both flags even when no player exists; release() simply calls this.
	 */
	public void resetMediaPlayer() {
		isStartPlay = false;
		isPause = false;
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer=null;
			System.gc();
		}
	}

	class MediaPlayerOnCompletionListener implements
			MediaPlayer.OnCompletionListener {
		public void onCompletion(MediaPlayer mp) {
			isStartPlay = false;
			//播放结束，自动播放下一个
			if(mPlayerController!=null){
				mPlayerController.playNextMusic();
			}
		}
	}

	private void createMediaPlayer() {
		// Releases any earlier player first, so mPlayer is always null here and a fresh player is
		// always built.
		resetMediaPlayer();
		if (mPlayer == null) {
			mPlayer = new MediaPlayer();
			if (mPlayer != null) {
				mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					public void onPrepared(MediaPlayer mp) {
						try {
							// Marks playback started when preparation completes, unless it was
							// already marked started.
							if (mPlayer == null || isStartPlay == true) {
							} else {
								start();
								isStartPlay = true;
							}
						} catch (IllegalStateException e) {
						}
					}
				});
			}
			if (mPlayer != null) {
				mPlayer.setOnCompletionListener(new MediaPlayerOnCompletionListener());
			}
			if (mPlayer != null) {
				mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					public boolean onError(MediaPlayer mp, int what,
							int extra) {
						mp.release();
						if (mPlayer != null) {
							mPlayer.release();
							mPlayer = null;
						}
						System.gc();
						// Returning true marks the error as handled, so MediaPlayer does not also
						// call the completion listener.
						return true;
					}
				});
			}
		}
	}

	public MediaPlayer getPlayer() {
		return mPlayer;
	}

	public boolean isPlaying() {
		try {
			// False unless playback was started, is not paused and a player exists; an
			// IllegalStateException from the player also gives false.
			if (getStartPlayState() && !getPauseState() && mPlayer!=null)
				return mPlayer.isPlaying();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		return false;
	}

	public void restart() {
		try {
			if (mPlayer!=null) {
				mPlayer.start();
				isStartPlay = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void start() {
		try {
			// The pause flag is cleared first, so the check below turns only on isStartPlay and
			// mPlayer.
			this.setPauseState(false);
			if (!getStartPlayState() || getPauseState() || mPlayer==null) {
			} else {
				mPlayer.start();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	public void pause() {
		try {
			// The pause flag is set even when nothing is playing, so isPlaying reports false until
			// start is called.
			this.setPauseState(true);
			if (!getStartPlayState() || !getPauseState() || mPlayer==null) {
			} else {
				mPlayer.pause();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	public void playLocalMedia(String filepath) {
		if (filepath == null || filepath.length() < 1)
			return;
		
		// Paths under AppConst.SDPATH, or paths without ".mp3" in them, are passed to
		// setDataSource directly; other paths, such as "music/a.mp3", are opened from the app
		// assets.
		if (filepath.startsWith(AppConst.SDPATH) || filepath.indexOf(".mp3")<0) {
			try {
				this.createMediaPlayer();
				if (mPlayer != null) {
					mPlayer.setDataSource(filepath);
					// prepare blocks until the source is ready, and start follows right away.
					mPlayer.prepare();
					mPlayer.start();
				}
			} catch (IllegalArgumentException e) {
				hasError = true;
				e.printStackTrace();
			} catch (IllegalStateException e) {
				hasError = true;
				e.printStackTrace();
			} catch (IOException e) {
				hasError = true;
				e.printStackTrace();
			}catch (Exception e) {
				hasError = true;
			}
		} else {
			playAssetsMusic(filepath);
		}
	}

	public void playAssetsMusic(String filepath) {
		AssetFileDescriptor afd;
		try {
			afd = AppConst.getContext().getResources().getAssets().openFd(filepath);
		    this.createMediaPlayer();
			if (mPlayer != null) {
				mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),afd.getLength());
				afd.close();
			}

			if (mPlayer != null) {
				mPlayer.prepare();
			}

			if (mPlayer != null) {
				// Unlike playLocalMedia, this goes through restart, which also sets isStartPlay to
				// true.
				this.restart();
			}
		} catch (IllegalStateException e) {
			hasError = true;
			e.printStackTrace();
		} catch (IOException e) {
			hasError = true;
			e.printStackTrace();
		}
	}

	public void release() {
		resetMediaPlayer();
	}
}

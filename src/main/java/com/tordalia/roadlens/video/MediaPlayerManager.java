/*
 * Keeps one process-wide MediaPlayer behind a singleton that implements the VideoInterface
 * commands. getInstance lazily creates the manager and the player, and stores the latest Context
 * in static fields that every caller shares. stopVideo releases the player and clears the field,
 * so the next getInstance call builds a new one.
 */
package com.tordalia.roadlens.video;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

public class MediaPlayerManager implements VideoInterface, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener{

	private static Context mContext = null;
	private static MediaPlayerManager manager = null;
	private static MediaPlayer mMediaPlayer;
	
	/**
	 * Each call replaces the stored Context, even when the manager already exists. It also
	 * recreates the player if stopVideo has cleared it.
	 */
	public static MediaPlayerManager getInstance(Context context){
		if(manager == null){
			manager = new MediaPlayerManager();
		}
		mContext = context;
		if(mMediaPlayer == null){
			mMediaPlayer = new MediaPlayer();
		}
		return manager;
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		
		
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		
		
	}

	@Override
	public void onBufferingUpdate(MediaPlayer player, int percent) {
		
		
	}

	@Override
	public boolean playVideo() {
		// Any of the three caught exceptions is printed and the method returns false.
		try {
			mMediaPlayer.reset();
			mMediaPlayer.prepare();
			return true;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean replyVideo() {
		
		return false;
	}

	@Override
	public boolean pauseVideo() {
		
		return false;
	}

	/**
	 * Returns false when the player was already released. Because the field is null afterwards,
	 * call getInstance again before the next playVideo.
	 */
	@Override
	public boolean stopVideo() {
		if(mMediaPlayer != null){
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
			return true;
		}
		return false;
	}

	@Override
	public boolean retryVideo() {
		
		return false;
	}

	@Override
	public boolean destoryVideo() {
		
		return false;
	}

}

/*
 * Video view that lets callers set the playback volume before the media is ready. It puts its own
 * prepared listener on the parent view and keeps the MediaPlayer that listener receives. On
 * prepare it applies any pending volume, then forwards to the caller's listener, which the
 * overridden setter stores. Touch events are always reported as handled, and lifting the finger
 * also triggers a click.
 */
package com.tordalia.app.haoxiangche.bean;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.VideoView;

public class MyViewVideo extends VideoView {

	private MediaPlayer				player;
	private MediaPlayer.OnPreparedListener		srcPreparedListener;
	/**
	 * Pending volume; -1 in both means nothing is pending, and both are reset to -1 once applied.
	 */
	private float					left	= -1, right = -1;

	public MyViewVideo(Context context) {
		super(context);
		init();
	}
	public MyViewVideo(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public MyViewVideo(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public MyViewVideo(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		init();
	}

	/**
	 * Registered through super so the parent calls the internal listener; the overridden setter
	 * only records the caller's listener, so both run, internal first.
	 */
	private void init() {
		super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer player) {
				MyViewVideo.this.player = player;
				if (left != -1 && right != -1) {
					player.setVolume(left, right);
					left = -1;
					right = -1;
				}
				if (srcPreparedListener!=null) {
					srcPreparedListener.onPrepared(player);
				}
			}
		});
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		if (event.getAction()==MotionEvent.ACTION_UP) {
			performClick();
		}
		// Returning true consumes every touch event, so the view keeps receiving the gesture
		// through ACTION_UP.
		return true;
	}

	@Override
	public void setOnPreparedListener(MediaPlayer.OnPreparedListener srcPreparedListener) {
		this.srcPreparedListener= srcPreparedListener;
	}

	/**
	 * player is only set in onPrepared. A volume requested before the player is prepared is stored
	 * and applied at the next onPrepared.
	 */
	public void setVolume(float left, float right) {
		// Applies the volume at once when playing, or when a player exists and a duration is
		// known; otherwise stores it. Two calls before preparation keep only the last pair.
		if (isPlaying() || (player != null && getDuration() != -1)) {
			player.setVolume(left, right);
		} else {
			this.left = left;
			this.right = right;
		}
	}

}

/*
 * Video view that keeps a volume requested before playback is ready and applies it once the
 * MediaPlayer is prepared. init installs its own prepared listener through super, and the
 * overridden setOnPreparedListener only stores the caller's listener, which the internal one calls
 * after applying the volume.
 */
package com.tordalia.roadlens.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.VideoView;

public class MyViewVideo extends VideoView{
	private MediaPlayer player;
	private float left =-1;
	private float right = -1;
	private MediaPlayer.OnPreparedListener srcPreparedListener;
	
	public MyViewVideo(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	public MyViewVideo(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public MyViewVideo(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyViewVideo(Context context) {
		super(context);
		init();
	}
	
	private void init(){
		super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mp) {
				player = mp;
				// -1 in both fields means no pending volume; they are reset after use so a later
				// preparation does not apply them again.
				if(left != -1 && right != -1){
					player.setVolume(left, right);
					left = -1;
					right = -1;
				}
				
				if(srcPreparedListener != null){
					srcPreparedListener.onPrepared(mp);
				}
			}
		});
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true keeps receiving the gesture's events, and each release also fires
		// performClick so click listeners run.
		super.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP) {
			performClick();
		}
		return true;
	}
	
	@Override
	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		srcPreparedListener = l;
	}

	public void setVolume(float left,float right){
		// When the player is not prepared yet, the values are only stored and take effect at
		// the next preparation.
		if(isPlaying() || (player != null && getDuration() != -1)){
			player.setVolume(left, right);
		}else{
			this.left = left;
			this.right = right;
		}
	}
}

/*
 * Adds volume control to a video view by capturing the MediaPlayer passed to its own prepared
 * listener. A volume set before preparation is stored and applied when onPrepared runs. A listener
 * given through setOnPreparedListener is kept and called afterwards, so callers still get their
 * prepared callback.
 */
package com.tordalia.myyAggregation.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.VideoView;

public class MyViewVideo extends VideoView {
    private MediaPlayer player;
    /**
     * -1 on both channels means no pending volume; any other pair waits here for onPrepared.
     */
    private float left = -1;
    private float right = -1;

    public MyViewVideo(Context context) {
        super(context);
        init();
    }

    public MyViewVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyViewVideo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MyViewVideo(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Registers through super because this class overrides setOnPreparedListener to only store
        // the caller's listener; the internal listener must stay the one the base view calls.
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                player = mp;
                if (left != -1 && right != -1) {
                    player.setVolume(left, right);
                    left = -1;
                    right = -1;
                }
                if (srcPreparedListener != null) {
                    srcPreparedListener.onPrepared(mp);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Lets the base view handle the touch, then reports a click when the finger lifts;
        // returning true keeps the later events of the gesture here.
        super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP)
            performClick();
        return true;
    }

    private MediaPlayer.OnPreparedListener srcPreparedListener;

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        this.srcPreparedListener = l;
    }

    public void setVolume(float left, float right) {
        // Applied at once while the player is prepared, paused too. Before that, the value waits
        // for the next onPrepared.
        if (isPlaying() || (player != null && getDuration() != -1)) {
            player.setVolume(left, right);
        } else {
            this.left = left;
            this.right = right;
        }
    }
}

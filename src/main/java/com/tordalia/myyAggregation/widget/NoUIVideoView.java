/*
 * Wraps a VideoView and a loading ProgressBar, inflated from a layout, and forwards playback calls
 * to the video view. When the video is prepared, the listener keeps the MediaPlayer and applies
 * any volume queued by setVolume. It then reports success to the UiControl, or hides the spinner
 * if there is none, sizes the surface to the video, and only then calls the caller's prepared
 * listener. start reports playStart, or shows the spinner, before playback begins. On completion
 * playback restarts while looping is on, which is the default.
 */
package com.tordalia.myyAggregation.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.tordalia.myyAggregation.R;
import com.tordalia.oxygen.util.Logs;

public class NoUIVideoView extends FrameLayout {

	private static final String TAG = "NoUIVideoView";
	private VideoView mVideoView;
	private ProgressBar mProgress;
	private MediaPlayer.OnPreparedListener srcPreparedListener;
	private MediaPlayer.OnErrorListener srcErrorListener;
	private UiControl uiControl;
	private MediaPlayer player;
	/**
	 * Pending volume per channel; -1 marks that no volume is queued.
	 */
	private float left = -1;
	private float right = -1;
	private boolean isLoop = true;

	public interface UiControl {
		void playStart();

		void PlaySuccess();
	}

	public NoUIVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NoUIVideoView(Context context) {
		super(context);
		init();
	}

	private void init() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.progress_videoview, this, true);
		mVideoView = (VideoView) view.findViewById(R.id.ui_videoview);
		mProgress = (ProgressBar) view.findViewById(R.id.video_pb_load);
		// Listeners are installed on the inner VideoView once here; the public
		// setOnPreparedListener and setOnErrorListener only store callbacks that these wrappers
		// call later.
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				player = mp;
				if (left != -1 && right != -1) {
					player.setVolume(left, right);
					// Reset after use so a later prepare does not reapply the same queued volume.
					left = -1;
					right = -1;
				}
				if (uiControl != null) {
					uiControl.PlaySuccess();
				} else {
					showOrHideProgress(false);
				}
				Logs.d(TAG, "width =" + mVideoView.getWidth() + "height:" + mVideoView.getHeight());
				// Sets the surface buffer to the video's own pixel size, e.g. 1280 by 720,
				// whatever the view's laid-out size logged above.
				mVideoView.getHolder().setFixedSize(mp.getVideoWidth(), mp.getVideoHeight());
				if (srcPreparedListener != null) {
					srcPreparedListener.onPrepared(mp);
				}
			}
		});
		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				if (srcErrorListener != null) {
					return srcErrorListener.onError(mp, what, extra);
				}
				// Without a caller listener the error is reported as unhandled, leaving it to
				// VideoView's own handling.
				return false;
			}
		});
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer arg0) {
				if (isLoop) {
					mVideoView.start();
				}
			}
		});

		// Both z-order calls take effect only if made before the surface's window is attached,
		// which is why they run during construction.
		mVideoView.setZOrderOnTop(true);
		mVideoView.setZOrderMediaOverlay(true);
	}

	public VideoView getmVideoView() {
		return mVideoView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// Every touch stream is consumed by returning true, so click listeners fire only through
		// this explicit performClick on release.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			performClick();
		}
		return true;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		srcPreparedListener = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		srcErrorListener = l;
	}

	private void showOrHideProgress(final boolean show) {
		// The visibility change runs 300 ms later on the UI thread rather than immediately, for
		// both show and hide.
		this.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (show) {
					mProgress.setVisibility(View.VISIBLE);
				} else {
					mProgress.setVisibility(View.GONE);
				}
			}
		}, 300);
	}

	public void setUiControl(UiControl uiControl) {
		this.uiControl = uiControl;
	}

	public void start() {
		if (uiControl != null) {
			uiControl.playStart();
		} else
			showOrHideProgress(true);

		mVideoView.start();
	}

	public void stop() {
		mVideoView.stopPlayback();
	}

	public void setVolume(float left, float right) {
		// Before prepare, the values wait for the next onPrepared. A -1 in either channel means
		// nothing is applied.
		if (mVideoView.isPlaying() || (player != null && mVideoView.getDuration() != -1)) {
			player.setVolume(left, right);
		} else {
			this.left = left;
			this.right = right;
		}
	}

	public void setVideoURI(Uri uri) {
		mVideoView.setVideoURI(uri);
	}

	public boolean isPlaying() {
		return mVideoView.isPlaying();
	}

	public void pause() {
		mVideoView.pause();
	}

	public void setIsLoop(boolean isLoop) {
		this.isLoop = isLoop;
	}
}

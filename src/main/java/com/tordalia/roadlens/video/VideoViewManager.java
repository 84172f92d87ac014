/*
 * Wraps an Android VideoView and pairs it with a background task that polls the playback position
 * and pushes it to a VideoProgressNotifyListener. playVideo starts a new polling task. Pause, stop
 * and destroy cancel that task through destoryProgressThread, so the manager holds at most one
 * task at a time. The listener field is read on every update, so it can be set or swapped while
 * playback runs.
 */
package com.tordalia.roadlens.video;

import android.net.Uri;
import android.widget.VideoView;

import evvirel.commons.util.LogManager;
import evvirel.commons.util.OptionalExecutorTask;

public class VideoViewManager implements VideoViewInterface {

	private VideoView mVideoView = null;
	private ProgressThread mTask = null;
	private VideoProgressNotifyListener videoProgressNotifyListener;
	
	public void setProgressNotityListener(VideoProgressNotifyListener listener) {
		this.videoProgressNotifyListener = listener; 
	}
	public VideoViewManager(VideoView view, String videoPath) {
		this(view, videoPath, false);
	}
	
	/**
	 * When isLocal is true, the string is set as a file path. Otherwise it goes through Uri.parse
	 * and is set as a URI.
	 */
	public VideoViewManager(VideoView view, String videoPath, boolean isLocal) {
		mVideoView = view;
		if (isLocal) {
			mVideoView.setVideoPath(videoPath);
		} else {
			mVideoView.setVideoURI(Uri.parse(videoPath));
		}
	}
	
	public VideoView getVideoView() {
		return mVideoView;
	}
	
	@Override
	public boolean playVideo() {
		if (mVideoView != null) {
			mVideoView.start();
			// The previous poller is cancelled first, so two tasks never report positions at the
			// same time.
			if (mTask != null) {
				destoryProgressThread();
			}
			mTask = new ProgressThread();
			mTask.isPlaying = true;
			mTask.execute("");
			return true;
		}
		return false;
	}

	@Override
	public boolean replyVideo() {
		
		return false;
	}

	@Override
	public boolean pauseVideo() {
		// When the view is not playing, this returns false and leaves any running polling task
		// alone.
		if (mVideoView != null && mVideoView.isPlaying()) {
			mVideoView.pause();
			if (mTask != null) {
				destoryProgressThread();
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean stopVideo() {
		if (mVideoView != null) {
			mVideoView.stopPlayback();
			destoryProgressThread();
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
		// stopVideo runs first and returns true whenever the view exists. The view reference is
		// then dropped, so every later call on this manager returns false, 0 or null.
		if (mVideoView != null && stopVideo()) {
			mVideoView = null;
			destoryProgressThread();
			return true;
		}
		return false;
	}
	
	public boolean isPlaying() {
		if (mVideoView != null) {
			return mVideoView.isPlaying();
		}
		return false;
	}

	@Override
	public boolean seekVideo(int progress) {
		if (mVideoView != null) {
			mVideoView.seekTo(progress);
			return true;
		}
		return false;
	}
	
	@Override
	public String getVideoDurationFormatTime() {
		if (mVideoView != null) {
			String timeStr = String.valueOf(mVideoView.getDuration());
			String formatTime = formatLongToTimeStr(Long.parseLong(timeStr));
			return formatTime;
		}
		return null;
	}
	
	@Override
	public int getVideoDuration() {
		if (mVideoView != null) {
			return mVideoView.getDuration();
		}
		return 0;
	}

	/**
	 * Turns milliseconds into zero-padded hours, minutes and seconds, dropping fractions of a
	 * second. For example, 3,725,000 ms gives 3725 s, which becomes 62 min 5 s and then 1 h 2 min,
	 * so the result is "01:02:05". Hours are not capped, so 100 hours or more print as three
	 * digits.
	 */
	public String formatLongToTimeStr(Long l) {
		int hour = 0;
		int minute = 0;
		int second = 0;
		second = l.intValue() / 1000;
		if (second >= 60) {
			minute = second / 60;
			second = second % 60;
		}
		if (minute >= 60) {
			hour = minute / 60;
			minute = minute % 60;
		}
		return (getTwoLength(hour) + ":" + getTwoLength(minute) + ":" + getTwoLength(second));
	}
	
    /**
     * Pads only values below 10: 7 gives "07" and 12 stays "12".
     */
    private static String getTwoLength(final int data) {
        if (data < 10) {
            return "0" + data;
        } else {
            return "" + data;
        }
    } 
	
	/**
	 * Does nothing when no task exists. Clearing isPlaying makes the loop exit at its next check,
	 * and cancel(true) is requested as well.
	 */
	public void destoryProgressThread() {
		if (mTask != null) {
			mTask.isPlaying = false;
			mTask.cancel(true);
			mTask = null;
		}
	}
	
	/**
	 * 开启线程
	 */
	private class ProgressThread extends OptionalExecutorTask<Object, Object, Object> {
		/**
		 * The loop condition. destoryProgressThread sets it to false to end polling.
		 */
		boolean isPlaying = true;
		@Override
		protected Object doInBackground(Object... params) {
			try {
				// Samples the position about every 300 ms, and only while the view reports a
				// duration above -1. Any exception, including an interrupted sleep, is logged and
				// ends the task.
				while (isPlaying) {
					if (mVideoView.getDuration() > -1) {
						publishProgress(mVideoView.getCurrentPosition());
					}
					Thread.sleep(300);
				}
			} catch (Exception e) {
				LogManager.logE(VideoViewManager.class, "VideoDetail Progress", e);
			}
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
			// Only Integer values are forwarded. The listener is read at this point, so one set
			// after playback started still gets updates.
			if (values[0] instanceof Integer) {
				int temp = Integer.parseInt(String.valueOf(values[0]));
				if (videoProgressNotifyListener != null) {
					videoProgressNotifyListener.notifyProgress(temp);
				}
			}
		}
	}
}

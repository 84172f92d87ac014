/*
 * The VideoInterface command set, plus seeking and duration queries, for a VideoView wrapper.
 * VideoViewManager implements it.
 */
package com.tordalia.roadlens.video;

public interface VideoViewInterface {
	public boolean playVideo();
	public boolean replyVideo();
	public boolean pauseVideo();
	public boolean stopVideo();
	public boolean retryVideo();
	public boolean destoryVideo();
	public boolean seekVideo(int progress);
	public String getVideoDurationFormatTime();
	public int getVideoDuration();
}

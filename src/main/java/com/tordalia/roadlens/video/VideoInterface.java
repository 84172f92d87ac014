/*
 * Playback commands that each report their result as a boolean. MediaPlayerManager implements
 * them.
 */
package com.tordalia.roadlens.video;

public interface VideoInterface {
	public boolean playVideo();
	public boolean replyVideo();
	public boolean pauseVideo();
	public boolean stopVideo();
	public boolean retryVideo();
	public boolean destoryVideo();
}

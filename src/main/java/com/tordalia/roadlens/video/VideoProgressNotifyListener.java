/*
 * Receives the playback position that VideoViewManager reads from VideoView.getCurrentPosition, in
 * milliseconds.
 */
package com.tordalia.roadlens.video;

public interface VideoProgressNotifyListener {

	public void notifyProgress(int progress);
}

/*
 * Groups the values tied to one stream: an avscid id, a new-streamer flag, a MediaDataDesc and two
 * decoder values. Each constructor fills only some of these fields, and the setters fill the rest
 * later.
 */
package com.taltavik.rvs.viewer.bean;

public class StreamInfo {
	private long avscid;
	private boolean isNewStreamer;
	private MediaDataDesc desc;
	/**
	 * Both decoder values start at 0 and change only through setVideoDecoder and setAudioDecoder.
	 */
	private long videoDecoder;
	private long audioDecoder;
	public StreamInfo(long avscid,boolean isNewStreamer){
		this.avscid = avscid;
		this.isNewStreamer = isNewStreamer;
	}

	public StreamInfo(long avscid){
		this.avscid = avscid;
	}
	
	/**
	 * Sets only desc. A StreamInfo built this way has avscid 0 and isNewStreamer false until their
	 * setters are called, and the one-argument long constructor likewise leaves desc null.
	 */
	public StreamInfo(MediaDataDesc desc){
		this.desc = desc;
	}
	public long getAvscid() {
		return avscid;
	}
	public void setAvscid(long avscid) {
		this.avscid = avscid;
	}
	public MediaDataDesc getDesc() {
		return desc;
	}
	public void setDesc(MediaDataDesc desc) {
		this.desc = desc;
	}
	public boolean isNewStreamer() {
		return isNewStreamer;
	}
	public void setNewStreamer(boolean isNewStreamer) {
		this.isNewStreamer = isNewStreamer;
	}
	public long getVideoDecoder() {
		return videoDecoder;
	}
	public void setVideoDecoder(long videoDecoder) {
		this.videoDecoder = videoDecoder;
	}
	public long getAudioDecoder() {
		return audioDecoder;
	}
	public void setAudioDecoder(long audioDecoder) {
		this.audioDecoder = audioDecoder;
	}
	
	
}

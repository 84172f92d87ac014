/*
 * Carries the settings of one camera stream: index, frame rate, bitrate, key-frame interval,
 * quality, resolution and codec, as plain int fields. No setter checks its range, so zero or
 * negative values are stored as given.
 */
package com.taltavik.rvs.viewer.bean;

public class RvsCameraStreamInfo {
	/**
	 * 	Stream_index	[int]	码流（主辅码流）索引
	 *  Frate		[int]	帧率
	 *  Bitrate		[int]	码率（多少Mbps）
	 *  Frame_itvl	[int]	关键帧间隔
	 *  Quality		[int]	图像质量
	 *  W			[int]	分辨率的宽
	 *  H			[int]	分辨率的高
	 *  Vcodec		[int]	视频压缩算法
	 */

	private int streamIndex;

	/**
	 * framerate holds the block comment's Frate, and frameInterval below holds its Frame_itvl.
	 */
	private int framerate;

	private int bitrate;

	private int frameInterval;

	private int quality;

	/**
	 * Width and height are separate fields. For example, a 1280x720 stream is stored as width 1280
	 * and height 720.
	 */
	private int width;

	private int height;

	/**
	 * Stores the value the block comment lists as Vcodec.
	 */
	private int encodeType;

	public int getStreamIndex() {
		return streamIndex;
	}

	public int getFramerate() {
		return framerate;
	}

	public int getBitrate() {
		return bitrate;
	}

	public int getFrameInterval() {
		return frameInterval;
	}

	public int getQuality() {
		return quality;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getEncodeType() {
		return encodeType;
	}

	public void setStreamIndex(int streamIndex) {
		this.streamIndex = streamIndex;
	}

	public void setFramerate(int framerate) {
		this.framerate = framerate;
	}

	public void setBitrate(int bitrate) {
		this.bitrate = bitrate;
	}

	public void setFrameInterval(int frameInterval) {
		this.frameInterval = frameInterval;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setEncodeType(int encodeType) {
		this.encodeType = encodeType;
	}
}

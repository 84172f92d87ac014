/*
 * Describes one microphone channel's audio format as four ints: sample rate, channel count, bit
 * depth and codec. Each setter stores its value unchecked.
 */
package com.taltavik.rvs.viewer.bean;

public class RvsMicInfo {
	/**
	 * 	Samplerate	[int]	采样率
	 *  Channel		[int]	通道数
	 *  Depth		[int]	采样位深
	 *  Acodec		[int]	音频压缩算法
	 */

	private int samplerate;

	private int channel;

	private int depth;

	/**
	 * Holds the value the block comment lists as Acodec.
	 */
	private int encodeType;

	public int getSamplerate() {
		return samplerate;
	}

	public int getChannel() {
		return channel;
	}

	public int getDepth() {
		return depth;
	}

	public int getEncodeType() {
		return encodeType;
	}

	public void setSamplerate(int samplerate) {
		this.samplerate = samplerate;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	public void setEncodeType(int encodeType) {
		this.encodeType = encodeType;
	}


}

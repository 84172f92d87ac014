/*
 * Describes one camera: its index, name, capability flags and per-stream details. ptzMoveMode is a
 * bit mask built from the PTZMOVECTRL_ constants above, while torch and rotate support are plain
 * booleans. streamCount is stored apart from cameraStreams, and nothing here keeps the count equal
 * to the array length.
 */
package com.taltavik.rvs.viewer.bean;

public class RvsCameraInfo {

	/**
	 * 	cam_index	[int]	摄像头索引
	 *  camera_name	[String]摄像头名称
	 *  ptz_move_mode   [int]  PTZ控制能力配置位掩码
	 *  torch_enable    [BOOL]  是否支持辅助灯
	 *  rotate_enable   [BOOL]  是否支持旋转
	 *  stream_type     [int]   负载格式
	 *  stream_count    [int]   负载个数
	 */

	// 支持平移
	public final static int PTZMOVECTRL_XMOVE = 0x0008;

	// 支持垂直
	public final static int PTZMOVECTRL_YMOVE = 0x0010;

	// 支持缩放
	public final static int PTZMOVECTRL_ZMOVE = 0x0020;

	// 支持控制(提供预置支持)
	public final static int PTZMOVECTRL_PCTRL = 0x0001;

	// 支持控制(提供巡视支持)
	public final static int PTZMOVECTRL_TCTRL = 0x0002;

	// 支持控制(提供扫描支持)
	public final static int PTZMOVECTRL_ZCTRL = 0x0004;

	private int camIndex;

	private String cameraName;

	/**
	 * A bit mask of PTZMOVECTRL_ flags, so test one flag with (ptzMoveMode & PTZMOVECTRL_XMOVE) !=
	 * 0. For example, 0x0018 is 0x0008|0x0010, which means pan and vertical move with no zoom and
	 * no preset, tour or scan control.
	 */
	private int ptzMoveMode;

	private boolean torchEnable;

	private boolean rotateEnable;

	private int streamType;

	private int streamCount;

	/**
	 * Per-stream details, one entry per stream. A streamCount of 2 is accepted even when this
	 * array holds one element or is null.
	 */
	private RvsCameraStreamInfo[] cameraStreams;

	public int getCamIndex() {
		return camIndex;
	}

	public String getCameraName() {
		return cameraName;
	}

	public int getPtzMoveMode() {
		return ptzMoveMode;
	}

	public boolean isTorchEnable() {
		return torchEnable;
	}

	public boolean isRotateEnable() {
		return rotateEnable;
	}

	public int getStreamType() {
		return streamType;
	}

	public int getStreamCount() {
		return streamCount;
	}

	public RvsCameraStreamInfo[] getCameraStreams() {
		return cameraStreams;
	}

	public void setCamIndex(int camIndex) {
		this.camIndex = camIndex;
	}

	public void setCameraName(String cameraName) {
		this.cameraName = cameraName;
	}

	public void setPtzMoveMode(int ptzMoveMode) {
		this.ptzMoveMode = ptzMoveMode;
	}

	public void setTorchEnable(boolean torchEnable) {
		this.torchEnable = torchEnable;
	}

	public void setRotateEnable(boolean rotateEnable) {
		this.rotateEnable = rotateEnable;
	}

	public void setStreamType(int streamType) {
		this.streamType = streamType;
	}

	public void setStreamCount(int streamCount) {
		this.streamCount = streamCount;
	}

	/**
	 * Stores the caller's array itself, so later edits to that array show through
	 * getCameraStreams.
	 */
	public void setCameraStreams(RvsCameraStreamInfo[] cameraStreams) {
		this.cameraStreams = cameraStreams;
	}
}

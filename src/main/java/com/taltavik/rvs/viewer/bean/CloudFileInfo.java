/*
 * Describes one recording file stored on the platform: its id, camera index, creation time,
 * duration and size. The fields are read through getters only.
 */
package com.taltavik.rvs.viewer.bean;

/**
 * 平台端录像文件
 */
public class CloudFileInfo {
	private String eid; // 录像id
	private int camIndex;
	private String createTime;
	private int duration; //时长
	private int fileSize; //文件大小

	public String getEid() {
		return eid;
	}

	public int getCamIndex() {
		return camIndex;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getDuration() {
		return duration;
	}

	public int getFileSize() {
		return fileSize;
	}

	@Override
	public String toString() {
		// Only eid and createTime are printed, so two files that differ in other fields can print
		// the same; unset fields print as "eid:null,createTime:null".
		return "eid:" + eid + ",createTime:" + createTime;
	}
}

/*
 * Describes one streamer device and its settings: app and device type, version strings, name,
 * language, notification switches, working modes, camera and mic counts with their info arrays,
 * alarm bits and auto-delete days. Every field is plain storage with a getter and a setter that
 * does no validation. camCount and micCount sit apart from the cameraInfo and micInfo arrays, and
 * nothing here derives one from the other, so callers must update both together. The arrays are
 * stored and returned by reference, not copied.
 */
package com.taltavik.rvs.viewer.bean;

/**
 * Streamer 信息
 * 
 */
public class StreamerInfo {
	private int appId;//app类型
	private int streamerType;//设备类型
	private String osVersion;//操作系统版本
	private String sdkVersion;//SDK版本

	private String appVersion;//APP版本
	private String deviceName;//设备名称
	private int  language;//系统语言设置
	private boolean  enablePush;//是否允许推送
	/**
	 * enableEmail and emailAddr are independent, so email can be switched on while emailAddr is
	 * null or empty.
	 */
	private boolean  enableEmail;//是否允许发送电子邮件通知
	private String  emailAddr;//邮件地址
	private boolean  enaleNotice;//是否开启短信通知
	private int  runMode;//设备工作功能
	private int  recordMode;//录像质量定义（暂保留）
	private int  timeZoneMode;//默认时区索引为平台端定义
	private int  echoCancelFlag;//啸叫抑制标志
	private int  camCount;//摄像机总数目
	private int  micCount;//麦克风通道总数目（暂时为保留状态，始终为0）
	/**
	 * The length of this array is not checked against camCount. For example, a camCount of 2 with
	 * a one-element array is accepted.
	 */
	private RvsCameraInfo[] cameraInfo;
	private RvsMicInfo[] micInfo;

	/**
	 * setAlarmSetFlag replaces the whole int. To change one bit, read the flag, modify it and
	 * write it back; for example, (flag & 0x01) != 0 tests the lowest bit.
	 */
	private int alarmSetFlag; //告警设置（bit位）默认为全部为0
	/**
	 * Stored as given, and zero or negative values are not rejected here.
	 */
	private int  autoDelDay;//自动删除N天前的录像（保留）

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public int getStreamerType() {
		return streamerType;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public int getLanguage() {
		return language;
	}

	public boolean isEnablePush() {
		return enablePush;
	}

	public boolean isEnableEmail() {
		return enableEmail;
	}

	public boolean isEnaleNotice() {
		return enaleNotice;
	}

	public int getRunMode() {
		return runMode;
	}

	public int getRecordMode() {
		return recordMode;
	}

	public int getTimeZoneMode() {
		return timeZoneMode;
	}

	public int getEchoCancelFlag() {
		return echoCancelFlag;
	}

	public String getEmailAddr() {
		return emailAddr;
	}

	public int getCamCount() {
		return camCount;
	}

	public int getMicCount() {
		return micCount;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public RvsMicInfo[] getMicInfo() {
		return micInfo;
	}

	public RvsCameraInfo[] getCameraInfo() {
		return cameraInfo;
	}

	public int getAlarmSetFlag() {
		return alarmSetFlag;
	}

	public void setAlarmSetFlag(int alarmSetFlag) {
		this.alarmSetFlag = alarmSetFlag;
	}

	public int getAutoDelDay() {
		return autoDelDay;
	}

	public void setAutoDelDay(int autoDelDay) {
		this.autoDelDay = autoDelDay;
	}

	public void setStreamerType(int streamerType) {
		this.streamerType = streamerType;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setLanguage(int language) {
		this.language = language;
	}

	public void setEnablePush(boolean enablePush) {
		this.enablePush = enablePush;
	}

	public void setEnableEmail(boolean enableEmail) {
		this.enableEmail = enableEmail;
	}

	public void setEmailAddr(String emailAddr) {
		this.emailAddr = emailAddr;
	}

	public void setEnaleNotice(boolean enaleNotice) {
		this.enaleNotice = enaleNotice;
	}

	public void setRunMode(int runMode) {
		this.runMode = runMode;
	}

	public void setRecordMode(int recordMode) {
		this.recordMode = recordMode;
	}

	public void setTimeZoneMode(int timeZoneMode) {
		this.timeZoneMode = timeZoneMode;
	}

	public void setEchoCancelFlag(int echoCancelFlag) {
		this.echoCancelFlag = echoCancelFlag;
	}

	public void setCamCount(int camCount) {
		this.camCount = camCount;
	}

	public void setMicCount(int micCount) {
		this.micCount = micCount;
	}

	/**
	 * Keeps the caller's array, so later edits to it change what getCameraInfo returns, and the
	 * same holds for setMicInfo.
	 */
	public void setCameraInfo(RvsCameraInfo[] cameraInfo) {
		this.cameraInfo = cameraInfo;
	}

	public void setMicInfo(RvsMicInfo[] micInfo) {
		this.micInfo = micInfo;
	}

	
}

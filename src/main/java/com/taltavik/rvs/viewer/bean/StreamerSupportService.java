/*
 * Reports which services a streamer supports. Cloud, timed, alarm and short recording, snapshots,
 * talk-back, real icon and sensors are booleans, and the WLAN setup modes are a bit mask of the
 * WLAN_ constants. It has getters only, so no code here sets any field.
 */
package com.taltavik.rvs.viewer.bean;

public class StreamerSupportService {
	
	// 不支持WLAN设置
	public static final int WLAN_NOT_SUPPORT = 0x00;

	// 支持命令配置模式
	public static final int WLAN_SUPPORT_COMMAND_SETTING = 0x01;

	// 支持声音配置模式
	public static final int WLAN_SUPPORT_SOUND_SETTING = 0x02;

	// 支持广播配置模式
	public static final int WLAN_SUPPORT_BROADCAST_SETTING = 0x04;

	// 支持AP配置模式
	public static final int WLAN_SUPPORT_APSETTING = 0x08;

	// 支持二维码配置模式
	public static final int WLAN_SUPPORT_QRCODE_SETTING = 0x10;

	private boolean supportCloud;

	private boolean supportTimeRecord;

	private boolean supportAlarmRecord;

	private boolean supportShortRecord;

	private boolean supportSnapShort;

	private boolean supportRebackTalk;

	private boolean supportRealIcon;

	/**
	 * A bit mask of the WLAN_SUPPORT_ flags. For example, 0x11 is 0x01|0x10, which means command
	 * and QR code setup. WLAN_NOT_SUPPORT is 0, so test it with == rather than &, because x & 0 is
	 * always 0.
	 */
	private int supportWLanMode;

	private boolean supportSensors;

	public boolean isSupportCloud() {
		return supportCloud;
	}

	public boolean isSupportTimeRecord() {
		return supportTimeRecord;
	}

	public boolean isSupportAlarmRecord() {
		return supportAlarmRecord;
	}

	public boolean isSupportShortRecord() {
		return supportShortRecord;
	}

	public boolean isSupportSnapShort() {
		return supportSnapShort;
	}

	public boolean isSupportRebackTalk() {
		return supportRebackTalk;
	}

	public boolean isSupportRealIcon() {
		return supportRealIcon;
	}

	public int getSupportWLanMode() {
		return supportWLanMode;
	}

	public boolean isSupportSensors() {
		return supportSensors;
	}

}

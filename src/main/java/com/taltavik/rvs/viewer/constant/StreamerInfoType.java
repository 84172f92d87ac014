/*
 * Maps hardware configuration info categories, codes 0x1 to 0x5, to enum constants and back.
 */
package com.taltavik.rvs.viewer.constant;

/**
 * 硬件配置信息<br>
 */
public enum  StreamerInfoType {
	/**
	 * 硬件基本信息
	 **/
	STREAMERINFO(0x1),
	/**
	 * 硬件能力信息
	 **/
	SUPPORTSERVICE(0x2),
	/**
	 * 录像信息
	 **/
	TIMERECORDINFO(0x3),
	/**
	 * 告警录像
	 **/
	ALARMRECORDINFO(0x4),
	/**
	 * 传感器S
	 */
	SENSORSINFO(0x5);
	private int value;
	private StreamerInfoType(int value){
		this.value = value;
	}
	public int intValue(){
		return value;
	}
	
	/**
	 * 0 and other unknown codes give STREAMERINFO, the same as 0x1, so no code maps to an invalid
	 * marker.
	 */
	public static StreamerInfoType valueOfInt(int value){
		switch (value) {
		case 0x1:
			return STREAMERINFO;
		case 0x2:
			return SUPPORTSERVICE;
		case 0x3:
			return TIMERECORDINFO;
		case 0x4:
			return ALARMRECORDINFO;
		case 0x5:
			return SENSORSINFO;
		default:
			return STREAMERINFO;
		}
	}
	
}

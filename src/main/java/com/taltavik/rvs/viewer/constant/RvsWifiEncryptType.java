/*
 * Maps Wi-Fi encryption type codes 1 to 3 to constants and back.
 */
package com.taltavik.rvs.viewer.constant;

/**
 * WIFI加密类型<br>
 */
public enum RvsWifiEncryptType {
	/**
	 * WPA
	 **/
	WPA(0x1),
	/**
	 * WPA2
	 **/
	WPA2(0x2),
	/**
	 * WEP
	 **/
	WEP(0x3),
	/**
	 * 未设置
	 **/
	UNKNOWN(-1);
	private int value;

	private RvsWifiEncryptType(int value) {
		this.value = value;
	}
	
	/**
	 * Any other code, including 0, gives UNKNOWN, whose own code is -1.
	 */
	public static RvsWifiEncryptType valueOfInt(int value){
		switch (value) {
		case 0x1:
			return WPA;
		case 0x2:
			return WPA2;
		case 0x3:
			return WEP;
		default:
			return UNKNOWN;
		}
	}
	public int intValue() {
		return value;
	}
}

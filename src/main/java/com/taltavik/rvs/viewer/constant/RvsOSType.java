/*
 * Maps operating system type codes 0 to 7 to enum constants and back; UNKNOWN carries 0 though it
 * is declared last, so ordinal() does not equal the code.
 */
package com.taltavik.rvs.viewer.constant;

/**
 * RVS系统类型<br>
 */
public enum RvsOSType {
	/**
	 *  Windows
	 **/
	WINDOWS(1),
	/**
	 *  iOS
	 **/
	IOS(2),
	/**
	 * Mac
	 **/
	MAC(3),
	/**
	 * Android
	 **/
	ANDROID(4),
	/**
	 * Linux
	 **/
	IPC_LINUX(5),
	/**
	 * WEB
	 **/
	WEB(6),
	/**
	 * AndroidTV
	 **/
	ANDROID_TV(7),
	/**
	 * Unknown
	 **/
	UNKNOWN(0);
	
	private int value;

	private RvsOSType(int value) {
		this.value = value;
	}
	
	/**
	 * Negative or above-7 codes also return UNKNOWN.
	 */
	public static RvsOSType valueOfInt(int value){
		switch (value) {
		case 0:
			return UNKNOWN;
		case 1:
			return WINDOWS;
		case 2:
			return IOS;
		case 3:
			return MAC;
		case 4:
			return ANDROID;
		case 5:
			return IPC_LINUX;
		case 6:
			return WEB;
		case 7:
			return ANDROID_TV;
		default:
			return UNKNOWN;
		}
	}
	public int intValue() {
		return value;
	}
}

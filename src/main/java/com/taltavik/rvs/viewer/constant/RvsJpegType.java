/*
 * Converts image size format codes 0 to 2 to constants and back.
 */
package com.taltavik.rvs.viewer.constant;

/**
 * 分辨率格式<br>
 */
public enum RvsJpegType {
	/**高清格式**/
	HD(0),
	/**普通格式****/
	NORMAL(1),
	/**拇指格式**/
	ICON(2);
	
	private int value;

	private RvsJpegType(int value) {
		this.value = value;
	}
	
	/**
	 * Unknown codes give NORMAL, code 1, not the first constant HD.
	 */
	public static RvsJpegType valueOfInt(int nValue){
		switch (nValue) {
		case 0:
			return HD;
		case 1:
			return NORMAL;
		case 2:
			return ICON;
		default:
			return NORMAL;
		}
	}
	public int intValue() {
		return value;
	}
}

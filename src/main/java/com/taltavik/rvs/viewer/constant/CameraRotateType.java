/*
 * Maps flip codes to enum constants and back; BOTH's code 0x3 is the bitwise OR of VERTICAL 0x1
 * and HORIZONTAL 0x2.
 */
package com.taltavik.rvs.viewer.constant;

/**
 * RVS相机旋转类型<br>
 */
public enum CameraRotateType {
	/**
	 * 默认
	 **/
	NONE(0x0),
	/**
	 * 垂直翻转
	 **/
	VERTICAL(0x1),
	/**
	 * 水平翻转
	 **/
	HORIZONTAL(0x2),
	/**
	 * 垂直、水平全翻转
	 **/
	BOTH(0x3);

	private int value;

	private CameraRotateType(int value) {
		this.value = value;
	}

	/**
	 * 0 and any unknown code give NONE.
	 */
	public static CameraRotateType valueOfInt(int value) {
		switch (value) {
		case 0x1:
			return VERTICAL;
		case 0x2:
			return HORIZONTAL;
		case 0x3:
			return BOTH;
		default:
			return NONE;
		}
	}

	public int intValue() {
		return value;
	}
}

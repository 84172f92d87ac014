/*
 * Converts local recording status codes to enum constants and back.
 */
package com.taltavik.rvs.viewer.constant;

/**
 *本地录像状态<br>
 */
public enum LocalRecordState {
	/**
	 * 文件需要关闭
	 **/
	NEEDCLOSE(0x0),
	/**
	 *  文件写入失败
	 **/
	WRITEFAIL(0x1),
	/**
	 *  无效状态
	 **/
	INVALID(0x63);
	private int value;

	private LocalRecordState(int value) {
		this.value = value;
	}
	
	/**
	 * Any code other than 0x0 or 0x1, such as 0x63 or -1, yields INVALID.
	 */
	public static LocalRecordState valueOfInt(int nValue){
		switch (nValue) {
		case 0x0:
			return NEEDCLOSE;
		case 0x1:
			return WRITEFAIL;
		default:
			return INVALID;
		}
	}
	public int intValue() {
		return value;
	}
}

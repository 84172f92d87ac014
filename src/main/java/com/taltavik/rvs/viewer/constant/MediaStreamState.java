/*
 * Maps media stream status codes to enum constants and back; the codes are not contiguous and skip
 * 3 and 5.
 */
package com.taltavik.rvs.viewer.constant;

/**
 * 流状态<br>
 */
public enum MediaStreamState {
	/**码流初始化**/
	INIT(1),
	/**码流已开始**/
	CREATED(2),
	/**码流被关闭**/
	CLOSED(4),
	/**媒体源码已设置**/
	SETSRC(6),
	/**视频分辨率改变**/
	CHGRES(7),
	/**码流状态无效**/
	INVALID(-1);

	private int value;

	private MediaStreamState(int value) {
		this.value = value;
	}
	
	/**
	 * Skipped codes such as 3 or 5, and all others, give INVALID, whose own code is -1.
	 */
	public static MediaStreamState valueOfInt(int value){
		switch (value) {
		case 1:
			return INIT;
		case 2:
			return CREATED;
		case 4:
			return CLOSED;
		case 6:
			return SETSRC;
		case 7:
			return CHGRES;
		default:
			return INVALID;
		}
	}
	public int intValue(){
		return value;
	}
}

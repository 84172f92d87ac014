/*
 * Maps service-side configuration fetch status codes 0x0 to 0x7 to enum constants and back, the
 * states passed to onStreamerConfigState.
 */
package com.taltavik.rvs.viewer.constant;

/**
 * 服务端配置状态<br>
 */
public enum StreamerConfigState {
	/**
	 * 初始化状态
	 **/
	INIT(0x0),
	/**
	 * 获取配置中
	 **/
	INFOGETING(0x1),
	/**
	 * 获取成功
	 **/
	INFOGETSUCCESS(0x2),
	/**
	 * 服务端不存在
	 **/
	INFOGETERR_NOTEXIST(0x3),
	/**
	 * APP不支持
	 **/
	INFOGETERR_APPNOTSUPPORT(0x4),
	/**
	 * 版本不支持
	 **/
	INFOGETERR_VERSIONNEEDUPDATE(0x5),
	/**
	 * 硬件不支持
	 **/
	INFOGETERR_VERSIONNOTSUPPORT(0x6),
	/** 其它错误 **/
	INFOGETERR(0x7);

	private int value;

	private StreamerConfigState(int value) {
		this.value = value;
	}
	
	/**
	 * Codes outside 0x0 to 0x7 fall back to INIT rather than the generic error INFOGETERR, so a
	 * bad code such as 9 looks like the initial state, not a failure.
	 */
	public static StreamerConfigState valueOfInt(int value){
		switch (value) {
		case 0x0:
			return INIT;
		case 0x1:
			return INFOGETING;
		case 0x2:
			return INFOGETSUCCESS;
		case 0x3:
			return INFOGETERR_NOTEXIST;
		case 0x4:
			return INFOGETERR_APPNOTSUPPORT;
		case 0x5:
			return INFOGETERR_VERSIONNEEDUPDATE;
		case 0x6:
			return INFOGETERR_VERSIONNOTSUPPORT;
		case 0x7:
			return INFOGETERR;
		default:
			return INIT;
		}
	}
	public int intValue() {
		return value;
	}
}

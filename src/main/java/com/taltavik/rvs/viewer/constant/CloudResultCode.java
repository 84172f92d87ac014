/*
 * Translates cloud file operation result codes 100 to 109 into enum constants and back.
 */
package com.taltavik.rvs.viewer.constant;

/**
 * 云文件操作返回码<br>
 */
public enum CloudResultCode {
	/**CLOUD_NOERR**/
	NOERR(100),/*MUST*/
	/**CLOUD_CONFIG**/
	CONFIG(101),
	/**CLOUD_REQ**/
	REQ(102),
	/**CLOUD_RECV**/
	RECV(103),
	/**CLOUD_MALLOC**/
	MALLOC(104),
	/**CLOUD_SERVERPARM**/
	SERVER_PARM(105),
	/**CLOUD_SERVER_AUTO**/
	SERVER_AUTHORIZATION(106),
	/**CLOUD_SERVER_ERR**/
	SERVER_ERROR(107),
	/**CLOUD_OTHER**/
	OTHER(108),
	/**CLOUD_CLOUDNOEFF**/
	CLOUDNOEFFECT(109);
	/**
	 * Raw code returned by intValue.
	 */
	private int value;

	private CloudResultCode(int value) {
		this.value = value;
	}
	
	/**
	 * Unknown codes fall back to OTHER, so 110 and 108 both give OTHER and intValue then reports
	 * 108, not the raw code.
	 */
	public static CloudResultCode valueOfInt(int value){
		switch (value) {
		case 100:
			return NOERR;
		case 101:
			return CONFIG;
		case 102:
			return REQ;
		case 103:
			return RECV;
		case 104:
			return MALLOC;
		case 105:
			return SERVER_PARM;
		case 106:
			return SERVER_AUTHORIZATION;
		case 107:
			return SERVER_ERROR;
		case 108:
			return OTHER;
		case 109:
			return CLOUDNOEFFECT;
		default:
			return OTHER;
		}
	}
	public int intValue() {
		return value;
	}
}

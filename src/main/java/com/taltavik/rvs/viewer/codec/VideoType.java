/*
 * Maps the integer codes of stream data formats to enum constants; valueOfInt turns a code into a
 * constant and intValue gives the code back.
 */
package com.taltavik.rvs.viewer.codec;

/**
 * 数据码流类型<br>
 */
public enum VideoType {
	/**H264**/
	H264(10100),
	/**H264NAL**/
	H264NAL(10101),
	/**JPEG**/
	JPEG(19010),
	/**YV12**/
	YV12(21111),
	/**YUV420**/
	YUV420(21100),
	/**YUV420P**/
	YUV420P(21110),
	/**无效类型**/
	INVALID(29999);
	
	private int value;

	private VideoType(int value) {
		this.value = value;
	}
	/**
	 * Any code not listed, such as 0, yields INVALID rather than null.
	 */
	public static VideoType valueOfInt(int value) {
		switch (value) {
		case 10100:
			return H264;
		case 10101:
			return H264NAL;
		case 19010:
			return JPEG;
		case 21111:
			return YV12;
		case 21100:
			return YUV420;
		case 21110:
			return YUV420P;
		default:
			break;
		}
		return INVALID;
	}
	public int intValue() {
		return value;
	}
}

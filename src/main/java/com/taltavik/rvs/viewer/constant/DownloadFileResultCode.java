/*
 * Maps download progress status codes to enum constants and back.
 */
package com.taltavik.rvs.viewer.constant;

/**
 * 获取远端文件获取状态<br>
 */
public enum DownloadFileResultCode {
	/**
	 *  文件未获取到、丢包
	 **/
	BUFING(0x1),
	/**
	 *  已完成
	 **/
	BUFOK(0x2),
	/**
	 *  下载失败
	 **/
	HAVEERR(0xa);
	private int value;

	private DownloadFileResultCode(int value) {
		this.value = value;
	}
	
	/**
	 * Every code except 0x1 and 0x2 becomes HAVEERR, including 0 and its own code 0xa.
	 */
	public static DownloadFileResultCode valueOfInt(int value){
		switch (value) {
		case 0x1:
			return BUFING;
		case 0x2:
			return BUFOK;
		default:
			return HAVEERR;
		}
	}
	public int intValue() {
		return value;
	}
}

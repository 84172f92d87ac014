/*
 * Maps session status codes 2 and 3 to constants and back.
 */
package com.taltavik.rvs.viewer.constant;

/**
 * Session状态<br>
 */
public enum RvsSessionState {

	/**Session连接**/
	CONNECTED(2),
	/**Session断开**/
	DISCONNECTED(3),
	/**无效**/
	INVALID(-1);

	private int value;

	private RvsSessionState(int value) {
		this.value = value;
	}

	/**
	 * Codes other than 2 or 3, including 0 and 1, give INVALID.
	 */
	public static RvsSessionState vauleOfInt(int value) {
		switch (value) {
		case 2:
			return CONNECTED;
		case 3:
			return DISCONNECTED;
		default:
			return INVALID;
		}
	}

	public int intValue() {
		return value;
	}
}

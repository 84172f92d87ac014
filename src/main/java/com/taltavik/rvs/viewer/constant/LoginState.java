/*
 * Maps login status codes 0 to 3 to constants, back to codes, and to printable names.
 */
package com.taltavik.rvs.viewer.constant;

/**
 * 登录状态<br>
 */
public enum LoginState {
	/**登录初始化状态**/
	INIT(0),
	/**登录中状态**/
	CONNECTING(1),
	/**已经登录状态**/
	CONNECTED(2),
	/**登录断开状态**/
	DISCONNECT(3);
	
	private int value;

	private LoginState(int value) {
		this.value = value;
	}

	/**
	 * Unrecognised codes fall back to CONNECTING, not INIT, so a code such as 7 reads as a login
	 * in progress.
	 */
	public static LoginState valueOfInt(int value) {
		switch (value) {
		case 0:
			return INIT;
		case 1:
			return CONNECTING;
		case 2:
			return CONNECTED;
		case 3:
			return DISCONNECT;
		default:
			break;
		}
		return CONNECTING;
	}

	public int intValue() {
		return value;
	}

	/**
	 * Gives the same text as the constant's name for each of the four codes.
	 */
	public String toString() {
		switch (value) {
		case 0:
			return "INIT";
		case 1:
			return "CONNECTING";
		case 2:
			return "CONNECTED";
		case 3:
			return "DISCONNECT";
		default:
			break;
		}
		return "UNKNOWN";
	}
}

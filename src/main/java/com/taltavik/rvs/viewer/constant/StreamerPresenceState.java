/*
 * Maps service-side online status codes to enum constants and back; code 0x4 has no constant.
 */
package com.taltavik.rvs.viewer.constant;

/**
 * 服务端在线状态<br>
 */
public enum StreamerPresenceState {
	/**
	 * 初始化状态
	 **/
	INIT(0x0),
	/**
	 * online表示绑定成功，服务端在线
	 **/
	ONLINE(0x1),
	/**
	 * offline表示绑定成功，服务端不在线
	 **/
	OFFLINE(0x2),
	/**
	 * 用户名或密码错误
	 **/
	USRNAME_PWD_ERR(0x3),
	/**
	 * 可使用
	 **/
	CANUSE(0x5);
	private int value;

	private StreamerPresenceState(int value) {
		this.value = value;
	}

	/**
	 * Without a default branch, 0x4 and every other unmatched code fall through to the final
	 * return and give INIT.
	 */
	public static StreamerPresenceState valueOfInt(int value) {
		switch (value) {
		case 0x0:
			return INIT;
		case 0x1:
			return ONLINE;
		case 0x2:
			return OFFLINE;
		case 0x3:
			return USRNAME_PWD_ERR;
		case 0x5:
			return CANUSE;
		}
		return INIT;
	}

	public int intValue() {
		return value;
	}
}

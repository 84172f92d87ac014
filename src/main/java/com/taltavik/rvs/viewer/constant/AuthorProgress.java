/*
 * Models the ordered startup steps of the service side, from INIT through address lookup,
 * authentication, connecting, registering, CID allocation and config upload to STARTED, plus
 * UNKNOWN and END. valueOfInt maps a raw code to a step, intValue returns it, and toString prints
 * a name chosen from the stored code.
 */
package com.taltavik.rvs.viewer.constant;

/**
 * 服务端状态<br>
 */
public enum AuthorProgress {
	/**
	 * 服务端初始化
	 **/
	INIT(0x0),
	/**
	 *  获取服务端服务地址
	 **/
	SERVICEGET(0x1),
	/**
	 *  服务端完成服务地址获取
	 **/
	SERVICEGETTED(0x2),
	/**
	 * 验证鉴权中
	 **/
	AUTHING(0x3),
	/**
	 * 鉴权完成
	 **/
	AUTHED(0x4),
	/**
	 * 连接中
	 **/
	CONNECTING(0x5),
	/**
	 * 已连接
	 **/
	CONNECTED(0x6),
	/**
	 * 注册中
	 **/
	REGISTING(0x7),
	/**
	 * 注册完成
	 **/
	REGISTED(0x8),
	/**
	 * 分配CID
	 **/
	ALLOCATING(0x9),
	/**
	 * CID已分配
	 **/
	ALLOCATED(0xa),
	/**
	 * 获取设备配置信息
	 **/
	GETSYSCONFIG(0xb),
	/**
	 * 上传服务端信息
	 **/
	UPLOADINFO(0xc),
	/**
	 * 启动业务中
	 **/
	STARTBUSSINESS(0xd),
	/**
	 * 流程启动完成
	 **/
	STARTED(0xe),
	/**
	 *  未知错误
	 **/
	UNKNOWN(0xf),
	/**
	 * 结束
	 **/
	END(0x63);
	
	private int value;
	
	private AuthorProgress(int value) {
		this.value = value;
	}
	
	/**
	 * Codes 0x0 to 0xe map in order and 0x63 maps to END; 0xf has no case of its own but still
	 * yields UNKNOWN through the fallback after the switch.
	 */
	public static AuthorProgress valueOfInt(int value) {
		switch (value) {
		case 0x0:
			return INIT;
		case 0x1:
			return SERVICEGET;
		case 0x2:
			return SERVICEGETTED;
		case 0x3:
			return AUTHING;
		case 0x4:
			return AUTHED;
		case 0x5:
			return CONNECTING;
		case 0x6:
			return CONNECTED;
		case 0x7:
			return REGISTING;
		case 0x8:
			return REGISTED;
		case 0x9:
			return ALLOCATING;
		case 0xa:
			return ALLOCATED;
		case 0xb:
			return GETSYSCONFIG;
		case 0xc:
			return UPLOADINFO;
		case 0xd:
			return STARTBUSSINESS;
		case 0xe:
			return STARTED;
		case 0x63:
			return END;
		default:
			break;
		}
		return UNKNOWN;
	}
	
	public int intValue() {
		return value;
	}
	
	/**
	 * Switches on the stored code, not the constant; since each code's text matches its constant's
	 * name, the result equals name() for every constant, UNKNOWN included.
	 */
	public String toString() {
		switch (value) {
		case 0x0:
			return "INIT";
		case 0x1:
			return "SERVICEGET";
		case 0x2:
			return "SERVICEGETTED";
		case 0x3:
			return "AUTHING";
		case 0x4:
			return "AUTHED";
		case 0x5:
			return "CONNECTING";
		case 0x6:
			return "CONNECTED";
		case 0x7:
			return "REGISTING";
		case 0x8:
			return "REGISTED";
		case 0x9:
			return "ALLOCATING";
		case 0xa:
			return "ALLOCATED";
		case 0xb:
			return "GETSYSCONFIG";
		case 0xc:
			return "UPLOADINFO";
		case 0xd:
			return "STARTBUSSINESS";
		case 0xe:
			return "STARTED";
		case 0x63:
			return "END";
		default:
			break;
		}
		return "UNKNOWN";
	}
}

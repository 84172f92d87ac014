/*
 * Carries a password reset reply with a message and a userId.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/**
 * 返回信息
 */
public class PassResetBean extends OFBaseBean {

	public Detail detail;
	
	static public class Detail{
		public String msg;
		public String userId;
	}
}

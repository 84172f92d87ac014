/*
 * Carries one isOut string in detail, holding the "1"/"0" codes noted beside it rather than a
 * boolean.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class SerContactOutOfDateBean extends OFBaseBean {

	public Detail detail ;
	
	public static class Detail {
		public String isOut;// 流量是否到期，1到期，0未到期
	}
}

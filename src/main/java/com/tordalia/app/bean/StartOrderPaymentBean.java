/*
 * Carries the orderId and fee string returned when an order payment is started.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class StartOrderPaymentBean extends OFBaseBean {
	
	
	public Detail detail;
	
	public static class Detail {
		public String orderId;
		public String fee;
	}
}

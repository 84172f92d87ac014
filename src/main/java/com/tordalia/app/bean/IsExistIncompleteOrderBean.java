/*
 * Holds under detail an order status string and the order's recId.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class IsExistIncompleteOrderBean extends OFBaseBean {

	public Detail detail;
	public static class Detail {
		public String orderStatus;
		public String recId;
	}
	
}

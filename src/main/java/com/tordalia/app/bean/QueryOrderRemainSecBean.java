/*
 * Holds an order's close time and its remaining seconds, plus a pkId.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class QueryOrderRemainSecBean extends OFBaseBean {

	public String pkId;
	public DetailBean detail;

	public static class DetailBean {

		public String orderCloseTime;
		/**
		 * A long, so counts of seconds beyond the int range still fit.
		 */
		public long queryOrderRemainSec;

	}

}

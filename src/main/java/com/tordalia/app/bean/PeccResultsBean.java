/*
 * A deprecated list of tickets, each holding when, where and why text plus fine, code and points
 * strings.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

@Deprecated
public class PeccResultsBean extends OFBaseBean {

	public ArrayList<TicketsBean> tickets;

	public static class TicketsBean {
		public String when;

		public String where;

		public String why;

		public String apiId;

		public String ticketNo;

		public String fines;

		public String code;

		public String points;

		/**
		 * Sets only when, where and why; the other five fields start out null.
		 */
		public TicketsBean(String when, String where, String why) {
			super();
			this.when = when;
			this.where = where;
			this.why = why;
		}

	}

}

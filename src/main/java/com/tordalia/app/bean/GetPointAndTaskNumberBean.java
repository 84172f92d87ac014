/*
 * Holds a VIP level, total and finished task counts, and points under detail, all as strings.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class GetPointAndTaskNumberBean extends OFBaseBean{
	public Detail detail;
	public static class Detail {
		/** 会员等级 */
		public String vipLevel;
		/**总任务数*/
		public String sumTaskNumber;
		/**已完成任务数*/
		public String finishedTaskNumber;
		/** 具有积分*/
		public String point;
		
	}
}

package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/**
 * Holds contract and warranty dates and periods under detail, all as strings.
 */
public class GetCurrentServicePeriodBean extends OFBaseBean {

	public Detail detail;
	/**
	 * servicePeriod is read with servicePeriodType, which gives its unit, while guaranteePeriod is
	 * a separate distance limit.
	 */
	public static class Detail {
		/** .质保期(单位 月)*/
		public String  servicePeriod;
		/**合同开始日期*/
		public String  contractStartDate;
		/**合同结束日期*/
		public String  contractEndDate;
		/**质保期结束日期*/
		public String  guaranteeEndDate;
		/**质保期(单位 千米)*/
		public String  guaranteePeriod;
		/**质保期时长单位(0:月，1:h)*/
		public String  servicePeriodType;
	}
}

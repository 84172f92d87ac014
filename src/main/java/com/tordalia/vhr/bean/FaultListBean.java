/*
 * Response bean holding a list of trouble codes. Each code keeps its report and disappear times as
 * strings and parses them into Dates when asked.
 */
package com.tordalia.vhr.bean;

import com.tordalia.network.OFBaseBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FaultListBean extends OFBaseBean {

	public static class Fault {
		public String tcCode;
		public String tcComment;

		public String tcReportTime;
		public String tcDisappearTime;
		
		public String tcMsg;
		/**
		 * Shared format for both time fields: a date plus hours and minutes, with no seconds.
		 */
		private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		/**
		 * Returns null when tcReportTime is null or does not match FORMAT, and so does
		 * getTcDisappearTime. Callers must check for null, unlike with
		 * BusinessHisListBean.getDate.
		 */
		public Date getTcReportTime() {
			try {
				if (tcReportTime != null) {
					return FORMAT.parse(tcReportTime);
				}
			} catch (ParseException e) {
			}
			return null;
		}
		public Date getTcDisappearTime() {
			try {
				if (tcDisappearTime != null) {
					return FORMAT.parse(tcDisappearTime);
				}
			} catch (ParseException e) {
			}
			return null;
		}
	}

	public static class Detail {
		public List<Fault> troubleCodeList;
	}
	public Detail detail;
}

/*
 * Holds monthly reports grouped by month. detail has a list of groups, each with a reportMonth and
 * a list of reports that repeat their own reportMonth alongside plate, read status, ID and title.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

public class MonthReportBean  extends OFBaseBean{
	
	public DetailBean detail;
	
	public static class DetailBean {
		public List<ReportListBean> reportList;
		
		public static class ReportListBean {
			public List<ListBean> list;
			public String reportMonth;
			
			public static class ListBean {
				public String licensePlateNo;
				public String readStatus;
				public String recId;
				public String reportMonth;
				public String title;
			}
		}
	}
}

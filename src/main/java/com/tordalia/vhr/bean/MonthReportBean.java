/*
 * Response bean for the monthly report list. It holds a list of months; each month carries its
 * reportMonth and its entries, and each entry repeats reportMonth alongside its recId, plate
 * number, read status and title.
 */
package com.tordalia.vhr.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

public class MonthReportBean extends OFBaseBean {
	public static class DetailBean {
        public List<ReportListBean> reportList;
        public static class ReportListBean {
            public String reportMonth;
            public List<ListBean> list;
            public static class ListBean {
                public String reportMonth;
                public String recId;
                public String licensePlateNo;
                public String readStatus;
				public String title;
				
            }
        }
    }
	public DetailBean detail;
}

/*
 * Two separate containers: a HashMap from a time string to report entries, and a list of time
 * strings. The HashMap keeps no order, so any ordering has to come from mTime.
 */
package com.tordalia.vhr.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportListDataBean {
	
	public Map<String, List<MonthReportBean.DetailBean.ReportListBean.ListBean>> mapTimeData = new HashMap<>();
	
	public List<String> mTime = new ArrayList<>();
}

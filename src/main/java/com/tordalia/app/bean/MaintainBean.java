/*
 * Holds a plate number, current mileage and a list of per-vendor maintenance reminders under
 * detail. Each reminder has days and miles left, plus the current and previous item lists with
 * notes.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

/**
 * 获取维保提醒记录bean
 */
public class MaintainBean extends OFBaseBean {

	public Detail detail;
	
	public static class Detail{
		public String lpno;
		/**当前里程*/
		public String currentMiles;
		public ArrayList<Maintain> vehicleList;
		
	}
	
	public static class Maintain{
		/**厂商名称*/
		public String vendorName;
		/**维保提醒天数*/
		public String maintainDaysLeft;
		/**维保提醒里程*/
		public String maintainMilesLeft;
		/**维保提醒项和备注*/
		public MaintainItem maintainItem;
		/**上一次维保提醒项和备注*/
		public LastMaintainItem lastMaintainItem;
	}
	
	/**
	 * MaintainItem and LastMaintainItem have identical fields but are distinct types, so one
	 * cannot be assigned to the other.
	 */
	public static class MaintainItem{
		public ArrayList<String> packageDetail;
		public String note;
	}
	
	public static class LastMaintainItem{
		public ArrayList<String> packageDetail;
		public String note;
	}

}

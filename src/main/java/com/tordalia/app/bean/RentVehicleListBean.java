/*
 * Holds a list of rental vehicle summaries under detail.vehicleList. Each Info has a recUid,
 * product name, a single picture URL and the daily price as a string.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

public class RentVehicleListBean extends OFBaseBean{
	
	public static class Info { 
		public String productName;       
		public String engineDisplacement;
		public String picUrl;
		public String color;
		public String dailyRentPrice;
		public String deptName;
		public String recUid;
	}
	
	public static class Detail { 
		public ArrayList<Info> vehicleList;
	}
	
	public Detail detail;
}

/*
 * Holds staff grouped by department. detail.dataList has Staff groups, each pairing a deptName
 * with a staffList of members carrying user id, name, phone and picture.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

public class StaffListBean extends OFBaseBean{
		
	public Detail detail;
	
	public static class Detail {
		
		public ArrayList<Staff> dataList;
	}
	
	public static class Staff{
		
		public String deptName;
		
		public ArrayList<StaffList> staffList;
	}
	
	public static class StaffList{
		
		public String userId;
		public String name;
		public String phone;
		public String picUrl;
		
	}

}

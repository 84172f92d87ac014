/*
 * Holds one service department's details under detail, all as strings: id, name, type, address,
 * contact phone and note.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class ServiceDeptDetailBean extends OFBaseBean{

	public Detail detail;
	public static class Detail {
		
		public String address;
		public String contactPhone;
		public String deptId;
		public String note;   //营业时间
		public String type;
		public String deptName;
		
	}
	
	
}

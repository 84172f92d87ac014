/*
 * Holds two lists under detail, maintenance records and repair records. Both record types share
 * type, item, date, provide and itemName as strings.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

/**
 * 获取维保记录bean
 */
public class MaintainListBean extends OFBaseBean {

	public Detail detail;
	
	public static class Detail{
		public ArrayList<maintainList> maintainList;
		public ArrayList<repairList> repairList;
		
	}
	public static class maintainList{
		/**类型*/
		public String type;
		/**项目*/
		public String item;
		/**日期*/
		public String date;
		/**维护里程*/
		public String maintainMile;
		/**维护提供方*/
		public String provide;
		/**项目名称（汉字）*/
		public String itemName;
		
		
	}
	
	/**
	 * repairList differs from maintainList by having isReplace in place of maintainMile.
	 */
	public static class repairList{
		/**类型*/
		public String type;
		/**项目*/
		public String item;
		/**日期*/
		public String date;
		/**提供方*/
		public String provide;
		/**项目名称（汉字）*/
		public String itemName;
		/**是否换件(0=是，1=否)*/
		public String isReplace;
	}

}

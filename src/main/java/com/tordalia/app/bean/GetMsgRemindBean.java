/*
 * Holds under detail a contract flag and a list of service attributes, each a serviceId with a
 * name and value pair of strings.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

public class GetMsgRemindBean extends OFBaseBean {

	public Detail detail;
	public static class Detail {
		/**是否有合同（0:没有签过合同，1:有签过合同）*/
		public String existsContract;
		public ArrayList<ServiceAttr> serviceAttrList;
	}

	public static class ServiceAttr {
		public String serviceId;
		public String attributeName;
		public String attributeValue;
	}
	
	
}

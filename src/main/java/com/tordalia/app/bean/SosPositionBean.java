package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class SosPositionBean extends OFBaseBean{

	
	public Detail detail;
	/**
	 * Detail of one store. Every field is text, including cityId, coordinates, distance and phone
	 * numbers, so an absent value is null rather than a default number. Parse the coordinates
	 * before use.
	 */
	public static class Detail {
		public String cityId;//	String	所在城市ID //北京110101
		public String address;//	String
		public String fixphone;//	String
		public String servicePhone;//	热线电话
		public String displayOrder;//	String
		public String afterSalePhone;//	String		售后电话
		public String picUrl;//	String	logo url
		public String ondutyTime;//	String
		public String offdutyTime;//	String
		public String deptNote;//	String	 all 描述
		public String deptName;//	String	 all 预约门店名称名称
		public String deptId;//	String	
		public String longitude;	//String
		public String routeNote;//	String
		public String latitude;//	String、
		public String salePhone;//	String		销售电话
		public String corpId;//	String	
		public String contactPerson;//	String
		public String contactPersonPhone;//	String  		联系人电话
		public String rescuePhone;//	String
		public String contactPersonMail;//	String
		public String isauthstore;//	String
		public String distance;
		public String parentId;
		public String parentName;
 	}
	
}

/*
 * Holds a list of rescue organisations under detail.resuceOrgList, each with name, address, phone,
 * description, distance and coordinates, all as strings. Distance and position must be parsed
 * before sorting or mapping.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

public class SosOtherListBean extends OFBaseBean{
	
	public Detail detail;
	public static class ResuceOrgList {
		public String distance;// 社会救援距离
		public String icon;// 救援企业头像
		public String orgName;// 救援企业名称
		public String orgAddress;// 救援企业的地址
		public String latitude;// 救援企业的纬度
		public String longitude;// 救援企业的经度
		public String phone;// 救援企业的紧急电话
		public String desc;// 救援企业介绍
	}
	
	public static class Detail {
		public ArrayList<ResuceOrgList> resuceOrgList;
	}


}

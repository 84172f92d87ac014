/*
 * Holds every stored attribute of one POI: identity and category, location, contacts, business
 * scope and hours, up to five images, license, approval state and timestamps, all as strings.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class PoiDetailBean extends OFBaseBean {
	public Detail detail;
	
	public static class Detail{
		public String poiId;
		public String poiName;
		public String categoryId;
		public String categoryName;
		public String keywords;
		public String cityCode;
		public String logo;
		/**
		 * longitude and latitude are strings here, unlike the doubles in PoiSearchDistanceBean, so
		 * parse them before using them on a map.
		 */
		public String longitude;
		public String latitude;
		public String city;
		public String address;
		public String addressArea;
		public String businessArea;
		public String zipcode;
		public String telephone;
		public String telephone2;
		public String mobilephone;
		public String email;
		public String fax;
		public String website;
		public String businessScope;
		public String serviceTimeStart;
		public String serviceTimeEnd;
		public String poiImg;
		public String licenseNo;
		/**
		 * This detail string is a field of Detail and has nothing to do with the outer detail
		 * field.
		 */
		public String detail;
		public String licenseImg;
		public String poiImg2;
		public String poiImg3;
		public String poiImg4;
		public String poiImg5;
		public String serviceConsultant;
		public String legalPerson;
		public String createTime;
		public String updateTime;
		public String displayName;
		public String approveStatus;
		public String approveTime;
		public String approveName;
		public String approveDesc;
		public String dataFrom;
	}
}

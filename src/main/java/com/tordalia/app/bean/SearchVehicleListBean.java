/*
 * Holds vehicle search results under detail.objList. Each SearchRes combines the vehicle, owner,
 * driver and department with a live position. Coordinates are doubles, speed a float, and
 * onlineStatus, direction, hasAlarmMsg and objType ints, so these read as zero when unset. The
 * rest are strings and stay null when unset.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

public class SearchVehicleListBean extends OFBaseBean {

	public static class Detail {

		public List<SearchRes> objList;

	}

	public static class SearchRes {

		public String productName;
		public String isOwner;
		public String corpName;
		public String curUser;
		public String serviceTypeId;
		public String depId;
		public String driverId;
		public double latitude;
		public String driverTelephone;
		public String userName;
		public String offlineTime;
		public double longitude;
		public int onlineStatus;
		public String color;
		public String idName;
		public String objId;
		public String displacement;
		public String depName;
		public String serviceTypeDesc;
		public String driverName;
		public String picture;
		public int direction;
		public float speed;
		public int hasAlarmMsg;
		public String lpno;
		public String city;
		public String serviceType;
		public int objType;
		public String hasExtStatus;
		public String province;

	}

	public Detail detail;
}

/*
 * Holds vehicle search results under detail.objList, each with position, heading, speed, service
 * status and owner contact.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.io.Serializable;
import java.util.List;

public class searchVehicle4CheXingZhe extends OFBaseBean implements Serializable {
public Detail detail;
	
	public static class Detail {
		public List<SearchRes> objList;
		
	}

	public static class SearchRes implements Serializable{
		public String objId;
		public String idName;
		public String lpno;
		public double latitude;
		public double longitude;
		public int onlineStatus;
		public int direction;
		public float speed;
		public String serviceTypeId;//车辆类型id
		public String status;//服务状态
		public String userId;
		public String userName;
		public String picture;
		public String mobile;	
		/**
		 * Returns only lpno, so string conversion of a result shows the plate text, and a null
		 * lpno returns null.
		 */
		@Override
		public String toString() {
			return lpno;
		}
	}
}

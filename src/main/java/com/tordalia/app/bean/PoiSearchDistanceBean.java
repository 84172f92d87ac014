/*
 * Holds POI search results: detail.POIArray lists places with coordinates as doubles, distance and
 * display text, and an isVendor flag.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

/**
 * poi搜索结果
 */
public class PoiSearchDistanceBean extends OFBaseBean {

	public Detail detail;

	public static class PoiData {
		public String poiId;
		public String name;
		public String logoPic;
		public double longitude;
		public double latitude;
		public String address;
		public String category;
		public String telephone;
		public String website;
		public String detail;
		public String categoryName;
		public String distance;
		public String displayTip;
		/**
		 * isVendor is an int flag, so test it against 1 rather than as a boolean.
		 */
		public int isVendor;// 1:是车蚁合作商  0：不是车蚁合作商

	}

	public static class Detail {
		public List<PoiData> POIArray;
	}

}

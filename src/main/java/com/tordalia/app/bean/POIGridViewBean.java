/*
 * Holds POI category tiles: each PoiGridData gives an image URL, a display name, and the
 * categoryId and recdId strings.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

/**
 * poi分类
 */
public class POIGridViewBean extends OFBaseBean{
	
	public Detail detail;
	public static class PoiGridData {
		public String imageURL;
		public String recdId;
		public String name;
		public String categoryId;
	}
	public static class Detail{
		public ArrayList<PoiGridData> dataList;
	}

}

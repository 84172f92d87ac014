/*
 * Describes one video resource of a vehicle: file ids and md5, thumbnail and play URLs, position
 * and direction, an address split into parts, trip and weather readings, and a publish status, all
 * as strings.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class QueryRoadlanVideoBean extends OFBaseBean{

	
	public Detail detail;
	
	public static class Detail{
		public String resourceFileId;//2016101910410700001			
		public String vehicleId;//112053111462630476177 			      
		public String mainFileMd5;//c393f697547fceb9a0dc48132d19c0c6			
		public String thumbUrl;
		public String thumbImageUrl;
		public String playUrl;
		public String resourceTime;//2016101910410700002			
		/**
		 * By the inline units, posLatitude and posLongitude are integer strings scaled by 10^6, so
		 * divide by 10^6 to get the plain coordinate.
		 */
		public String posLatitude;//9190218(单位10^-6)          
		public String posLongitude;//11109888(单位10^-6)			
		public String posDirection;//11109888(单位10^-6)			
		public String location;
		public String locationProvince;//北京市			
		public String locationCity;//北京市			
		public String locationDistrict;//市辖区			
		public String locationTownship;
		public String locationStreet;
		public String locationNumber;//12			
		public String locationAdcode;//110101			
		public String locationCitycode;//110000			
		/**
		 * The samples for speed, distance, temperature and altitude carry their unit in the text,
		 * so strip the unit before parsing.
		 */
		public String speed;//46km/h			
		public String distance;//0km			
		public String fileTime;//2016101910410700 			
		public String outsideAirTemp;//37℃			
		public String weather;//多云			
		public String vehicleAltitude;//-156m			
		public String createTime;//2016101910410700	
		public String fileType;
		public String status;//发布状态 :0：未发布，1：已发布
	}
}

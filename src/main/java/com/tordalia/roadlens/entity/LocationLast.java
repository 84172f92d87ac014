/*
 * Latest location snapshot: resource id and URLs, position, altitude, time, speed, heading, air
 * temperature, weather and address text, all as strings.
 */
package com.tordalia.roadlens.entity;

public class LocationLast  {

		public String resourceFileId;//主键，根据ID查询资源
		public String thumbImageUrl;//缩略图URL
		public String playUrl;
		
		public String posLatitude;
		public String posLongitude;
		public String vehicleAltitude;
		public String resourceTime;
		
		public String speed;
		public String posDirection;
		public String outsideAirTemp;
		public String weather;
		public String location;
	
}

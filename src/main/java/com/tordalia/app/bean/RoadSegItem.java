/*
 * Describes one road segment or media event: start and end times and places, mileage, play and
 * thumbnail URLs, and coordinates held both as doubles and as strings. Unlike most beans here it
 * does not extend OFBaseBean. TrackSegmentListWithTimeBean carries it in segList.
 */
package com.tordalia.app.bean;

public class RoadSegItem {

	public String eventType;
	public String recUid;
	public String bussinessType;
	public String endTime;
	public String startTime;
	public String thumbImageUrl;
	public String startLocation;

	public String playUrl;
	public String time;
	public String resourceId;
	public String mileAge;
	public String matchIndex;
	public String endLocation;
	public String type;
	public String fileName;
	public String date;
	
	//double 
	public double posLongitude;
	public double posLatitude;
	
	// json里面返回的startLng 与  endLat
	public String startLat;
	public String startLng;
	public String endLat;
	public String endLng;
	
	/**
	 * used is an int that stays 0 until something assigns it.
	 */
	public int used;
}

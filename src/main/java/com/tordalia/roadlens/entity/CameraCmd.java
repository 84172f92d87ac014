/*
 * Flat record of a camera command result: the resulting file's id, status and URLs, an ad link,
 * and the time, position, speed, altitude and weather captured with it, all as strings.
 */
package com.tordalia.roadlens.entity;

public class CameraCmd  {

	public String resourceFileId;
	public String status;
	public String playUrl;
	public String thumbImageUrl;
	
	public String requestId;
	
	public String adUrl;  //广告的链接

	public String fileTime;
	public String location;
	public String speed;
	public String posLatitude;
	public String posLongitude;
	public String posDirection;
	public String vehicleAltitude;
	public String outsideAirTemp;
	public String weather;
	
}

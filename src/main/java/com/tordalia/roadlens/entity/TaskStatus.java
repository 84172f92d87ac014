/*
 * Task status with its file's id, URLs, time and status, plus speed, coordinates and altitude, all
 * as strings.
 */
package com.tordalia.roadlens.entity;

public class TaskStatus {

	public String speed;
	public String posLatitude;//纬度
	public String posLongitude;//经度
	public String vehicleAltitude;//海拔
	
	public String fileTime;
	public String thumbImageUrl;
	public String playUrl;
	public String resourceFileId;
	public String status;

}

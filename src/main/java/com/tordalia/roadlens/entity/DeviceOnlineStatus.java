/*
 * A device id with three int status values: deviceOnline, roadlenDevice and shareRoadlenDevice.
 */
package com.tordalia.roadlens.entity;

public  class DeviceOnlineStatus {

	public int deviceOnline;
	public String deviceId;
	public int roadlenDevice;
	public int shareRoadlenDevice;
	
	
}

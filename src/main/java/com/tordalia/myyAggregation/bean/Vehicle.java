/*
 * Holds one vehicle's position, device, owner and display data, mostly as strings marked @Expose
 * so Gson includes them when it is set to serialize only exposed fields; clone returns a separate
 * Vehicle filled field by field from this one.
 */
package com.tordalia.myyAggregation.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Vehicle extends MyMarker implements Serializable {
	@Expose
	public String	vehicleId;

	@Expose
	public String	deviceId;

	@Expose
	public String	posLongitude;

	@Expose
	public String	posLatitude;

	/** 缩略图url */
	@Expose
	public String	thumbUrl;

	@Expose
	public String	lpno;
	/**
	 * 朝向 角度
	 */
	@Expose
	public String	posDirection;

	@Expose
	public String	deviceOnline;

	@Expose
	public String	allowTakelook;

	@Expose
	public String	ownerUserId;

	@Expose
	public String	ownerName;

	@Expose
	public String	fileType;

	/**
	 * 文字位置 描述
	 */
	@Expose
	public String	location;

	/**
	 * 距离约多少分钟
	 */
	@Expose
	public int		distanceTime;

	/**
	 * 室外气温
	 */

	@Expose
	public String	outsideAirTemp;

	/**
	 * Builds the copy with new Vehicle() rather than super.clone(), so nothing here throws the
	 * declared CloneNotSupportedException and only the fields assigned below carry over. Any state
	 * inherited from MyMarker keeps the values a fresh Vehicle gets. The strings are shared by
	 * reference, which is harmless because String is immutable.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		Vehicle vehicle = new Vehicle();

		vehicle.vehicleId = this.vehicleId;
		vehicle.deviceId = this.deviceId;
		vehicle.posLongitude = this.posLongitude;
		vehicle.posLatitude = this.posLatitude;
		vehicle.thumbUrl = this.thumbUrl;
		vehicle.lpno = this.lpno;
		vehicle.posDirection = this.posDirection;
		vehicle.vehicleId = this.vehicleId;
		vehicle.deviceOnline = this.deviceOnline;
		vehicle.allowTakelook = this.allowTakelook;
		vehicle.ownerUserId = this.ownerUserId;
		vehicle.ownerName = this.ownerName;
		vehicle.fileType = this.fileType;
		vehicle.location = this.location;
		vehicle.distanceTime = this.distanceTime;
		vehicle.outsideAirTemp = this.outsideAirTemp;
		return vehicle;
	}
}

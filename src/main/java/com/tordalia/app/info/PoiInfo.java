/*
 * Holds one point of interest, with every value, including coordinates and distance, kept as a
 * string.
 */
package com.tordalia.app.info;

public class PoiInfo {
	public String poiId = "";
	public String poiName = "";
	public String longitude = "";
	public String latitude = "";
	public String serviceType = "";
	public String phone = "";
	public String address = "";
	public String serviceTypeDesc = "";
	public String distance = "";
	public String logoPath = "";
	public String type = "";
	/**
	 * Assigns every field from its argument, so the empty-string defaults never survive
	 * construction; a null argument leaves that field null.
	 */
	public PoiInfo(String poiId, String poiName, String longitude, String latitude, String serviceType, String phone, String address, String serviceTypeDesc, String distance, String logoPath, String type) {
		super();
		this.poiId = poiId;
		this.poiName = poiName;
		this.longitude = longitude;
		this.latitude = latitude;
		this.serviceType = serviceType;
		this.phone = phone;
		this.address = address;
		this.serviceTypeDesc = serviceTypeDesc;
		this.distance = distance;
		this.logoPath = logoPath;
		this.type = type;
	}
	
	
}

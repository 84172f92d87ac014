/*
 * Pairs a service type code with its display name, plus an optional note, drawable resource and
 * image URL; toString returns the name, so list widgets show it.
 */
package com.tordalia.app.haoxiangche.bean;

public class VehicleStyle {

	public String	serviceType;
	public String typeName;

	public String	note;
	public int drawableId;
	
	public String imageUrl;

	public VehicleStyle(String serviceType, String typeName) {
		this.serviceType = serviceType;
		this.typeName = typeName;
	}

	public VehicleStyle(String serviceType, String typeName, String note, int drawableId) {
		this.serviceType = serviceType;
		this.typeName = typeName;
		this.note = note;
		this.drawableId = drawableId;
	}

	public String toString(){
		return typeName;
		
	}
}

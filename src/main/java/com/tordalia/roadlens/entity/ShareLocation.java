/*
 * One shared location: id, address text, coordinates and click count, all as strings.
 */
package com.tordalia.roadlens.entity;

public class ShareLocation {

	public String locationId;
	public String location;
	public String longitude;
	public String latitude;
	public String clickCount;

}

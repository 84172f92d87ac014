/*
 * Holds one fix: createBy sets the coordinates, and city stays null until setCity is called.
 */
package com.tordalia.app.event;

/**
 * 定位更新事件: a location fix, posted by LocManager.
 */
public class MyLocUpdateEvent {

	/**
	 * Boxed, so getLat returns null when createBy was given null.
	 */
	private Double lat;
	private Double lon;
	private String city;

	public static MyLocUpdateEvent createBy(Double lat, Double lon) {
		MyLocUpdateEvent event = new MyLocUpdateEvent();
		event.lat = lat;
		event.lon = lon;
		return event;
	}

	public Double getLat() {
		return lat;
	}

	public Double getLon() {
		return lon;
	}

	public void setCity(String city) {
		this.city = city;
	}
}

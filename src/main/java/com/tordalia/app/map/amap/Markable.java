package com.tordalia.app.map.amap;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

/**
 * Something shown on the map as one marker: its id, position and icon. The map base that draws
 * it keeps the marker here. The marker is transient because beans such as Vehicle are parsed
 * by Gson.
 */
public abstract class Markable {

	private transient Marker marker;

	public abstract String ID();

	public abstract LatLng position();

	/** The marker icon, or 0 to let the map base choose one. */
	public abstract int iconRes();

	public Marker getMarker() {
		return marker;
	}

	public void setMarker(Marker marker) {
		this.marker = marker;
	}
}

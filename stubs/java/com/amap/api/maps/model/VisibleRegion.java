// Stand-in for the AMap maps SDK (a renderer): the part of the map the view shows.
package com.amap.api.maps.model;

public final class VisibleRegion {
	public final LatLngBounds latLngBounds;

	public VisibleRegion(LatLngBounds latLngBounds) {
		this.latLngBounds = latLngBounds;
	}
}

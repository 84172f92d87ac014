// Stand-in for the AMap maps SDK (a renderer): a change of the map camera, made by CameraUpdateFactory.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {
	CameraUpdate() {
	}

	/** The camera after this change, for a map view of the given size. */
	abstract CameraPosition apply(CameraPosition from, int width, int height);
}

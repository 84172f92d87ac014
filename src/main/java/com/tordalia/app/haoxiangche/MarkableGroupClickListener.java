/*
 * Group form of a click callback: onClicked receives a Set of items, and onCancel receives an AMap
 * LatLng.
 */
package com.tordalia.app.haoxiangche;

import com.amap.api.maps.model.LatLng;

import java.util.Set;

public interface MarkableGroupClickListener<T>{
	void onClicked(Set<T> overlay);
	void onCancel(LatLng latLng);
}

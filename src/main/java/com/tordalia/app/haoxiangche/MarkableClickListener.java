/*
 * Callback typed to a Markable subtype: onClicked receives the overlay item, and onCancel receives
 * a map position as an AMap LatLng.
 */
package com.tordalia.app.haoxiangche;

import com.amap.api.maps.model.LatLng;
import com.tordalia.app.map.amap.Markable;

public interface MarkableClickListener<T extends Markable> {
		void onClicked(T overlay);
		void onCancel(LatLng latLng);
	}

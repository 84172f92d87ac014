// Stand-in for the AMap maps SDK (a renderer): moves a marker to a target position.
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;

public class TranslateAnimation extends Animation {
	public final LatLng target;

	public TranslateAnimation(LatLng target) {
		this.target = target;
	}
}

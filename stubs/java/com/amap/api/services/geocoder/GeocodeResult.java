// Stand-in for the AMap search SDK (a server): the answer to a forward geocoding request (none is ever made here).
package com.amap.api.services.geocoder;

public class GeocodeResult {
	private GeocodeResult() {
	}
}

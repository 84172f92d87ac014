// Stand-in for the AMap maps SDK (a renderer): converts between screen pixels and positions (Web Mercator, 256-pixel tiles).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public final class Projection {
	private final CameraPosition camera;
	private final int width, height;

	Projection(CameraPosition camera, int width, int height) {
		this.camera = camera;
		this.width = width;
		this.height = height;
	}

	static double worldSize(double zoom) {
		return 256 * Math.pow(2, zoom);
	}

	static double worldX(double lng, double zoom) {
		return (lng + 180) / 360 * worldSize(zoom);
	}

	static double worldY(double lat, double zoom) {
		double s = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(lat))));
		return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * worldSize(zoom);
	}

	static LatLng fromWorld(double x, double y, double zoom) {
		double size = worldSize(zoom);
		return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size)))), x / size * 360 - 180);
	}

	/**
	 * The camera's tilt and bearing are ignored here, so points map as on a flat, north-up map,
	 * unlike the SDK, which projects through its tilted and rotated view.
	 */
	public Point toScreenLocation(LatLng p) {
		double x = worldX(p.longitude, camera.zoom) - worldX(camera.target.longitude, camera.zoom) + width / 2.0;
		double y = worldY(p.latitude, camera.zoom) - worldY(camera.target.latitude, camera.zoom) + height / 2.0;
		return new Point((int) Math.round(x), (int) Math.round(y));
	}

	public LatLng fromScreenLocation(Point p) {
		double x = worldX(camera.target.longitude, camera.zoom) + p.x - width / 2.0;
		double y = worldY(camera.target.latitude, camera.zoom) + p.y - height / 2.0;
		return fromWorld(x, y, camera.zoom);
	}

	public VisibleRegion getVisibleRegion() {
		return new VisibleRegion(new LatLngBounds(fromScreenLocation(new Point(0, height)), fromScreenLocation(new Point(width, 0))));
	}
}

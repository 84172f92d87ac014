// Stand-in for the AMap maps SDK (a renderer): makes camera changes (centre, zoom, or fit a rectangle).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
	private static final float MAX_ZOOM = 20;

	private CameraUpdateFactory() {
	}

	public static CameraUpdate newCameraPosition(final CameraPosition position) {
		return new CameraUpdate() {
			@Override
			CameraPosition apply(CameraPosition from, int width, int height) {
				return position;
			}
		};
	}

	public static CameraUpdate newLatLng(LatLng target) {
		return newLatLngZoom(target, Float.NaN);
	}

	public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
		return new CameraUpdate() {
			@Override
			CameraPosition apply(CameraPosition from, int width, int height) {
				return new CameraPosition(target, Float.isNaN(zoom) ? from.zoom : zoom, from.tilt, from.bearing);
			}
		};
	}

	/**
	 * This stub takes any zoom as given, with no clamp to the map's zoom range as the SDK applies.
	 */
	public static CameraUpdate zoomTo(float zoom) {
		return new CameraUpdate() {
			@Override
			CameraPosition apply(CameraPosition from, int width, int height) {
				return new CameraPosition(from.target, zoom, from.tilt, from.bearing);
			}
		};
	}

	/** Centres on the rectangle and zooms so that it fits the view less the padding on each side. */
	public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
		return new CameraUpdate() {
			@Override
			CameraPosition apply(CameraPosition from, int width, int height) {
				double x1 = Projection.worldX(bounds.southwest.longitude, 0), x2 = Projection.worldX(bounds.northeast.longitude, 0);
				double y1 = Projection.worldY(bounds.southwest.latitude, 0), y2 = Projection.worldY(bounds.northeast.latitude, 0);
				LatLng centre = Projection.fromWorld((x1 + x2) / 2, (y1 + y2) / 2, 0);
				float zoom = from.zoom;
				int w = width - 2 * padding, h = height - 2 * padding;
				if (w > 0 && h > 0) {
					double fit = Math.min(w / Math.abs(x2 - x1), h / Math.abs(y2 - y1));
					zoom = (float) Math.min(MAX_ZOOM, Math.log(fit) / Math.log(2));
				}
				return new CameraPosition(centre, zoom, from.tilt, from.bearing);
			}
		};
	}
}

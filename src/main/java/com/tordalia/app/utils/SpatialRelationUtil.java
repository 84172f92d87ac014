package com.tordalia.app.utils;

import android.util.Pair;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class SpatialRelationUtil {

	/**
	 * The point of the polyline points nearest to point. Returns the index of the vertex that
	 * starts the nearest segment, and the foot of the perpendicular on it (a vertex when the foot
	 * falls outside the segment). Over the short spans of a track, degrees are treated as plane
	 * coordinates with longitude scaled by cos(latitude).
	 */
	public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> points, LatLng point) {
		int index = 0;
		LatLng nearest = points.get(0);
		double best = Double.MAX_VALUE;
		double k = Math.cos(Math.toRadians(point.latitude));
		for (int i = 0; i < points.size(); i++) {
			LatLng a = points.get(i);
			LatLng b = i + 1 < points.size() ? points.get(i + 1) : a;
			double ax = a.longitude * k, ay = a.latitude;
			double dx = b.longitude * k - ax, dy = b.latitude - ay;
			double px = point.longitude * k - ax, py = point.latitude - ay;
			double len2 = dx * dx + dy * dy;
			double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, (px * dx + py * dy) / len2));
			double ex = px - t * dx, ey = py - t * dy;
			double d = ex * ex + ey * ey;
			if (d < best) {
				best = d;
				index = i;
				nearest = new LatLng(a.latitude + t * (b.latitude - a.latitude), a.longitude + t * (b.longitude - a.longitude));
			}
		}
		return new Pair<Integer, LatLng>(index, nearest);
	}
}

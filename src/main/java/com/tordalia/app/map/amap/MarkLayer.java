package com.tordalia.app.map.amap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A set of marks by key, and a path of points with its start and end times. The map bases draw
 * the marks with print, take them off the map with remove, and fit the camera to it with fit.
 */
public class MarkLayer {

	private final Map<String, Mark> marks = new LinkedHashMap<String, Mark>();
	private final List<PathPoint> path = new ArrayList<PathPoint>();
	private String startTime, endTime;

	/** One point of a path: position, speed and heading. */
	public static class PathPoint {
		private double lat, lng, speed;
		private int dir;

		public PathPoint(double lat, double lng, double speed) {
			this.lat = lat;
			this.lng = lng;
			this.speed = speed;
		}

		public void setDir(int dir) {
			this.dir = dir;
		}

		public double getLat() {
			return lat;
		}

		public double getLng() {
			return lng;
		}
	}

	/** Adds a mark, or replaces the one under the same key. */
	public void addPoi(String key, Mark mark) {
		marks.put(key, mark);
	}

	public Map<String, Mark> getMap() {
		return marks;
	}

	public void addPath(PathPoint point) {
		path.add(point);
	}

	public List<PathPoint> getPathLayer() {
		return path;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getEndTime() {
		return endTime;
	}

	/**
	 * Adds a marker for each mark that has none yet. A mark's title defaults to its key; the
	 * marker's object is the mark. With middle, the icon's centre sits on the point (for icons
	 * that are turned to the heading); otherwise its bottom centre does.
	 */
	public void print(AMap map, boolean middle) {
		for (Map.Entry<String, Mark> e : marks.entrySet()) {
			Mark mark = e.getValue();
			if (mark.getHolder() == null) {
				Marker marker = map.addMarker(mark.options(e.getKey()).anchor(0.5f, middle ? 0.5f : 1f));
				marker.setObject(mark);
				mark.setHolder(marker);
			}
		}
	}

	/** Takes the marks' markers off the map; the marks stay in the layer. */
	public void remove() {
		for (Mark mark : marks.values()) {
			if (mark.getHolder() != null) {
				mark.getHolder().remove();
				mark.setHolder(null);
			}
		}
	}

	/** Moves the camera so that the path and the marks fill the map, 50 pixels in from its edges. */
	public void fit(AMap map) {
		if (path.isEmpty() && marks.isEmpty()) {
			return;
		}
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (PathPoint p : path) {
			builder.include(new LatLng(p.lat, p.lng));
		}
		for (Mark mark : marks.values()) {
			builder.include(mark.position());
		}
		map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
	}
}

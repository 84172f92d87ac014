package com.tordalia.app.ui.base;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureSupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.map.amap.MarkLayer;
import com.tordalia.app.ui.activity.ThreeShareActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Share activity with a map that shows a driven path and marks along it: the layout holds a
 * TextureSupportMapFragment as R.id.mapFragment, which initMap binds. Each marker's title is its
 * key in the layer ("start" and "end" for the ends of the path).
 */
public class BaseAMapActivity extends ThreeShareActivity implements AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter {

	private static final int PATH_COLOR = 0xFF1E88E5;

	protected AMap aMap;
	/** The start and end times shown beside the path's ends until the user taps the map. */
	protected Marker prthStartOther, prthEndOther;

	/** Binds the map of the layout's R.id.mapFragment and listens to it. */
	public void initMap() {
		aMap = ((TextureSupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapFragment)).getMap();
		aMap.setOnMapLoadedListener(this);
		aMap.setOnMarkerClickListener(this);
		aMap.setInfoWindowAdapter(this);
	}

	public AMap getAMap() {
		return aMap;
	}

	/** Fits the camera to the layer's path and marks. */
	public void adjustMapBy(MarkLayer layer) {
		layer.fit(aMap);
	}

	/** Draws the layer's path as a line, its ends as "start" and "end" markers, and its start and end times beside them. */
	public void printMarkLayer2(MarkLayer layer) {
		List<MarkLayer.PathPoint> path = layer.getPathLayer();
		if (path.isEmpty()) {
			return;
		}
		List<LatLng> points = new ArrayList<LatLng>();
		for (MarkLayer.PathPoint p : path) {
			points.add(new LatLng(p.getLat(), p.getLng()));
		}
		aMap.addPolyline(new PolylineOptions().addAll(points).width(10).color(PATH_COLOR));
		LatLng start = points.get(0), end = points.get(points.size() - 1);
		aMap.addMarker(new MarkerOptions().position(start).title("start").icon(BitmapDescriptorFactory.fromResource(R.drawable.map_path_start)));
		aMap.addMarker(new MarkerOptions().position(end).title("end").icon(BitmapDescriptorFactory.fromResource(R.drawable.map_path_end)));
		prthStartOther = aMap.addMarker(new MarkerOptions().position(start).title("start").icon(timeLabel(layer.getStartTime())));
		prthEndOther = aMap.addMarker(new MarkerOptions().position(end).title("end").icon(timeLabel(layer.getEndTime())));
	}

	private BitmapDescriptor timeLabel(String time) {
		TextView label = new TextView(this);
		label.setText(time);
		label.setTextColor(Color.WHITE);
		label.setBackgroundColor(PATH_COLOR);
		return BitmapDescriptorFactory.fromView(label);
	}

	/** Draws the driving-behaviour marks (each with its own icon and time). */
	public void addTimePoi2(MarkLayer layer) {
		layer.print(aMap, false);
	}

	/** Draws the picture and video marks. */
	public void addVideoPoiMarker(MarkLayer layer) {
		layer.print(aMap, false);
	}

	/** Takes the layer's markers off the map; the layer keeps its marks to draw them again. */
	public void clearMarkLayer(MarkLayer layer) {
		layer.remove();
	}

	@Override
	public void onMapLoaded() {
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}
}

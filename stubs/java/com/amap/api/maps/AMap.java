// Stand-in for the AMap maps SDK (a renderer): keeps the markers, camera and listeners it is given and calls them back; draws nothing.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}

	public interface OnMapTouchListener {
		void onTouch(MotionEvent event);
	}

	public interface OnMapScreenShotListener {
		void onMapScreenShot(Bitmap bitmap);

		void onMapScreenShot(Bitmap bitmap, int status);
	}

	public interface CancelableCallback {
		void onFinish();

		void onCancel();
	}

	/** Pixels around a marker's point that count as a tap on it. */
	private static final int MARKER_HIT = 24;
	/** Pixels a finger may move and still tap. */
	private static final int TOUCH_SLOP = 10;

	private final View view;
	private final UiSettings uiSettings = new UiSettings();
	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<Polyline> polylines = new ArrayList<Polyline>();
	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 3, 0, 0);
	private boolean loaded, trafficEnabled, indoorMap;
	private float downX, downY, lastX, lastY;
	private boolean dragging, finishPending;
	private OnMapClickListener mapClickListener;
	private OnMarkerClickListener markerClickListener;
	private OnInfoWindowClickListener infoWindowClickListener;
	private InfoWindowAdapter infoWindowAdapter;
	private OnMapLoadedListener mapLoadedListener;
	private OnCameraChangeListener cameraChangeListener;
	private OnMapTouchListener mapTouchListener;

	private final Marker.Owner owner = new Marker.Owner() {
		@Override
		public void showInfoWindow(Marker marker) {
			for (Marker m : markers) {
				if (m != marker) m.hideInfoWindow();
			}
			View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
			if (infoWindowAdapter != null && window == null) {
				window = infoWindowAdapter.getInfoContents(marker);
			}
			if (view instanceof MapView) ((MapView) view).showInfoWindow(window);
		}

		@Override
		public void hideInfoWindow(Marker marker) {
			if (view instanceof MapView) ((MapView) view).showInfoWindow(null);
		}

		@Override
		public void remove(Marker marker) {
			markers.remove(marker);
		}
	};

	AMap(View view) {
		this.view = view;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(owner, options);
		markers.add(marker);
		return marker;
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline polyline = new Polyline(options);
		polylines.add(polyline);
		return polyline;
	}

	public void clear() {
		for (Marker m : markers) {
			m.hideInfoWindow();
		}
		markers.clear();
		polylines.clear();
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	/**
	 * Only the flag is kept here; the SDK draws a traffic layer on the map when this is on.
	 */
	public void setTrafficEnabled(boolean enabled) {
		trafficEnabled = enabled;
	}

	/**
	 * Only the flag is kept here; the SDK shows indoor floor plans when this is on.
	 */
	public void showIndoorMap(boolean enabled) {
		indoorMap = enabled;
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public Projection getProjection() {
		return new Projection(camera, view.getWidth(), view.getHeight());
	}

	/** The camera settles once drawn: a move made while the view has no size yet finishes when it gets one. */
	public void moveCamera(CameraUpdate update) {
		camera = update.apply(camera, view.getWidth(), view.getHeight());
		if (cameraChangeListener != null) {
			cameraChangeListener.onCameraChange(camera);
			finishPending = view.getWidth() == 0 || view.getHeight() == 0;
			if (!finishPending) cameraChangeListener.onCameraChangeFinish(camera);
		}
	}

	/** Called by the map view when it gets its size. */
	void sized() {
		if (finishPending && cameraChangeListener != null && view.getWidth() > 0 && view.getHeight() > 0) {
			finishPending = false;
			cameraChangeListener.onCameraChangeFinish(camera);
		}
	}

	/** Moves at once: there is nothing to animate. */
	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	/**
	 * The callback's onFinish runs before this method returns and onCancel never runs, whereas the
	 * SDK calls back when its animation ends or is interrupted.
	 */
	public void animateCamera(CameraUpdate update, CancelableCallback callback) {
		moveCamera(update);
		if (callback != null) callback.onFinish();
	}

	/** Answers with the map view drawn into a bitmap, or null while the view has no size. */
	public void getMapScreenShot(final OnMapScreenShotListener listener) {
		// The bitmap holds only the view hierarchy, which has no map tiles, markers or lines,
		// unlike the SDK's screenshot of the rendered map.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				if (view.getWidth() > 0 && view.getHeight() > 0) {
					bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
					view.draw(new Canvas(bitmap));
				}
				listener.onMapScreenShot(bitmap, bitmap == null ? 0 : 1);
			}
		});
	}

	public void setOnMapClickListener(OnMapClickListener l) {
		mapClickListener = l;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener l) {
		markerClickListener = l;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener l) {
		infoWindowClickListener = l;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnMapLoadedListener(OnMapLoadedListener l) {
		mapLoadedListener = l;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener l) {
		cameraChangeListener = l;
	}

	public void setOnMapTouchListener(OnMapTouchListener l) {
		mapTouchListener = l;
	}

	/** Called once by the map view when it is on screen. */
	void loaded() {
		if (loaded) return;
		loaded = true;
		if (mapLoadedListener != null) mapLoadedListener.onMapLoaded();
	}

	/** A finger on the map view: a drag pans the camera, a tap hits a marker (or its shown info window) or the map. */
	void touch(MotionEvent event) {
		if (mapTouchListener != null) mapTouchListener.onTouch(event);
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = x;
			downY = lastY = y;
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging || Math.abs(x - downX) > TOUCH_SLOP || Math.abs(y - downY) > TOUCH_SLOP) {
				dragging = true;
				Projection p = getProjection();
				Point centre = p.toScreenLocation(camera.target);
				LatLng target = p.fromScreenLocation(new Point(Math.round(centre.x - (x - lastX)), Math.round(centre.y - (y - lastY))));
				camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
				if (cameraChangeListener != null) cameraChangeListener.onCameraChange(camera);
				lastX = x;
				lastY = y;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				if (cameraChangeListener != null) cameraChangeListener.onCameraChangeFinish(camera);
			} else {
				tap(x, y);
			}
			break;
		}
	}

	void tap(float x, float y) {
		Projection p = getProjection();
		for (int i = markers.size() - 1; i >= 0; i--) {
			Marker m = markers.get(i);
			Point at = p.toScreenLocation(m.getPosition());
			if (Math.abs(at.x - x) <= MARKER_HIT && Math.abs(at.y - y) <= MARKER_HIT) {
				if (m.isInfoWindowShown()) {
					if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(m);
				} else if (markerClickListener == null || !markerClickListener.onMarkerClick(m)) {
					m.showInfoWindow();
				}
				return;
			}
		}
		if (mapClickListener != null) mapClickListener.onMapClick(p.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
	}
}

package com.tordalia.app.haoxiangche.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.haoxiangche.bean.Vehicle;
import com.tordalia.app.map.amap.Markable;
import com.tordalia.app.ui.fragment.BaseRoadlensFragment;

import java.util.List;

/**
 * Road-lens fragment with a map of vehicles: the subclass's layout (onCreateMapContainer) holds a
 * MapView as R.id.mapView. Each vehicle is one marker, whose object is the vehicle; a tap selects
 * it (the selected icon) and goes to OnMyMarkerClick. After setLocation the next fix centres the
 * map and is reported to onMyFirstLocationChangeListener; the device position is fixed once each
 * time the fragment resumes.
 */
public abstract class AMapRoadlensFragment extends BaseRoadlensFragment implements AMap.OnMapLoadedListener, AMap.OnMapClickListener,
		AMap.OnMarkerClickListener, AMap.OnCameraChangeListener, AMapLocationListener {

	/** Told when the camera has settled on a new centre. */
	public interface OnSurroundingChangedListener {
		void changed(LatLng oldPos, LatLng newPos);
	}

	protected MapView mapView;
	protected AMap aMap;
	private AMapLocationClient locationClient;
	private LatLng myPos, lastCenter;
	private boolean animated, locate;
	private Marker clickmark;
	private OnSurroundingChangedListener surroundingListener;

	/** The fragment's layout, holding the MapView. */
	protected abstract View onCreateMapContainer(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		locationClient = new AMapLocationClient(getActivity());
		locationClient.setLocationOption(new AMapLocationClientOption().setOnceLocation(true));
		locationClient.setLocationListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = onCreateMapContainer(inflater, container, savedInstanceState);
		mapView = (MapView) view.findViewById(R.id.mapView);
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		aMap.setOnMapLoadedListener(this);
		aMap.setOnMapClickListener(this);
		aMap.setOnMarkerClickListener(this);
		aMap.setOnCameraChangeListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
		locationClient.startLocation();
	}

	@Override
	public void onPause() {
		locationClient.stopLocation();
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroyView() {
		mapView.onDestroy();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		locationClient.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onMapLoaded() {
	}

	/** Whether camera changes are animated. */
	public void setAnimated(boolean animated) {
		this.animated = animated;
	}

	/** Locates the device; the fix centres the map and goes to onMyFirstLocationChangeListener. */
	public void setLocation() {
		locate = true;
		locationClient.startLocation();
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location.getErrorCode() != 0) {
			return;
		}
		myPos = new LatLng(location.getLatitude(), location.getLongitude());
		if (locate) {
			locate = false;
			onMyFirstLocationChangeListener(location);
		}
		onMyLocationChangeListener(location);
	}

	/** The first fix after setLocation: the map is centred on it. */
	public void onMyFirstLocationChangeListener(AMapLocation location) {
		changeCameraToMyPosition();
	}

	/** Each fix of the device. */
	public void onMyLocationChangeListener(AMapLocation location) {
	}

	/** Centres the map on the device, when it has a fix. */
	public void changeCameraToMyPosition() {
		if (myPos != null) {
			centerTo(myPos);
		}
	}

	/** Centres the map on the point, keeping the zoom. */
	public void centerTo(LatLng latLng) {
		CameraUpdate update = CameraUpdateFactory.newLatLng(latLng);
		if (animated) {
			aMap.animateCamera(update);
		} else {
			aMap.moveCamera(update);
		}
	}

	public void setOnSurroundingChangedListener(OnSurroundingChangedListener listener) {
		surroundingListener = listener;
	}

	@Override
	public void onCameraChange(CameraPosition position) {
	}

	@Override
	public void onCameraChangeFinish(CameraPosition position) {
		LatLng old = lastCenter;
		lastCenter = position.target;
		if (surroundingListener != null) {
			surroundingListener.changed(old, position.target);
		}
	}

	/** The search radius around the centre: to a corner of the shown map, in whole metres. */
	public String getDistance() {
		LatLng corner = aMap.getProjection().getVisibleRegion().latLngBounds.northeast;
		return String.valueOf((int) AMapUtils.calculateLineDistance(aMap.getCameraPosition().target, corner));
	}

	/** The map position under the middle of the view's bottom edge (such as a pin's point). */
	public LatLng getViewBottomCenterPosition(View view) {
		int[] viewAt = new int[2], mapAt = new int[2];
		view.getLocationOnScreen(viewAt);
		mapView.getLocationOnScreen(mapAt);
		Point point = new Point(viewAt[0] - mapAt[0] + view.getWidth() / 2, viewAt[1] - mapAt[1] + view.getHeight());
		return aMap.getProjection().fromScreenLocation(point);
	}

	/** Adds a marker for each item, without titles; the one with the selected item's id is shown selected. */
	public void addPoiCollectionNoTitle(List<? extends Markable> list, Markable selected) {
		for (Markable item : list) {
			Marker marker = draw(item);
			if (selected != null && item.ID() != null && item.ID().equals(selected.ID())) {
				select(marker);
			}
		}
	}

	private Marker draw(Markable item) {
		Marker marker = aMap.addMarker(new MarkerOptions().position(item.position()).icon(icon(item, false)));
		marker.setObject(item);
		item.setMarker(marker);
		return marker;
	}

	/** The item's own icon, else online and offline vehicles' icons; the selected icon when selected. */
	private BitmapDescriptor icon(Markable item, boolean selected) {
		int res;
		if (selected) {
			res = R.drawable.roadlens_map_car_selected;
		} else if (item.iconRes() != 0) {
			res = item.iconRes();
		} else if (item instanceof Vehicle && "1".equals(((Vehicle) item).deviceOnline)) {
			res = R.drawable.roadlens_map_car_online;
		} else {
			res = R.drawable.roadlens_map_car_offline;
		}
		return BitmapDescriptorFactory.fromResource(res);
	}

	private void select(Marker marker) {
		cleanselectMarker();
		clickmark = marker;
		marker.setIcon(icon((Markable) marker.getObject(), true));
	}

	/** Takes the items' markers off the map. */
	public void cleanMark(List<? extends Markable> list) {
		for (Markable item : list) {
			if (item.getMarker() != null) {
				item.getMarker().remove();
			}
		}
	}

	/** Unselects the selected marker. */
	public void cleanselectMarker() {
		if (clickmark != null) {
			clickmark.setIcon(icon((Markable) clickmark.getObject(), false));
			clickmark = null;
		}
	}

	/** The selected marker, or null. */
	public Marker getClickmark() {
		return clickmark;
	}

	/** Selects the list's vehicle with the vehicle's id; a vehicle not in the list is added to it and drawn. */
	public void getSelectCar(List<Vehicle> list, Vehicle vehicle) {
		for (Vehicle item : list) {
			if (item.ID() != null && item.ID().equals(vehicle.ID())) {
				select(item.getMarker());
				return;
			}
		}
		list.add(vehicle);
		select(draw(vehicle));
	}

	/** Selects the tapped vehicle and hands it to OnMyMarkerClick. */
	@Override
	public boolean onMarkerClick(Marker marker) {
		select(marker);
		OnMyMarkerClick(marker);
		return true;
	}

	/** A vehicle's marker was tapped (or selected as if tapped). */
	public void OnMyMarkerClick(Marker marker) {
	}

	@Override
	public void onMapClick(LatLng latLng) {
		cleanselectMarker();
	}
}

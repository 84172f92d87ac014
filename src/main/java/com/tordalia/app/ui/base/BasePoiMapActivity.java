package com.tordalia.app.ui.base;

import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureSupportMapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.ixmerio.xiaojuchelian.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tordalia.app.MyApplication;
import com.tordalia.app.map.amap.MarkLayer;
import com.tordalia.oxygen.util.ImageLoaderFactory;

/**
 * Activity with a map of points of interest: the layout holds a TextureSupportMapFragment as
 * R.id.mapFragment, which initMap binds. The device position is fixed once each time the screen
 * resumes; with setInitMyPos(true) the first fix centres the map on it.
 */
public class BasePoiMapActivity extends BaseActivtiy implements AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, AMap.OnMapClickListener,
		AMapLocationListener {

	/** A point of interest shown on the map: a shop, a service business or a vendor. */
	public static class POI {
		public String name, phone, address, iconUrl, distance, id;
		public int isVendor;
		public double lat, lng;
		public String category, fromPoiFlag, business_id, WebUrl;

		public POI(String name, String phone, String address, String iconUrl, String distance, String id, int isVendor, double lat, double lng) {
			this.name = name;
			this.phone = phone;
			this.address = address;
			this.iconUrl = iconUrl;
			this.distance = distance;
			this.id = id;
			this.isVendor = isVendor;
			this.lat = lat;
			this.lng = lng;
		}

		public POI(String name, String phone, String address, String distance, String iconUrl, String WebUrl, String fromPoiFlag,
				String business_id, String category) {
			this.name = name;
			this.phone = phone;
			this.address = address;
			this.distance = distance;
			this.iconUrl = iconUrl;
			this.WebUrl = WebUrl;
			this.fromPoiFlag = fromPoiFlag;
			this.business_id = business_id;
			this.category = category;
		}
	}

	protected AMap aMap;
	protected UiSettings mUiSettings;
	protected MarkLayer markLayer = new MarkLayer();
	protected DisplayImageOptions options = ImageLoaderFactory.getDefaultImageOptions();
	private AMapLocationClient locationClient;
	private LatLng myPos;
	private boolean animated, initMyPos, located;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		locationClient = new AMapLocationClient(this);
		locationClient.setLocationOption(new AMapLocationClientOption().setOnceLocation(true));
		locationClient.setLocationListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		located = false;
		locationClient.startLocation();
	}

	@Override
	protected void onPause() {
		locationClient.stopLocation();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		locationClient.onDestroy();
		super.onDestroy();
	}

	/** Binds the map of the layout's R.id.mapFragment and listens to it. */
	public void initMap() {
		aMap = ((TextureSupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapFragment)).getMap();
		mUiSettings = aMap.getUiSettings();
		aMap.setOnMapLoadedListener(this);
		aMap.setOnMarkerClickListener(this);
		aMap.setOnMapClickListener(this);
	}

	public AMap getAMap() {
		return aMap;
	}

	/** Whether camera changes are animated. */
	public void setAnimated(boolean animated) {
		this.animated = animated;
	}

	/** Whether the first fix after resuming centres the map on the device. */
	public void setInitMyPos(boolean initMyPos) {
		this.initMyPos = initMyPos;
	}

	/** The device's last fix, or null while there is none. */
	public LatLng getMyPos() {
		return myPos;
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location.getErrorCode() != 0) {
			return;
		}
		myPos = new LatLng(location.getLatitude(), location.getLongitude());
		if (!located && initMyPos) {
			changeCameraToMyPosition();
		}
		located = true;
	}

	/** Centres the map on the device, when it has a fix. */
	public void changeCameraToMyPosition() {
		if (myPos != null) {
			changeCamera(myPos.latitude, myPos.longitude);
		}
	}

	public void changeCamera(double lat, double lng) {
		changeCamera(lat, lng, MyApplication.MAPZOOM);
	}

	public void changeCamera(double lat, double lng, int zoom) {
		CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom);
		if (animated) {
			aMap.animateCamera(update);
		} else {
			aMap.moveCamera(update);
		}
	}

	/** Takes the layer's markers off the map and empties it. */
	public void clear(MarkLayer layer) {
		layer.remove();
		layer.getMap().clear();
	}

	/** Draws the layer's marks that are not on the map yet. */
	public void printMarkLayer(MarkLayer layer) {
		layer.print(aMap, false);
	}

	public void addPoi(MarkLayer layer) {
		printMarkLayer(layer);
	}

	public void adjustMapBy(MarkLayer layer) {
		layer.fit(aMap);
	}

	@Override
	public void onMapLoaded() {
	}

	/** Consumes the tap: the screens show the point's details themselves. */
	@Override
	public boolean onMarkerClick(Marker marker) {
		return true;
	}

	@Override
	public void onMapClick(LatLng latLng) {
	}
}

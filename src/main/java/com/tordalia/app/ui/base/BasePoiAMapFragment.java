package com.tordalia.app.ui.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureSupportMapFragment;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.map.amap.Mark;
import com.tordalia.app.map.amap.MarkLayer;
import com.tordalia.network.NetProcessor;

/**
 * Fragment with a map of points whose info window is the subclass's popup view: the layout holds
 * a TextureSupportMapFragment as R.id.mapFragment, which initMap binds. A marker tap opens the
 * popup (onPrepareInfoWindow fills it for the mark), a map tap closes it. The device position is
 * fixed once each time the fragment resumes; with setInitMyPos(true) the first fix centres the
 * map on it. Not registered on EventBus.
 */
public class BasePoiAMapFragment extends BaseFragment implements AMap.OnMarkerClickListener, AMap.OnMapClickListener, AMap.InfoWindowAdapter,
		AMapLocationListener {

	protected AMap aMap;
	protected MarkLayer markLayer = new MarkLayer();
	/** The popup shown as the info window, made once by onPopViewCreate. */
	protected View popupController;
	private AMapLocationClient locationClient;
	private LatLng myPos;
	private boolean initMyPos, located;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		locationClient = new AMapLocationClient(getActivity());
		locationClient.setLocationOption(new AMapLocationClientOption().setOnceLocation(true));
		locationClient.setLocationListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		located = false;
		locationClient.startLocation();
	}

	@Override
	public void onPause() {
		locationClient.stopLocation();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		locationClient.onDestroy();
		super.onDestroy();
	}

	/** Binds the map of the layout's R.id.mapFragment and listens to it. */
	protected void initMap() {
		aMap = ((TextureSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapFragment)).getMap();
		aMap.setOnMarkerClickListener(this);
		aMap.setOnMapClickListener(this);
		aMap.setInfoWindowAdapter(this);
	}

	public AMap getAMap() {
		return aMap;
	}

	/** Whether the first fix after resuming centres the map on the device. */
	public void setInitMyPos(boolean initMyPos) {
		this.initMyPos = initMyPos;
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
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myPos, MyApplication.MAPZOOM));
		}
	}

	/** The popup view; the subclass makes it. */
	protected View onPopViewCreate() {
		return null;
	}

	/** Fills the popup for the tapped mark. */
	protected void onPrepareInfoWindow(Mark mark) {
	}

	@Override
	public View getInfoWindow(Marker marker) {
		if (popupController == null) {
			popupController = onPopViewCreate();
		}
		onPrepareInfoWindow(getPOIFromLayer(markLayer, marker));
		return popupController;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	/** Lets the map open the marker's popup. */
	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

	/** Closes the open popup. */
	@Override
	public void onMapClick(LatLng latLng) {
		for (Mark mark : markLayer.getMap().values()) {
			if (mark.getHolder() != null) {
				mark.getHolder().hideInfoWindow();
			}
		}
	}

	/** Opens navigation to the point in a map app on the device. */
	public void showBaiDduNavi(double lat, double lng) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng));
		if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
			startActivity(intent);
		} else {
			showToast(getString(R.string.map_no_navi_app));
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

	/** The layer's mark shown by the marker, or null. */
	public Mark getPOIFromLayer(MarkLayer layer, Marker marker) {
		for (Mark mark : layer.getMap().values()) {
			if (mark.getHolder() == marker) {
				return mark;
			}
		}
		return null;
	}

	public void netPost(String threadName, String url, String postData, Class<?> responseClass, Object responseObject, NetProcessor netProcessor) {
		netWorkHelp.netPost(TAG, threadName, url, postData, responseClass, responseObject, netProcessor);
	}

	/** A request tagged with its own thread name, so that cancelNet(threadName) cancels it alone. */
	public void netPostAlone(String threadName, String postData, Class<?> responseClass) {
		netWorkHelp.netPost(threadName, threadName, MyApplication.APP_URL, postData, responseClass);
	}
}

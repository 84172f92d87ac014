package com.tordalia.app.ui.base;

import android.os.Bundle;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureSupportMapFragment;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.map.amap.Mark;
import com.tordalia.app.map.amap.MarkLayer;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 * Fragment with a map: by default the layout holds a TextureSupportMapFragment as
 * R.id.mapFragment, which initMap binds. The fragment is registered on EventBus while it exists,
 * for the onEvent handlers of its subclasses. The device position is fixed once each time the
 * fragment resumes; with setInitMyPos(true) the first fix centres the map on it.
 */
public class BaseAMapFragment extends BaseFragment implements AMap.OnMapLoadedListener, AMapLocationListener {

	/** A camera callback that only needs onFinish. */
	public static abstract class SimpleCancelableCallback implements AMap.CancelableCallback {
		@Override
		public void onCancel() {
		}
	}

	protected AMap aMap;
	private AMapLocationClient locationClient;
	private LatLng myPos;
	private boolean animated, initMyPos, located;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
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
	public void onDestroyView() {
		removeMapFragment();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		locationClient.onDestroy();
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/** Binds the map of the layout's R.id.mapFragment. */
	protected void initMap() {
		aMap = ((TextureSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapFragment)).getMap();
		aMap.setOnMapLoadedListener(this);
	}

	/** Called when the view goes; a subclass that has to drop its map fragment then does it here. */
	protected void removeMapFragment() {
	}

	public AMap getAMap() {
		return aMap;
	}

	@Override
	public void onMapLoaded() {
	}

	/** Whether camera changes are animated. */
	public void setAnimated(boolean animated) {
		this.animated = animated;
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
			changeCamera(myPos.latitude, myPos.longitude, MyApplication.MAPZOOM);
		}
	}

	/** As changeCameraToMyPosition, never animated. */
	public void moveCameraToMyPosition() {
		if (myPos != null) {
			moveCamera(myPos.latitude, myPos.longitude, MyApplication.MAPZOOM);
		}
	}

	public void changeCamera(double lat, double lng, float zoom) {
		CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom);
		if (animated) {
			aMap.animateCamera(update);
		} else {
			aMap.moveCamera(update);
		}
	}

	/** Animates the centre to the point, keeping the zoom, and reports the end to the callback. */
	public void changeCamera(LatLng latLng, SimpleCancelableCallback callback) {
		aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng), callback);
	}

	public void moveCamera(double lat, double lng, float zoom) {
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom));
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

	/** As printMarkLayer; with "middle" the icons are centred on their points. */
	public void printMarkLayer(MarkLayer layer, String anchor) {
		layer.print(aMap, "middle".equals(anchor));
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

	/** A request tagged with its own thread name, so that cancelNet(threadName) cancels it alone. */
	public void netPostAlone(String threadName, String postData, Class<?> responseClass) {
		netWorkHelp.netPost(threadName, threadName, MyApplication.APP_URL, postData, responseClass);
	}

	public void showProgressHUD(String message) {
		netWorkHelp.showProgressHUD(message, null);
	}

	public void setLeftBtn(int resId, View.OnClickListener clickListener) {
		if (mActionBar != null) {
			mActionBar.setLeftBtn(resId, clickListener);
		}
	}

	/** Counts a tap on a function: type, its code and its shown name. */
	public void addaddFunctionClicks(String type, String code, String name) {
		MobclickAgent.onEvent(getActivity(), code, name);
	}
}

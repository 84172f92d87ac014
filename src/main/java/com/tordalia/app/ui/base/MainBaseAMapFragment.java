package com.tordalia.app.ui.base;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.map.amap.Mark;
import com.tordalia.app.map.amap.MarkLayer;
import com.tordalia.oxygen.bean.CarInfo;

/**
 * BaseAMapFragment whose map is a MapView (R.id.mapView) in the fragment's own layout, bound by
 * initMap(View, Bundle) and kept in step with the fragment's life. It shows one car.
 */
public class MainBaseAMapFragment extends BaseAMapFragment implements AMap.OnMarkerClickListener, AMap.OnMapClickListener {

	private MapView mapView;

	/** Binds the MapView of the inflated layout and listens to its map. */
	protected void initMap(View view, Bundle savedInstanceState) {
		mapView = (MapView) view.findViewById(R.id.mapView);
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		aMap.setOnMapLoadedListener(this);
		aMap.setOnMarkerClickListener(this);
		aMap.setOnMapClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onPause() {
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

	/**
	 * Shows the car alone in the layer, turned to its heading (greyed when offline), and centres
	 * the map on it.
	 */
	public void addMark(CarInfo car, MarkLayer layer) {
		clear(layer);
		int icon = car.onlineStatus == 0 ? R.drawable.cxz_common_map_car_disable : R.drawable.cxz_common_map_car;
		Mark mark = Mark.create(BitmapFactory.decodeResource(getResources(), icon), car.latitude, car.longitude);
		mark.setDirection(car.direction);
		mark.setData(car);
		layer.addPoi(car.objId, mark);
		printMarkLayer(layer, "middle");
		changeCamera(car.latitude, car.longitude, MyApplication.MAPZOOM);
	}

	public void setRightImageBtn(int resId, View.OnClickListener clickListener) {
		if (mActionBar != null) {
			mActionBar.setRightImageBtn(resId, clickListener);
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

	@Override
	public void onMapClick(LatLng latLng) {
	}
}

/*
 * On each shake, takes the user's position from LocManager and asks navigateTaskMapVehicleList for
 * cars in a box SEARCH_SPAN degrees each way around it. It then stores the car nearest to that
 * position in the shake history. ShakePhoneListener is registered only between onResume and
 * onPause, so shakes reach the screen only while it is in front. The request carries the point it
 * was made from, so uiSuccess measures from that point and not from wherever the user is when the
 * reply comes. The history list and the adapter rows are filled together in the same order, so a
 * tapped row opens NavigatioActivity for the matching car.
 */
package com.tordalia.app.ui.activity.shake;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.NavigateTaskMapVehicle;
import com.tordalia.app.manager.LocManager;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.activity.navigation.NavigatioActivity;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;

import java.util.List;

/**
 * 摇一摇导航: a shake finds the nearest car around the user (navigateTaskMapVehicleList over a box of
 * ±SEARCH_SPAN degrees) and keeps it in the shake history (ShakeHistoryModel); a car of the
 * history opens navigation to it.
 */
public class ShakeNaviActivity extends BaseActivtiy implements ShakePhoneListener.ShakeEventListener {

	/**
	 * Half the side of the search box in degrees: at 30, 114 the box runs from 29.95, 113.95 to
	 * 30.05, 114.05.
	 */
	private static final double SEARCH_SPAN = 0.05;
	private ShakePhoneListener shakeListener;
	private ArrayAdapter<String> adapter;
	/**
	 * Same order as the adapter's rows; onItemClick relies on this to turn a row position into a
	 * car.
	 */
	private List<ShakeHistoryModel> history;
	private TextView txtHint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_list_common);
		setTitles(R.string.shake_navi);
		txtHint = (TextView) findViewById(R.id.txt_list_header);
		txtHint.setText(R.string.shake_hint);
		ListView listView = (ListView) findViewById(R.id.list_common);
		listView.setEmptyView(findViewById(R.id.txt_list_empty));
		adapter = new ArrayAdapter<String>(this, R.layout.item_car_text);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ShakeHistoryModel car = history.get(position);
				LocManager loc = LocManager.getInstance();
				Intent intent = new Intent(ShakeNaviActivity.this, NavigatioActivity.class);
				// The user's position is read when the row is tapped, so navigation starts from
				// the latest fix and not from where the shake happened.
				intent.putExtra("mLat", loc.getMyLatitude());
				intent.putExtra("mLongitude", loc.getMyLongitude());
				intent.putExtra("latitude", car.latitude);
				intent.putExtra("longitude", car.longitude);
				startActivity(intent);
			}
		});
		shakeListener = new ShakePhoneListener(this);
		shakeListener.setOnShakeListener(this);
		showHistory();
	}

	@Override
	protected void onResume() {
		super.onResume();
		shakeListener.register();
	}

	@Override
	protected void onPause() {
		// Unregistered before super.onPause, so no shake is handled while the screen is paused.
		shakeListener.unregisger();
		super.onPause();
	}

	private void showHistory() {
		// Reloaded after each save so the new record shows. The adapter is cleared first so that
		// rows are not added twice.
		history = ShakeHistoryModel.getTopAll(10);
		adapter.clear();
		for (ShakeHistoryModel car : history) {
			// Row text is the plate, followed by idName after two spaces when idName is set.
			adapter.add(car.lpno + (car.idName == null ? "" : "  " + car.idName));
		}
	}

	@Override
	public void onShake() {
		LocManager loc = LocManager.getInstance();
		// Without a fix there is no centre for the search box, so nothing is requested.
		if (loc.getMyLatitude() == null || loc.getMyLongitude() == null) {
			showToast(getString(R.string.navi_no_my_position));
			return;
		}
		double lat = loc.getMyLatitude(), lng = loc.getMyLongitude();
		cancelNet("navigateTaskMapVehicleList");
		showProgressHUD("", "navigateTaskMapVehicleList");
		// The box is sent as its lower-left then upper-right corner, as strings. The LatLng given
		// as the response object comes back in netMessage.object.
		netPost("navigateTaskMapVehicleList", PackagePostData.navigateTaskMapVehicleList((lat - SEARCH_SPAN) + "", (lng - SEARCH_SPAN) + "",
				(lat + SEARCH_SPAN) + "", (lng + SEARCH_SPAN) + "", 0, 20), NavigateTaskMapVehicle.class, new LatLng(lat, lng));
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		if ("navigateTaskMapVehicleList".equals(netMessage.threadName)) {
			LatLng me = (LatLng) netMessage.object;
			NavigateTaskMapVehicle.DetailEntity.VehicleListEntity nearest = null;
			// Starts at Float.MAX_VALUE so the first car always becomes nearest. A tie keeps the
			// earlier car because the test is strict.
			float nearestMeters = Float.MAX_VALUE;
			List<NavigateTaskMapVehicle.DetailEntity.VehicleListEntity> cars = ((NavigateTaskMapVehicle) netMessage.responsebean).detail.vehicleList;
			// A null list is handled like an empty one and ends in the no-car toast.
			if (cars != null) {
				for (NavigateTaskMapVehicle.DetailEntity.VehicleListEntity car : cars) {
					float meters = AMapUtils.calculateLineDistance(me, new LatLng(car.latitude, car.longitude));
					if (meters < nearestMeters) {
						nearestMeters = meters;
						nearest = car;
					}
				}
			}
			if (nearest == null) {
				showToast(getString(R.string.shake_no_car));
				return;
			}
			// The record copies the car's plate, ids, name, position, phone and logo, and is tied
			// to the signed-in user through userId.
			ShakeHistoryModel record = new ShakeHistoryModel();
			record.lpno = nearest.licensePlateNo;
			record.vehicleid = nearest.vehicleId;
			record.userId = MyApplication.getPref().userId;
			record.idName = nearest.idName;
			record.latitude = nearest.latitude;
			record.longitude = nearest.longitude;
			record.mobile = nearest.mobilePhone;
			record.logoPath = nearest.logoPath;
			ShakeHistoryModel.deletExist(record);
			record.save();
			showHistory();
		}
	}
}

/*
 * Places the car and, when known, the user on the map, shows the straight-line distance between
 * them, and hands navigation to any app that handles a geo: URI. Positions arrive as double extras
 * that default to 0. The car is always marked, and the user only when either coordinate is
 * non-zero. After the marks are printed, the camera is fitted to them.
 */
package com.tordalia.app.ui.activity.navigation;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.map.amap.Mark;
import com.tordalia.app.ui.base.BasePoiMapActivity;

/**
 * 车辆导航: the car ("latitude", "longitude") and the user ("mLat", "mLongitude") on the map, the
 * distance between them, and navigation to the car in a map app.
 */
public class NavigatioActivity extends BasePoiMapActivity {

	/**
	 * Kept in fields because the click listener builds its URI from them after onCreate has
	 * returned.
	 */
	private double carLat, carLng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navigatio);
		setTitles(R.string.navigation);
		initMap();
		double myLat = getIntent().getDoubleExtra("mLat", 0);
		double myLng = getIntent().getDoubleExtra("mLongitude", 0);
		carLat = getIntent().getDoubleExtra("latitude", 0);
		carLng = getIntent().getDoubleExtra("longitude", 0);

		markLayer.addPoi("car", Mark.create(BitmapFactory.decodeResource(getResources(), R.drawable.cxz_common_map_car), carLat, carLng));
		TextView txtInfo = (TextView) findViewById(R.id.txt_navi_distance);
		// 0,0 means the user's position is unknown
		if (myLat != 0 || myLng != 0) {
			markLayer.addPoi("me", Mark.create(BitmapFactory.decodeResource(getResources(), R.drawable.map_btn_location_people), myLat, myLng));
			float meters = AMapUtils.calculateLineDistance(new LatLng(myLat, myLng), new LatLng(carLat, carLng));
			// calculateLineDistance gives metres, and dividing by 1000 fills the format in
			// kilometres: 2350 m is passed as 2.35.
			txtInfo.setText(String.format(getString(R.string.navi_distance), meters / 1000f));
		} else {
			txtInfo.setText(R.string.navi_no_my_position);
		}
		printMarkLayer(markLayer);
		adjustMapBy(markLayer);

		Button btnNavi = (Button) findViewById(R.id.btn_navi_start);
		btnNavi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The car's coordinates serve both as the point and as the query, e.g.
				// geo:30.5,114.3?q=30.5,114.3.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + carLat + "," + carLng + "?q=" + carLat + "," + carLng));
				// With no app to resolve the intent, startActivity would throw
				// ActivityNotFoundException, so a toast is shown instead.
				if (intent.resolveActivity(getPackageManager()) != null) {
					startActivity(intent);
				} else {
					showToast(getString(R.string.map_no_navi_app));
				}
			}
		});
	}
}

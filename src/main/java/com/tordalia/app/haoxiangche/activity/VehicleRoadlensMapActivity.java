/*
 * Map screen that shows a RoadlensFragment for a default VehicleStyle labelled "附近". The map is
 * centred on the LatLng stored under "resPos" in MyApplication's transfer store. Once the fragment
 * is added, it is passed to the action bar's car button, whose clicks toggle a folder view that
 * starts hidden. On back press, if isZoom is false and a video view exists, the video is clicked
 * and narrow is called instead of closing the screen.
 */
package com.tordalia.app.haoxiangche.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.haoxiangche.bean.VehicleStyle;
import com.tordalia.app.haoxiangche.fragment.RoadlensFragment;
import com.tordalia.app.ui.activity.ThreeShareActivity;
import com.tordalia.app.ui.widget.OFActionBar;

/**
 * 路况眼一览左侧车辆列表的点击目录的入口.
 */
public class VehicleRoadlensMapActivity extends ThreeShareActivity {

	private VehicleStyle vehicleStyle;
	RoadlensFragment mapFragment;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_container);

		// The field is cleared and then filled, so every launch uses the same default style built
		// here.
		vehicleStyle = null;
		if (vehicleStyle == null) {
			vehicleStyle = new VehicleStyle("", "附近");
		}
		// The cast assumes the stored object is a LatLng, and an object of any other type throws
		// ClassCastException.
		LatLng latLng = (LatLng) MyApplication.getFromTransfer("resPos");
		mapFragment = new RoadlensFragment(vehicleStyle, latLng);
		getSupportFragmentManager().beginTransaction().replace(R.id.container, mapFragment).commit();

		setTitles("路况眼一览");
		mActionBar.showCar(mapFragment);
		mActionBar.addFolderView();

		// Forces the folder view to start hidden, so the first car click shows it.
		if (mActionBar.getFolderView() != null && mActionBar.getFolderView().getVisibility() == View.VISIBLE){
			mActionBar.getFolderView().setVisibility(View.GONE);
		}

		mActionBar.setOnCarClickListener(new OFActionBar.OnCarClickListener() {

			@Override
			public void onClick() {
				if (mActionBar.getFolderView().getVisibility() == View.VISIBLE) {
					mActionBar.getFolderView().setVisibility(View.GONE);
				} else {
					mActionBar.getFolderView().setVisibility(View.VISIBLE);
				}
			}
		});

	}

	public OFActionBar getmActionBar() {
		return super.getmActionBar();
	}

	@Override
	public void onBackPressed() {
		
		if (mapFragment != null) {
			// Only a non-zoomed fragment that has a video view consumes the back press. Every
			// other case, including a missing fragment, finishes the activity.
			if (!mapFragment.isZoom && mapFragment.mVideoView != null) {
				//添加点击video点击时间.
				mapFragment.mVideoView.performClick();
				mapFragment.narrow();
			} else
				finish();
		}else
			finish();

		
	}
}

package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.fragment.MyCarMapFragment;

/**
 * 我的车: hosts MyCarMapFragment. Returns RESULT_OK, so the home screen reloads the car when this
 * screen closes.
 */
public class MyCarMapActivity extends BaseActivtiy {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_car_map);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.car_map_container, new MyCarMapFragment()).commit();
		}
		setResult(RESULT_OK);
	}

	@Override
	public void onBackPressed() {
		// 横屏时先回到竖屏 (the fragment turns the screen back on this broadcast)
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			sendBroadcast(new Intent("change_orientation_filter").putExtra("change_orientation", false));
			return;
		}
		super.onBackPressed();
	}
}

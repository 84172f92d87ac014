/*
 * Shows the road-lens panel fragment as the whole content and passes it the carunit extra when
 * present.
 */
package com.tordalia.roadlens;

import android.os.Bundle;

import com.tordalia.roadlens.entity.CarUnit;
import com.tordalia.roadlens.fragment.RoadLensHomeFragment;

import evvirel.commons.ui.GenericAppCompatActivity;

/**
 * 路眼界面：显示路眼面板（RoadLensHomeFragment），额外参数 carunit 为面板的车辆（可以没有）。
 */
public class RoadLensActivity extends GenericAppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs only on first creation; after a restore the fragment manager brings back the
		// earlier panel.
		if (savedInstanceState == null) {
			// 这里没有要记录的功能点击，回调为空
			RoadLensHomeFragment fragment = new RoadLensHomeFragment(null);
			CarUnit carUnit = (CarUnit) getIntent().getSerializableExtra("carunit");
			if (carUnit != null) {
				fragment.setSerializable(carUnit);
			}
			getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
		}
	}
}

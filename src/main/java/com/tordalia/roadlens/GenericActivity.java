package com.tordalia.roadlens;

import android.os.Bundle;

import com.tordalia.roadlens.fragment.BaseFragment;
import com.tordalia.roadlens.fragment.RoadLensDayFluxRecordFragment;
import com.tordalia.roadlens.fragment.RoadLensFluxBuyRecordFragment;
import com.tordalia.roadlens.fragment.RoadLensFluxRecordFragment;
import com.tordalia.roadlens.fragment.RoadLensGlancePkgRecordFragment;
import com.tordalia.roadlens.fragment.SurfaceViewFragment;

import java.io.Serializable;

import evvirel.commons.ui.GenericAppCompatActivity;

/**
 * Hosts the fragment named by the extra TYPE, with the extra TITLE as its title and the extra DATA
 * handed to it through setSerializable.
 */
public class GenericActivity extends GenericAppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("TITLE"));
		if (savedInstanceState == null) {
			BaseFragment fragment = createFragment(getIntent().getStringExtra("TYPE"));
			if (fragment != null) {
				Serializable data = getIntent().getSerializableExtra("DATA");
				if (data != null) {
					fragment.setSerializable(data);
				}
				getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
			}
		}
	}

	protected BaseFragment createFragment(String type) {
		if (Constants.TYPE_FRAGMENT_FLUX_BUY_RECORD.equals(type)) {
			return new RoadLensFluxBuyRecordFragment();
		} else if (Constants.TYPE_FRAGMENT_FLUX_BUY_LIST.equals(type)) {
			return new RoadLensFluxRecordFragment();
		} else if (Constants.TYPE_FRAGMENT_DAY_FLUX_RECORD.equals(type)) {
			return new RoadLensDayFluxRecordFragment();
		} else if (Constants.TYPE_FRAGMENT_GLANCE_PKG.equals(type)) {
			return new RoadLensGlancePkgRecordFragment();
		} else if (Constants.TYPE_FRAGMENT_SURFACEVIEW.equals(type)) {
			return new SurfaceViewFragment();
		}
		return null;
	}
}

/*
 * Opens one road-lens screen chosen by a string key. onCreate reads the TITLE, TYPE and DATA
 * extras, and createFragment maps TYPE to a new fragment. The fragment fills the activity's whole
 * content, with DATA passed in through setSerializable. An unknown or missing TYPE leaves the
 * activity without a fragment.
 */
package com.tordalia.roadlens;

import android.os.Bundle;

import com.tordalia.roadlens.fragment.AlbumManagerFragment;
import com.tordalia.roadlens.fragment.BaseFragment;
import com.tordalia.roadlens.fragment.DownloadListFragment;
import com.tordalia.roadlens.fragment.PhotoFragment;
import com.tordalia.roadlens.fragment.RecordedFragment;
import com.tordalia.roadlens.fragment.RoadLensCareyesVolumeFragment;
import com.tordalia.roadlens.fragment.RoadLensDayFluxRecordFragment;
import com.tordalia.roadlens.fragment.RoadLensFluxBuyRecordFragment;
import com.tordalia.roadlens.fragment.RoadLensFluxRecordFragment;
import com.tordalia.roadlens.fragment.RoadLensGlancePkgRecordFragment;
import com.tordalia.roadlens.fragment.RoadLensWifiPwdFragment;
import com.tordalia.roadlens.fragment.SurfaceViewFragment;
import com.tordalia.roadlens.fragment.TestConfigFragment;
import com.tordalia.roadlens.fragment.UpLoadSetFargment;
import com.tordalia.roadlens.fragment.VideoFragment;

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
		// The title is set on every creation, including after a restore, because the activity
		// itself is recreated.
		setTitle(getIntent().getStringExtra("TITLE"));
		// After a restore the fragment manager brings back the earlier fragment, so creating one
		// only on first start avoids a second copy.
		if (savedInstanceState == null) {
			BaseFragment fragment = createFragment(getIntent().getStringExtra("TYPE"));
			if (fragment != null) {
				Serializable data = getIntent().getSerializableExtra("DATA");
				// DATA is optional, and setSerializable is called only when the extra exists.
				if (data != null) {
					fragment.setSerializable(data);
				}
				// Replacing into android.R.id.content puts the fragment in the window's content
				// frame, so no layout file is needed.
				getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
			}
		}
	}

	/**
	 * Each test calls equals on the constant, so a null type matches nothing and the method
	 * returns null without throwing. Subclasses may override it to add types. Note that
	 * TYPE_FRAGMENT_FLUX_BUY_LIST yields RoadLensFluxRecordFragment.
	 */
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
		} else if (Constants.TYPE_FRAGMENT_RECORDED.equals(type)) {
			return new RecordedFragment();
		} else if (Constants.TYPE_FRAGMENT_TEST_CONFIG.equals(type)) {
			return new TestConfigFragment();
		} else if (Constants.TYPE_FRAGMENT_DOWN.equals(type)) {
			return new DownloadListFragment();
		} else if (Constants.TYPE_FRAGMENT_PHOTO.equals(type)) {
			return new PhotoFragment();
		} else if (Constants.TYPE_FRAGMENT_VIDEO.equals(type)) {
			return new VideoFragment();
		} else if (Constants.TYPE_FRAGMENT_ALBUM.equals(type)) {
			return new AlbumManagerFragment();
		} else if (Constants.TYPE_FRAGMENT_CAREYES_VOLUME.equals(type)) {
			return new RoadLensCareyesVolumeFragment();
		} else if (Constants.TYPE_FRAGMENT_WIFI_PWD.equals(type)) {
			return new RoadLensWifiPwdFragment();
		} else if (Constants.TYPE_FRAGMENT_UPLOAD_SET.equals(type)) {
			return new UpLoadSetFargment();
		}
		// With no match, onCreate adds no fragment.
		return null;
	}
}

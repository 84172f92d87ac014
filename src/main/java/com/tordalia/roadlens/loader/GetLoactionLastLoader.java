/*
 * Loads the latest resource for one location by posting locationId to
 * "roadlenLocationLastResource" and returning the reply as a LocationLastEntity.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.LocationLastEntity;
import com.tordalia.roadlens.manager.NetManager;

import java.util.HashMap;
import java.util.Map;

import evvirel.commons.ui.BaseTaskLoader;

public class GetLoactionLastLoader extends BaseTaskLoader<LocationLastEntity> {

	public GetLoactionLastLoader(Context context,  String locationId) {
		super(context);
		this.locationId = locationId;
	}

	/**
	 * Public and not final, so callers may change the id between loads; the value held at load
	 * time is the one sent.
	 */
	public String locationId;

	@Override
	protected LocationLastEntity loadInBackgroundImpl(boolean isLaunch)
			throws Exception {
		Map<String, String> params = new HashMap<String ,String>();
		
		params.put("locationId", this.locationId);
		
		return NetManager.doPost("roadlenLocationLastResource", params, LocationLastEntity.class);
	}

	@Override
	protected void onReleaseData(LocationLastEntity data) {
		
	}
}

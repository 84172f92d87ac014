/*
 * Loads the icon list for the map from "roadlenAppMapIconList" with an empty parameter map and
 * returns it as a MapIconEntity; the loader takes no input beyond the context.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.MapIconEntity;
import com.tordalia.roadlens.manager.NetManager;

import java.util.HashMap;

import evvirel.commons.ui.BaseTaskLoader;

public class GetMapIconLoader  extends BaseTaskLoader<MapIconEntity> {

	public GetMapIconLoader(Context context) {
		super(context);
	}

	@Override
	protected MapIconEntity loadInBackgroundImpl(boolean isLaunch)
			throws Exception {
		return NetManager.doPost("roadlenAppMapIconList", new HashMap<String, String>(), MapIconEntity.class);
	}

	@Override
	protected void onReleaseData(MapIconEntity data) {
		
	}

}

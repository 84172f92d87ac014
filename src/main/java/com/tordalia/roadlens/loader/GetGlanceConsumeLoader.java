/*
 * Posts a user id and a resource id to the "roadlenUserTakealookConsume" action and returns the
 * reply as a GlanceConsumeEntity; both ids are fixed at construction, so each load sends the same
 * request.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.GlanceConsumeEntity;
import com.tordalia.roadlens.manager.NetManager;

import java.util.HashMap;
import java.util.Map;

import evvirel.commons.ui.BaseTaskLoader;

public class GetGlanceConsumeLoader extends BaseTaskLoader<GlanceConsumeEntity> {
	
	private String userId;
	private String resourceId;

	public GetGlanceConsumeLoader(Context context,String userId, String resourceId) {
		super(context);
		this.userId = userId;
		this.resourceId = resourceId;
	}

	@Override
	protected GlanceConsumeEntity loadInBackgroundImpl(boolean isLaunch) throws Exception {
		// Neither id is checked, so an empty or null value is sent as given.
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("resourceId", resourceId);
		return NetManager.doPost("roadlenUserTakealookConsume", params, GlanceConsumeEntity.class);
	}

	@Override
	protected void onReleaseData(GlanceConsumeEntity data) {
		
	}

}

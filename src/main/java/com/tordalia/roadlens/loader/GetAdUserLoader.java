/*
 * Loads the advert list for one user by posting the user id to roadlenAppUserAdvertList through
 * NetManager.doPost and returning the reply as AdEntity.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.AdEntity;
import com.tordalia.roadlens.manager.NetManager;

import java.util.HashMap;

import evvirel.commons.ui.BaseTaskLoader;

public class GetAdUserLoader extends BaseTaskLoader<AdEntity> {
	private String userId;

	public GetAdUserLoader(Context context, String userId) {
		super(context);
		this.userId = userId;
	}

	@Override
	protected AdEntity loadInBackgroundImpl(boolean isUpdate) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Only the user id is sent; unlike the careyes requests, no token is added.
		map.put("userId", userId);
		return NetManager.doPost("roadlenAppUserAdvertList", map, AdEntity.class);
	}

	@Override
	protected void onReleaseData(AdEntity data) {

	}
}

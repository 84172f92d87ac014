/*
 * Fetches the alarm event list for one user and device: the constructor stores both ids, and
 * loadInBackgroundImpl posts them to the "roadlenUserPhoneAlarmEventList" action through
 * NetManager and returns the reply as an AlarmEntity.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.AlarmEntity;
import com.tordalia.roadlens.manager.NetManager;

import java.util.HashMap;
import java.util.Map;

import evvirel.commons.ui.BaseTaskLoader;

/**
 * 
 * 获取智能告警信息
 *
 */
public class GetAlarmLoader extends BaseTaskLoader<AlarmEntity>{
	
	private String userId;
	private String deviceId;

	public GetAlarmLoader(Context context,String userId, String deviceId) {
		super(context);
		this.userId = userId;
		this.deviceId = deviceId;
	}

	@Override
	protected AlarmEntity loadInBackgroundImpl(boolean isLaunch) throws Exception {
		// Both ids go in as given, even null, since nothing is checked before put.
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("deviceId", deviceId);
		return NetManager.doPost("roadlenUserPhoneAlarmEventList", params, AlarmEntity.class);
	}

	@Override
	protected void onReleaseData(AlarmEntity data) {
		
	}

}

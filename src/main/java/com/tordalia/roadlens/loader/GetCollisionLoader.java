/*
 * Loads the collision event resource list from the "roadlenDeviceHitEventResourceList" action,
 * filtered by device or by event log id, with the choice made at load time from the two ids given
 * to the constructor.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;
import android.text.TextUtils;

import com.tordalia.roadlens.entity.CollisionEntity;
import com.tordalia.roadlens.manager.NetManager;

import java.util.HashMap;
import java.util.Map;

import evvirel.commons.ui.BaseTaskLoader;

/**
 * 
 * 获取碰撞列表的网络请求,两个参数可以为空,当两个都不为空时,将按照deviceId来查询
 * 
 *
 */
public class GetCollisionLoader extends BaseTaskLoader<CollisionEntity> {

	private String deviceId;
	private String eventLogId;

	public GetCollisionLoader(Context context,String deviceId,String eventLogId) {
		super(context);
		this.deviceId = deviceId;
		this.eventLogId = eventLogId;
	}

	@Override
	protected CollisionEntity loadInBackgroundImpl(boolean isLaunch) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		// deviceId wins: with deviceId "d1" and eventLogId "e9" only deviceId=d1 is sent, and with
		// both null or empty the request goes out with no parameters at all.
		if( ! TextUtils.isEmpty(deviceId)){
			params.put("deviceId", deviceId);
		} else if( ! TextUtils.isEmpty(eventLogId)){
			params.put("eventLogId", eventLogId);
		}
		return NetManager.doPost("roadlenDeviceHitEventResourceList", params, CollisionEntity.class);
	}

	@Override
	protected void onReleaseData(CollisionEntity data) {

	}

}

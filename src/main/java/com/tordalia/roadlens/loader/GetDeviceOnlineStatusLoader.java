/*
 * Asks for one device's online status by posting its deviceId to
 * "roadlenGetVehicleDeviceOnlineStatus" and returning the reply as a DeviceOnlineStatusEnity; the
 * id is fixed at construction, so another device needs a new loader.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.DeviceOnlineStatusEnity;
import com.tordalia.roadlens.manager.NetManager;

import java.util.HashMap;
import java.util.Map;

import evvirel.commons.ui.BaseTaskLoader;

public class GetDeviceOnlineStatusLoader extends BaseTaskLoader<DeviceOnlineStatusEnity>{
	
	private String deviceId;

	public GetDeviceOnlineStatusLoader(Context context,String deviceId) {
		super(context);
		
		this.deviceId = deviceId;
	}

	@Override
	protected DeviceOnlineStatusEnity loadInBackgroundImpl(boolean isLaunch)
			throws Exception {
        Map<String, String> params = new HashMap<String, String>();
		params.put("deviceId", deviceId);
		return NetManager.doPost("roadlenGetVehicleDeviceOnlineStatus", params, DeviceOnlineStatusEnity.class);
	}

	@Override
	protected void onReleaseData(DeviceOnlineStatusEnity data) {
		
	}

}

/*
 * Loads extra vehicle information for one device by posting its deviceId to the
 * "roadlenDeviceVehicleOtherInfo" action and returning the reply as a CarInfoEntity; the id is
 * fixed at construction, so another device needs a new loader.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.CarInfoEntity;
import com.tordalia.roadlens.manager.NetManager;

import java.util.HashMap;
import java.util.Map;

import evvirel.commons.ui.BaseTaskLoader;

public class GetCarInfoLoader extends BaseTaskLoader<CarInfoEntity> {
	
	private String deviceId;
	
	public GetCarInfoLoader(Context context, String deviceId) {
		super(context);
		
		this.deviceId = deviceId;
	}

	@Override
	protected CarInfoEntity loadInBackgroundImpl(boolean isLaunch) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
		params.put("deviceId", deviceId);
		return NetManager.doPost("roadlenDeviceVehicleOtherInfo", params, CarInfoEntity.class);
	}

	@Override
	protected void onReleaseData(CarInfoEntity data) {
		
	}

}

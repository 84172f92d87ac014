/*
 * Loads the additional data-flux packages offered for one vehicle, posting its objId to
 * "roadlenAppGetVehicleAdditionFluxPackageList" and returning the list as a FlowBuyEntity, the
 * same entity type GetFlowBuyLoader pages through for usage logs.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.FlowBuyEntity;
import com.tordalia.roadlens.manager.NetManager;

import java.util.HashMap;
import java.util.Map;

import evvirel.commons.ui.BaseTaskLoader;

/**
 * 
 *加载车辆的附加流量套餐列表
 *
 */
public class GetFlowBuyListLoader extends BaseTaskLoader<FlowBuyEntity>{

	private String objId;

	public GetFlowBuyListLoader(Context context,String objId) {
		super(context);
		this.objId = objId;
	}

	@Override
	protected FlowBuyEntity loadInBackgroundImpl(boolean isLaunch) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("objId", objId);
		return NetManager.doPost("roadlenAppGetVehicleAdditionFluxPackageList", params, FlowBuyEntity.class);
	}

	@Override
	protected void onReleaseData(FlowBuyEntity data) {

	}

}

/*
 * Fetches the flux service contract for one object, posting the id under the key "objId" to
 * "roadlenObjFluxServiceContract" and returning the reply as a FluxServiceContractEntity; the id
 * is taken once in the constructor and reused for every load.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.FluxServiceContractEntity;
import com.tordalia.roadlens.manager.NetManager;

import java.util.HashMap;
import java.util.Map;

import evvirel.commons.ui.BaseTaskLoader;

public class GetFluxServiceContractLoader extends BaseTaskLoader<FluxServiceContractEntity> {
	
	private String objid;

	public GetFluxServiceContractLoader(Context context,String objid) {
		super(context);
		this.objid = objid;
	}

	@Override
	protected FluxServiceContractEntity loadInBackgroundImpl(boolean isLaunch)
			throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("objId", objid);
		return NetManager.doPost("roadlenObjFluxServiceContract", params, FluxServiceContractEntity.class);
	}

	@Override
	protected void onReleaseData(FluxServiceContractEntity data) {
		
	}

}

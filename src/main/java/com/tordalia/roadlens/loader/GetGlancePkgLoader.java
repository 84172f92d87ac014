/*
 * Loads the list of Takealook packages from "roadlenAppGetTakealookPackageList"; it needs no
 * input, so the request carries an empty parameter map, and the reply is read into a
 * FlowBuyEntity, the type also used for flux package lists.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.FlowBuyEntity;
import com.tordalia.roadlens.manager.NetManager;

import java.util.HashMap;

import evvirel.commons.ui.BaseTaskLoader;

/**
 * 获取看一看(Takealook)的套餐包列表
 *
 */
public class GetGlancePkgLoader extends BaseTaskLoader<FlowBuyEntity>{
	

	public GetGlancePkgLoader(Context context) {
		super(context);
	}

	@Override
	protected FlowBuyEntity loadInBackgroundImpl(boolean isLaunch) throws Exception {
		return NetManager.doPost("roadlenAppGetTakealookPackageList", new HashMap<String, String>(), FlowBuyEntity.class);
	}

	@Override
	protected void onReleaseData(FlowBuyEntity data) {
		
	}

}

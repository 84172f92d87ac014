/*
 * Loads the daily data-flux records of one vehicle and device for a given year and month, posting
 * all four constructor values to "roadlenAppVehicleDailyFluxRecordList" and returning the reply as
 * a DayFluxRecordEntity.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.DayFluxRecordEntity;
import com.tordalia.roadlens.manager.NetManager;

import java.util.HashMap;
import java.util.Map;

import evvirel.commons.ui.BaseTaskLoader;

public class GetDayFluxRecordLoader extends BaseTaskLoader<DayFluxRecordEntity>{
	private String objId;
	/**年份*/
	private String recYear;
	/**月份*/
	private String recMonth;
	private String deviceId;
	public GetDayFluxRecordLoader(Context context,String objId,String deviceId,String recYear,String recMonth) {
		super(context);
		this.objId = objId;
		this.recYear = recYear;
		this.recMonth = recMonth;
		this.deviceId = deviceId;
	}

	@Override
	protected DayFluxRecordEntity loadInBackgroundImpl(boolean isLaunch)
			throws Exception {
		// Year and month stay strings and pass through unchanged, so their format is whatever the
		// caller supplies; no value is checked, and a null goes into the map as is.
		Map<String, String> params = new HashMap<String, String>();
		params.put("objId", objId);
		params.put("deviceId", deviceId);
		params.put("recYear", recYear);
		params.put("recMonth", recMonth);
		
		return NetManager.doPost("roadlenAppVehicleDailyFluxRecordList", params, DayFluxRecordEntity.class);
	}

	@Override
	protected void onReleaseData(DayFluxRecordEntity data) {
		
	}

}

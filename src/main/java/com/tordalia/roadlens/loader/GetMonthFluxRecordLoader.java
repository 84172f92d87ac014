/*
 * Pages through one vehicle's monthly flux records, ten per request. Each page load stores the
 * server's total record count in dataCount; merge appends new records to those already held and
 * carries that total, and deliverLoadedResult turns it into a page count before the base class
 * delivers the result.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.MonthFluxRecord;
import com.tordalia.roadlens.entity.MonthFluxRecordEntity;
import com.tordalia.roadlens.manager.NetManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import evvirel.commons.ui.BaseTaskPageLoader;
import evvirel.commons.ui.LoaderResult;

public class GetMonthFluxRecordLoader extends BaseTaskPageLoader<MonthFluxRecordEntity>{
	
	private String objid;
	private int dataCount;

	public GetMonthFluxRecordLoader(Context context,String objid) {
		super(context);
		this.objid = objid;
	}

	@Override
	protected MonthFluxRecordEntity loadPageInBackground(boolean initLoad, int start, int pageIndex)
			throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("objId", objid);
		// Sends the zero-based page number and a page size of "10"; this size has to match the
		// divisor in deliverLoadedResult or the page count goes wrong.
		MonthFluxRecordEntity result = NetManager.doPost("roadlenAppVehicleMonthFluxRecordList", params, (pageIndex-1)+"", 10+"" ,MonthFluxRecordEntity.class);
		dataCount = result.totalRecordNum;
		return result;
	}

	@Override
	protected void onReleaseData(MonthFluxRecordEntity data) {
	}

	@Override
	protected int getCount(MonthFluxRecordEntity items) {
		return items.detail.fluxRecordList.size();
	}

	@Override
	protected MonthFluxRecordEntity merge(MonthFluxRecordEntity oldItems, MonthFluxRecordEntity newItems) {
		MonthFluxRecordEntity result = new MonthFluxRecordEntity();
		if(oldItems.detail.fluxRecordList != null && newItems.detail.fluxRecordList != null){
			ArrayList<MonthFluxRecord> tempList = new ArrayList<MonthFluxRecord>();
			tempList.addAll(oldItems.detail.fluxRecordList);
			tempList.addAll(newItems.detail.fluxRecordList);
			result.detail = newItems.detail;
			// newItems.detail is reused and gets the combined list; with either list null, only
			// totalRecordNum is set.
			result.detail.fluxRecordList = tempList;
		}
		result.totalRecordNum = dataCount;
		return result;
	}
	
	@Override
	protected void deliverLoadedResult(LoaderResult<MonthFluxRecordEntity> data) {
		// 每页10条,由总记录数算出页数
		if(dataCount % 10 == 0){
			// Exact multiple: 20 records give 2 pages, and 0 records give 0 pages.
			setPageCount(dataCount / 10 );
		} else {
			// A remainder needs one more page: 23 records give 23 / 10 + 1 = 3 pages.
			setPageCount(dataCount / 10 +1);
		}
		super.deliverLoadedResult(data);
	}
}

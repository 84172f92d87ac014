/*
 * Pages through the log of additional flux packages used by one vehicle. Each page load stores the
 * server's page count in pages; merge appends the new page's entries to those already held, and
 * deliverLoadedResult hands pages to setPageCount before the base class delivers the result.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.FlowBuy;
import com.tordalia.roadlens.entity.FlowBuyEntity;
import com.tordalia.roadlens.manager.NetManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import evvirel.commons.ui.BaseTaskPageLoader;
import evvirel.commons.ui.LoaderResult;

public class GetFlowBuyLoader extends BaseTaskPageLoader<FlowBuyEntity>{

	private String vehicleId;
	private int pages;

	public GetFlowBuyLoader(Context context,String vehicleId) {
		super(context);
		this.vehicleId = vehicleId;
	}

	@Override
	protected FlowBuyEntity loadPageInBackground(boolean initLoad, int start, int pageIndex) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("vehicleId", vehicleId);
		// 服务端页码从0开始
		FlowBuyEntity result = NetManager.doPost("roadlenVehicleUseAdditionFluxPackageLogList", params, (pageIndex-1)+"" ,FlowBuyEntity.class);
		pages = result.pages;
		return result;
	}

	@Override
	protected void onReleaseData(FlowBuyEntity data) {
	}

	@Override
	protected int getCount(FlowBuyEntity items) {
		return items.detail.packageLogList.size();
	}

	@Override
	protected FlowBuyEntity merge(FlowBuyEntity oldItems, FlowBuyEntity newItems) {
		FlowBuyEntity result = new FlowBuyEntity();
		if(oldItems.detail.packageLogList != null && newItems.detail.packageLogList != null){
			ArrayList<FlowBuy> tempList = new ArrayList<FlowBuy>();
			tempList.addAll(oldItems.detail.packageLogList);
			tempList.addAll(newItems.detail.packageLogList);
			// newItems.detail is reused rather than copied, so its list is replaced by the
			// combined one; if either list is null, no detail is copied and the result carries
			// only pages.
			result.detail = newItems.detail;
			result.detail.packageLogList = tempList;
		}
		result.pages = pages;
		return result;
	}
	
	@Override
	protected void deliverLoadedResult(LoaderResult<FlowBuyEntity> data) {
		// A negative count is not passed to setPageCount.
		if(pages >-1){	
			setPageCount(pages);
		}
		super.deliverLoadedResult(data);
	}


}

/*
 * Pages through one user's Takealook consumption log. Each page load stores the server's page
 * count in pages; merge joins the entries of earlier and new pages into one entity, and
 * deliverLoadedResult hands that count to setPageCount before the base class delivers the result.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.GlanceRecord;
import com.tordalia.roadlens.entity.GlanceRecordEntity;
import com.tordalia.roadlens.manager.NetManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import evvirel.commons.ui.BaseTaskPageLoader;
import evvirel.commons.ui.LoaderResult;

public class GetGlanceRecordLoader extends BaseTaskPageLoader<GlanceRecordEntity> {
	
	private String userId;
	private int pages;

	public GetGlanceRecordLoader(Context context,String userId) {
		super(context);
		this.userId = userId ;
	}

	@Override
	protected int getCount(GlanceRecordEntity items) {
		// Counts only the entries of the entity given and expects its detail and list to be set.
		return items.detail.packageLogList.size();
	}

	@Override
	protected GlanceRecordEntity loadPageInBackground(boolean initLoad, int start, int pageIndex)
			throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		// 服务端页码从0开始
		GlanceRecordEntity result = NetManager.doPost("roadlenUserTakealookConsumeLogList", params, (pageIndex-1)+"" ,GlanceRecordEntity.class);
		pages = result.pages;
		return result;
	}

	@Override
	protected void onReleaseData(GlanceRecordEntity data) {
		
	}
	
	@Override
	protected GlanceRecordEntity merge(GlanceRecordEntity oldItems, GlanceRecordEntity newItems) {
		GlanceRecordEntity result = new GlanceRecordEntity();
		if(oldItems.detail.packageLogList != null && newItems.detail.packageLogList != null ){
			ArrayList<GlanceRecord> tempList = new ArrayList<GlanceRecord>(); 
			tempList.addAll(oldItems.detail.packageLogList);
			tempList.addAll(newItems.detail.packageLogList);
			// newItems.detail is reused rather than copied, so its list becomes the combined one;
			// when either list is null the result gets only the page count.
			result.detail = newItems.detail;
			result.detail.packageLogList = tempList;
		}
		result.pages = pages;
		return result;
	}
	
	@Override
	protected void deliverLoadedResult(LoaderResult<GlanceRecordEntity> data) {
		// Negative counts are skipped so setPageCount is not given one.
		if(pages > -1 ){
			setPageCount(pages);
		}
		super.deliverLoadedResult(data);
	}

}

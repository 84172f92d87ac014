/*
 * Builds the list of downloaded files from the local database rather than the network: at load
 * time it reads the current device id from SPManager through the stored context and wraps the rows
 * from DataBaseManager.queryDownloadedInfo in a new DownloadedCatagory.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.DownloadedCatagory;
import com.tordalia.roadlens.manager.DataBaseManager;
import com.tordalia.roadlens.manager.SPManager;

import java.util.ArrayList;

import evvirel.commons.ui.BaseTaskLoader;

public class GetDownloadedLoader extends BaseTaskLoader<DownloadedCatagory> {
	
	private Context mContext = null;

	public GetDownloadedLoader(Context context) {
		super(context);
		mContext = context;
	}
	
	@Override
	protected DownloadedCatagory loadInBackgroundImpl(boolean isLaunch)
			throws Exception {
		DownloadedCatagory entity = new DownloadedCatagory(); 
		new ArrayList<>();
		entity.fileResources = DataBaseManager.queryDownloadedInfo(SPManager.getDeviceId(mContext));
		return entity;
	}

	@Override
	protected void onReleaseData(DownloadedCatagory data) {

	}

}

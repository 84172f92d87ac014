/*
 * Stops every download and upload in PhotoDownloadService whenever a broadcast arrives while the
 * device has no network connection.
 */
package com.tordalia.roadlens.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tordalia.roadlens.service.PhotoDownloadService;
import com.tordalia.roadlens.util.net.NetUtil;

public class NetChangeReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		if(!NetUtil.isConnected(context)){
			PhotoDownloadService.stopAllDownloadAndUpload() ;
		}
	}
}

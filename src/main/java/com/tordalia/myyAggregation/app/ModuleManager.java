package com.tordalia.myyAggregation.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.tordalia.myyAggregation.activity.CameraActivity;
import com.tordalia.myyAggregation.activity.MyyMapActivity;
import com.tordalia.myyAggregation.bean.Auth;

/**
 * 模块入口: the host app sets auth and calls inModule / inModuleCameraPreview with the signed-in
 * user. The module's requests read auth and userId from here; the map and the camera keep the
 * user's position in curlat/curlng and the search keeps the chosen place in latLng.
 */
public class ModuleManager {
	public static String userId;
	public static Auth auth;
	public static double curlat, curlng;
	public static LatLng latLng;

	/**
	 * 进入模块首页 (路况地图)
	 */
	public static void inModule(Activity activity, String userId) {
		ModuleManager.userId = userId;
		activity.startActivity(new Intent(activity, MyyMapActivity.class));
	}

	/**
	 * 直接进入拍摄页
	 */
	public static void inModuleCameraPreview(Activity activity, String userId) {
		ModuleManager.userId = userId;
		CameraActivity.gotoCameraPreview(activity);
	}

	/**
	 * 定位一次: a fix goes to curlat/curlng, then to the listener (may be null). The caller destroys
	 * the client.
	 */
	public static AMapLocationClient locate(Context context, final AMapLocationListener then) {
		AMapLocationClient client = new AMapLocationClient(context);
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setOnceLocation(true);
		client.setLocationOption(option);
		client.setLocationListener(new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation location) {
				if (location == null || location.getErrorCode() != 0) {
					return;
				}
				curlat = location.getLatitude();
				curlng = location.getLongitude();
				if (then != null) {
					then.onLocationChanged(location);
				}
			}
		});
		client.startLocation();
		return client;
	}
}

/*
 * Process-wide static holder for the SDK's context, default path, role and camera data. initialize
 * must run first, because getLocalWifiIpAddress and VdrClientManager's receiver registration both
 * read the stored context.
 */
package com.ixlerex.vdrsdk;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.quaravia.sipua.SipUaService;

public final class SDKInitializer {

	private static final String TAG = "SDKInitializer";
	public static final int SDK_ROLE_CAR = 0;
	public static final int SDK_ROLE_APP = 1;
	/**
	 * Set by initialize to SDK_ROLE_CAR or SDK_ROLE_APP; the value is stored without any check.
	 */
	private static int mRole;
	public static int getRole() {
		return mRole;
	}
	private static Context mContext;
	private static String mDefaultPath = "";

	public static void initialize(Context context, String defaultPath, int role) {
		mContext = context;
		mDefaultPath = defaultPath;
		mRole = role;

		// Every initialize call also starts the SIP user-agent service.
		context.startService(new Intent(context, SipUaService.class));
		Log.i(TAG, "sip ua applicatin oncreate");
	}
	
	public static Context getContext() {
		return mContext;
	}
	
	public static String getDefaultPath() {
		return mDefaultPath;
	}

	public static String getLocalWifiIpAddress() {
		WifiManager wifiMgr = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
		// Returns an empty string when Wi-Fi is disabled.
		if (wifiMgr.isWifiEnabled()) {
			WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
			return intToIp(wifiInfo.getIpAddress());
		}
		return "";
	}

	/**
	 * Prints the lowest byte first, so 0x0100A8C0 gives 192.168.0.1. Masking each shifted byte
	 * with 0xFF keeps negative ints correct.
	 */
	private static String intToIp(int i) {
		return (i & 0xFF) + "." + ((i >> 8)& 0xFF) + "." + 
				((i >> 16)& 0xFF) + "." + (i >> 24 & 0xFF);
	}

	/**
	 * Only stored and read through the setter and getter; no camera is opened here.
	 */
	private static Camera.CameraInfo mCameraInfo;
	public static Camera.CameraInfo getCameraInfo() {
		return mCameraInfo;
	}
	public static void setCameraInfo(Camera.CameraInfo cameraInfo) {
		mCameraInfo = cameraInfo;
	}

	private static Camera.Parameters mCameraParameters;
	public static Camera.Parameters getCameraParameters() {
		return mCameraParameters;
	}
	public static void setCameraParameters(Camera.Parameters cameraParameters) {
		mCameraParameters = cameraParameters;
	}
}

/*
 * Answers Wi‑Fi questions for the app: whether Wi‑Fi is connected, the current network name, and
 * whether that name starts with the WIFISSID prefix. isRoadWifi repeats the connection test of
 * isWifiConnect. When Wi‑Fi is up, it stores the gateway address in NetManager.CAREYES_IP before
 * checking the name. On API 27 the name is read from the active network's extra info; on other
 * levels it comes from WifiManager.
 */
package com.tordalia.roadlens.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.tordalia.roadlens.fragment.RoadLensHomeFragment;
import com.tordalia.roadlens.manager.NetManager;

import evvirel.commons.util.LogManager;

public class RoadLensUtils {
	/**
	 * Prefix a connected network's name must start with for isRoadWifi to return true.
	 */
	private static final String WIFISSID="路眼";
    public static String getWifissid(Context context) {
    	// Stays empty when Wi‑Fi is not connected or no name can be read.
    	String wifissid="";

	        if (isWifiConnect(context)) {
				if (Build.VERSION.SDK_INT == 27) {
					ConnectivityManager connMgr = (ConnectivityManager) context
							.getSystemService(context.CONNECTIVITY_SERVICE);
					NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
					if(activeInfo != null && activeInfo.getExtraInfo() != null) {
						// Names are reported wrapped in quote characters, so every quote is
						// removed; for example, "Home" in quotes becomes Home.
						wifissid = activeInfo.getExtraInfo().contains("\"") ? activeInfo.getExtraInfo().replace("\"", "")
								: activeInfo.getExtraInfo();
					}
				} else {
					WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

					WifiInfo wi = wm.getConnectionInfo();
					DhcpInfo di = wm.getDhcpInfo();
					if (!TextUtils.isEmpty(wi.getSSID()) && wi != null) {
						wifissid = wi.getSSID().contains("\"") ? wi.getSSID().replace("\"", "") : wi.getSSID();
					}
				}
				 }
    	return wifissid;
    }
    public static boolean isWifiConnect(Context context) {
		boolean result = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// From Lollipop on, this scans all networks and stops at the first Wi‑Fi entry. The result
		// is true only if that entry is both available and connected, so any later Wi‑Fi entry is
		// never checked.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			// connectivityManager.getAllNetworks后一个版本才加入的方法
			Network[] networks = connectivityManager.getAllNetworks();
			if (networks != null) {
				for (Network network : networks) {
					NetworkInfo info = connectivityManager.getNetworkInfo(network);
					if (info != null) {
						if (info.getType() == ConnectivityManager.TYPE_WIFI) {
							if (info.isAvailable() && info.isConnected()) {
								result = true;
							}
							break;
						}
					}
				}
			} else {
				result =  false;
			}
		} else {
			// Older API levels ask for the Wi‑Fi network by type directly.
			NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (info != null) {
				result = info.isAvailable() && info.isConnected();
			} else {
				result = false;
			}
		}
		return result;
	}
    public static  boolean isRoadWifi(Context context) {
		boolean isConnected = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			// connectivityManager.getAllNetworks后一个版本才加入的方法
			Network[] networks = connectivityManager.getAllNetworks();
			if (networks != null) {
				for (Network network : networks) {
					NetworkInfo info = connectivityManager.getNetworkInfo(network);
					if (info != null) {
						if (info.getType() == ConnectivityManager.TYPE_WIFI) {
							if (info.isAvailable() && info.isConnected()) {
								isConnected = true;
							}
							break;
						}
					}
				}
			} else {
				isConnected =  false;
			}
		} else {
			NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (info != null) {
				isConnected = info.isAvailable() && info.isConnected();
			} else {
				isConnected = false;
			}
		}
		if (isConnected) {
			WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

			WifiInfo wi = wm.getConnectionInfo();
			DhcpInfo di = wm.getDhcpInfo();
			// This is written as soon as Wi‑Fi is connected, even when the name check below fails,
			// so CAREYES_IP holds the latest gateway. formatIpAddress reads the int low byte
			// first; for example, 0x0101A8C0 gives 192.168.1.1.
			NetManager.CAREYES_IP = Formatter.formatIpAddress(di.gateway);
			String ssid = wi.getSSID();
			LogManager.logE(RoadLensHomeFragment.class, "ssid=" + ssid);
			String ip = Formatter.formatIpAddress(di.gateway);
			LogManager.logE(RoadLensHomeFragment.class, "gateway ip=" + ip);
			LogManager.logE(RoadLensHomeFragment.class, "CAREYES_IP =" + NetManager.CAREYES_IP);
			if(Build.VERSION.SDK_INT == 27) {
				ConnectivityManager connMgr = (ConnectivityManager) context
						.getSystemService(context.CONNECTIVITY_SERVICE);
				NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
				if(activeInfo != null && activeInfo.getExtraInfo() != null) {
					String wifissid = activeInfo.getExtraInfo().contains("\"") ? activeInfo.getExtraInfo().replace("\"", "")
							: activeInfo.getExtraInfo();
					// Lowercasing before the prefix test makes any Latin letters case-insensitive.
					// A name that cannot be read counts as not matching, so the method returns
					// false.
					if (wifissid.toLowerCase().startsWith(WIFISSID)) {
						isConnected = true;
					} else {
						isConnected = false;
					}
				}else {
					isConnected = false;
				}
			}else {
				if (!TextUtils.isEmpty(wi.getSSID()) && wi != null){
					String wifissid = wi.getSSID().contains("\"") ? wi.getSSID().replace("\"", ""):wi.getSSID();
					if (wifissid.toLowerCase().startsWith(WIFISSID)) {
						isConnected = true;
					} else {
						isConnected = false;
					}
				}else{
					isConnected = false;
				}
			}

		}
		return isConnected;
	}
}

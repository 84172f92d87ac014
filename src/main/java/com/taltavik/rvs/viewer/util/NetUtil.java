package com.taltavik.rvs.viewer.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.taltavik.rvs.internal.AvsLog;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class NetUtil {
    private static final String TAG = "NetUtil";

    public static String getWifiIp(Context ctx) {
        WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            return "0.0.0.0";
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        int ipAddress = info.getIpAddress();
        // A zero address from the connection info falls back to the DHCP info, and if that is also
        // 0 the result is 0.0.0.0.
        if (ipAddress == 0) {
            ipAddress = wifiManager.getDhcpInfo().ipAddress;
        }
        return intToIp(ipAddress);
    }

    public static String getLocalIp() {
        String ip = "0.0.0.0";
        try {
            // Interfaces and addresses are scanned in enumeration order and the first non-loopback
            // IPv4 address wins; IPv6 addresses are skipped, and any exception is logged and
            // leaves 0.0.0.0.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            AvsLog.e(NetUtil.class, "getLocalIp()", "get ip fail:" + ex.getMessage());
        }

        return ip;
    }

    private static String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }

}

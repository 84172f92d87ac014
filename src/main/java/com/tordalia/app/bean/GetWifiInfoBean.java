/*
 * Holds the device's Wi-Fi details under detail: device number, SSID, password, current usage and
 * status, all as strings.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class GetWifiInfoBean extends OFBaseBean {

	public Detail detail;
	public static class Detail {
		/** .设备编号*/
		public String deviceId;
		/**wifi密码*/
		public String wifiPassword;
		/**wifi当前流量*/
		public String wifiOutflow;
		/**wifi号*/
		public String wifiSSID;
		/**wifi状态*/
		public String wifiStatus;
	}
}

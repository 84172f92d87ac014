/*
 * Holds under detail a device ID linked to a vehicle VIN, with the link time as a string.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class GetDeviceAssistRelateBean extends OFBaseBean {

	public Detail detail;
	public static class Detail {
	    /** 设备ID	     */
		public String deviceId;
		public String vin;
		public String relatedTime;
	}
	
	
}

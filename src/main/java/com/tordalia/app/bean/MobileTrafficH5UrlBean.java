/*
 * Holds under detail two URL strings, the H5 traffic page address and redirectUrl.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class MobileTrafficH5UrlBean extends OFBaseBean {

	public Detail detail;
	public static class Detail {
		/** .移动流量h5地址*/
		public String mobileTrafficH5Url;
		public String redirectUrl;
	}
	
	
}

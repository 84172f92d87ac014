/*
 * Holds under detail one flag string, isSupportGuiZhouService, which is not decoded here.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class IsSupportServiceBean extends OFBaseBean{
	public DetailBean detail;
	
	public static class DetailBean {
		public String isSupportGuiZhouService;
	}
}

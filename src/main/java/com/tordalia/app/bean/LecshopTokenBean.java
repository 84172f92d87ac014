/*
 * Holds under detail one token string, lecshopToken.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class LecshopTokenBean extends OFBaseBean{
	public DetailBean detail;
	
	public static class DetailBean {
		public String lecshopToken;
	}
}

package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/**
 * 资讯范围. "2" leaves the search bar hidden.
 */
public class CmsDeptScopeBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		public String carsOnsaleScope;
		public String activityScope;
	}
}

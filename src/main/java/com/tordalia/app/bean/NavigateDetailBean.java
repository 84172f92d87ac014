/*
 * Carries one dispatch detail: a status, an address, and start and end coordinates, all as
 * strings.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/**
 * 获取派单详情Bean
 */
public class NavigateDetailBean extends OFBaseBean {

	public NavigateFromToBean detail;//返回的json包含detail子json对象

	/**
	 * Inner class, so an instance needs an enclosing NavigateDetailBean.
	 */
	public class NavigateFromToBean {

		public String address;

		public String fromLat;

		public String fromLon;

		public String status;

		public String toLat;

		public String toLon;
	}

}

/*
 * Holds under detail a wrapper whose dataList carries brands, each with an id, logo path, name and
 * sortTag string.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

public class HotBrandInfoListbean extends OFBaseBean {

	public HotBrandInfoList detail;

	public class HotBrandInfoList {

		public List<HotBrandInfo> dataList;
	}

	public class HotBrandInfo {
		public String id;
		public String logoPath;
		public String name;
		public String sortTag;
	}
}

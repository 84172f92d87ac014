/*
 * Holds a list of repair corporations under detail.corpList, each given as a name, an icon and a
 * url string.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

public class RepairBean extends OFBaseBean{

	public Detail detail;
	
	public static class Detail {
		
		public List<Repair> corpList;
	}
	
	public static class Repair {
		
		public String name;
		public String icon;
		public String url;
		
	}

}

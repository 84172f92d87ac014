/*
 * Holds under detail a list of insurers, each with a name, an icon and a link string, but no ID.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

public class InsureCorpListBean extends OFBaseBean {
	public Detail detail;
	
	public static class Detail {
		public List<Insure> corpList;
	}
	
	public static class Insure {
		public String name;
		public String insureIcon;
		public String insureUrl;
	}
}

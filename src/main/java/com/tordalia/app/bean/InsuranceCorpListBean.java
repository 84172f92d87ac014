/*
 * Holds under detail a list of insurance companies, each with only a corpId and a name.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

public class InsuranceCorpListBean extends OFBaseBean {

	public Detail detail;
	public static class Detail {
		public ArrayList<CorpInfo> corpList;
	}
	
	public static class CorpInfo {
		public String corpId;
		public String name;
	}
}

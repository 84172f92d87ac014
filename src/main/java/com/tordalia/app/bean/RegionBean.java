/*
 * Forms a three-level region tree: each level has a code and label, the lower two levels also have
 * an adCode, and the lowest level has no children.
 */
package com.tordalia.app.bean;

import java.util.List;

public class RegionBean {

	public String code;

	public String label;

	public List<SubRegionBeanX> subRegion;

	public static class SubRegionBeanX {


		public String code;

		public String label;

		public String adCode;

		public List<SubRegionBean> subRegion;

		public static class SubRegionBean {

			public String code;

			public String label;

			public String adCode;




		}
	}
}

/*
 * Gson-mapped response extending BaseBean whose exposed detail carries a list of PolyPoint entries
 * in gridList.
 */
package com.tordalia.myyAggregation.bean;

import com.tordalia.myyAggregation.net.BaseBean;
import com.google.gson.annotations.Expose;

import java.util.List;

public class roadlenMapRegionResourceGroupBean extends BaseBean {

	@Expose
	public Detail detail;

	public static class Detail {
		public List<PolyPoint> gridList;

	}

}

/*
 * Province and city tree: each province in detail.provinceList lists its own cities.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

/**
 * 省市列表
 */
public class CityBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		public ArrayList<ProvinceInfo> provinceList;
	}

	public static class ProvinceInfo {
		public String provinceId;
		public String provinceName;
		public ArrayList<CityInfo> cityList;
	}

	/**
	 * Carries no province id; its province is the ProvinceInfo whose cityList holds it.
	 */
	public static class CityInfo {
		public String cityId;
		public String cityName;
	}
}

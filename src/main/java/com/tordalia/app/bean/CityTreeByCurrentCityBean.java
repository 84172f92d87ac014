package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 城市树, grouped by the first pinyin letter of the city name. detail is passed to the city
 * picker as a Serializable extra, so every level is Serializable.
 */
public class CityTreeByCurrentCityBean extends OFBaseBean {

	public Detail detail;

	public static class Detail implements Serializable {
		private static final long serialVersionUID = 1L;

		public List<ProvinceInfo> letterList;
	}

	public static class ProvinceInfo implements Serializable {
		private static final long serialVersionUID = 2L;

		public String letter;
		public List<CityInfo> cityList;
	}

	public static class CityInfo implements Serializable {
		private static final long serialVersionUID = 3L;

		public String cityId;
		public String cityName;
		public String provinceId;
	}
}

/*
 * Lists provinces, each with its cities; a city carries its plate prefix, the required vin and
 * engine-number lengths, and phone requirement flags.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.io.Serializable;
import java.util.List;

public class QueryAllCityBean extends OFBaseBean implements Serializable{
	
	
	/**
	 * The 1L, 2L and 3L ids differ by class; keep each one stable, since a mismatch makes reading
	 * previously serialized copies throw InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	public List<DetailBean> detail;

	public static class DetailBean implements Serializable{
		
		private static final long serialVersionUID = 2L;

		public String province;

		public List<ListBean> list;

		public int provinceId;

		public String needPhone;

		public static class ListBean implements Serializable{
			
			private static final long serialVersionUID = 3L;

			public String city;

			public int cityId;

			public String cityPrefix;

			public String vinLength;

			public String engineNoLength;

			public String province;

			public int provinceId;

			public String proviceNeedPhone;

		}
	}
}

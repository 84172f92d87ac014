/*
 * Lists styles under detail.styleList.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

public class VehicleStyleListBean extends OFBaseBean {
	public VehicleStyleList detail;
	
	public static class VehicleStyleList{
		public List<VehicleStyle> styleList;
	}

	public static class VehicleStyle {
		public String styleId;
		public String styleName;
		public String transmissionType;
		public String displacement;

		/**
		 * Returns only styleName, so string conversion of a style shows its name, and a null
		 * styleName returns null.
		 */
		@Override
		public String toString() {
			return styleName;
		}

	}
}

/*
 * Lists vehicle products under detail.productList, with the same fields as a series entry.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

public class VehicleProductListBean extends OFBaseBean {
	public VehicleProductList detail;

	public static class VehicleProductList {
		public List<VehicleProduct> productList;
	}

	public static class VehicleProduct {
		public String priceRange;
		public String displacementList;
		public String parentName;
		public String level;
		public String galleryCount;
		public String name;
		public String imageUrl;
		public String id;

		/**
		 * Returns only the name, so string conversion of a product shows just its name, and a null
		 * name returns null.
		 */
		@Override
		public String toString() {
			return name;
		}

	}
}

/*
 * Holds the same brand fields as a brandList under detail. VehicleBrandList and VehicleBrand are
 * inner, non-static classes, so each instance needs an enclosing VehicleBrandListbean.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

public class VehicleBrandListbean extends OFBaseBean {
	public VehicleBrandList detail;
	
	public class VehicleBrandList{
		public List<VehicleBrand> brandList;
	}
	
	public class VehicleBrand{
		public String logoPath;
		public String name;
		public String id;
		public String sortTag;
	}
}

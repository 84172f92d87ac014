/*
 * Response body for a vehicle search by point, holding the returned vehicles under detail.
 */
package com.tordalia.app.haoxiangche.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

public class HxcFindServiceVehicleListByPointBean extends OFBaseBean{
	public Detail detail;
	
	public static class Detail{
		public ArrayList<Vehicle> serviceVehicleList;
	}
}

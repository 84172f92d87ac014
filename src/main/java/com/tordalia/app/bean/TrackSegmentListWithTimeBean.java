/*
 * Holds a trip summary under detail: total mileage, total fuel, average fuel and fuel cost as
 * strings, with the segments as RoadSegItem entries in segList.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

public class TrackSegmentListWithTimeBean extends OFBaseBean{
	
	public Detail detail;
	
	public static class Detail{
		
		/**
		 * 总里程
		 */
		public String totalMileAge;
		
		/**
		 * 总耗油量
		 */
		public String totalFuelAge;
		
		public String averageFuel;
		
		public String fuelCost;
		
		public ArrayList<RoadSegItem> segList;
	}

}

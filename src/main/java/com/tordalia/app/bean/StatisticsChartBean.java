/*
 * Holds driving statistics. detail has totals for mileage, fuel and cost plus the vehicle, and
 * dayList gives per-day values as StatisticsChart entries. Numbers are stored as strings, and the
 * getters convert them with Double.parseDouble on each call.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

public class StatisticsChartBean extends OFBaseBean{
	
	
	public Detail detail;
	public static class Detail {
		
		public String dayMile;
		
		public String dayFuel;
		
		public String hKMFuel;;
		
		public String fuelCost;
		
		public String fuel; 
		
		public String pic;
		
		public String mile;
		public String vehiclePlateNo;
		public String time;
		public String vehicleId;;
		
		public ArrayList<StatisticsChart> dayList;
		
		/**
		 * These getters parse on every call with no caching or fallback. A null field throws
		 * NullPointerException, and text such as "" or "12km" throws NumberFormatException. "12.5"
		 * yields 12.5 boxed as a Double, and surrounding whitespace is accepted.
		 */
		public Double getDayMile(){
			return Double.parseDouble(dayMile);
		}
		
		public Double getFuel(){
			return Double.parseDouble(fuel);
		}
		
		public Double getDayFuel(){
			return Double.parseDouble(dayFuel);
		}
		
		public  Double getFuelCost(){
			return Double.parseDouble(this.fuelCost);
		}
		
		public  Double getHKMFuel(){
			return Double.parseDouble(this.hKMFuel);
		}
		
		public Double getMile(){
			return Double.parseDouble(this.mile);
		}
		
	}
	
	public static class StatisticsChart{
		
		public String day;
		public String dayFuel;
		public String hKMFuel;
		public String fuelCost;
		public String time;
		public String dayMile;
		
		/**
		 * Parses the same way as the Detail getters. day and time have no getter and stay strings.
		 */
		public Double getDayFuel(){
			return Double.parseDouble(this.dayFuel);
		}
		
		public Double getDayMile(){
			return Double.parseDouble(this.dayMile);
		}
		
		public Double getHKMFuel(){
			return Double.parseDouble(this.hKMFuel);
		}
		
		public Double getFuelCost(){
			return Double.parseDouble(this.fuelCost);
		}
		
	}
}

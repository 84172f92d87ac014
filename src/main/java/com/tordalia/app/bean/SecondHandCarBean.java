/*
 * Holds a used-car listing. detail describes one car with its pictures as the picUrl array, and
 * vehicleList carries other cars as SecondHandCar summaries. Prices, age, mileage and dates are
 * kept as strings, so comparisons need parsing first.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

public class SecondHandCarBean extends OFBaseBean{

	
	public Detail detail;
	public static class Detail {
		
		public String[] picUrl;
		public String age;
		public String producingDate;
		public String color;
		public String recUid;
		public String innerColor;
		public String transmissionType;
		public String driveType;
		public String fuelType;
		public String source;
		public String vehicleDesc;
		public String price;
		public String marketPrice;
		public String distanceRun;
		public String licenseDate;
		public String deptId;
		public String mobilephone;
		public String displacement;
		public String producingArea;
		
		/**
		 * 品牌名称
		 */
		public String productName;
		public String cityName;
		public String publishTime;
		/**
		 * These entries repeat most Detail fields but give pictures as picUrl plus picUrl1 to
		 * picUrl3 rather than an array. They omit source, deptId and vehicleDesc.
		 */
		public ArrayList<SecondHandCar> vehicleList;
	}
	
	public static class SecondHandCar {
		
		
		public String age;
		public String producingDate;
		public String color;
		public String innerColor;
		public String transmissionType;
		public String driveType;
		public String fuelType;
		public String price;
		public String distanceRun;
		public String licenseDate;
		public String displacement;
		public String producingArea;
		/**
		 * 品牌名称
		 */
		public String productName;
		/**
		 * 二手车车辆id
		 */
		public String recUid;
		public String cityName;
		/**
		 * 主要
		 */
		public String picUrl;
		public String picUrl1;
		public String picUrl2;
		public String picUrl3;
		/**
		 * 手机号
		 */
		public String mobilephone;
		
		/**
		 * 车系推荐,二手车车辆发布时间
		 */
		public String publishTime;
		
		public String marketPrice;
	}

}

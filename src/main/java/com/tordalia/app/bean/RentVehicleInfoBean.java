/*
 * Holds one rental vehicle's details under detail: its department, city and contact, its
 * specification, daily and monthly prices, deposit, overage fees and an array of picture URLs.
 * Prices and fees are kept as strings, so numeric use needs parsing.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class RentVehicleInfoBean extends OFBaseBean{

	public static class Detail { 
		public String deptName;
		public String cityName;
		public String mobilephone;
		public String color;                // 车身颜色
		public String driveMode;        // 驱动模式。1两驱；2四驱
		public String transmissionType; // 变速类型
		public String engineDisplacement;// 排量
		public String monthRentPrice;       // 月租价格
		public String dailyRentPrice;       // 日租价格
		public String[] picUrl;
		public String vehicleDesc;
		public String deposit;              // 押金
		public String mileoutPrice;         // 超公里费用
		public String timeoutPrice;         // 超时费用
	}
	
	public Detail detail;
}

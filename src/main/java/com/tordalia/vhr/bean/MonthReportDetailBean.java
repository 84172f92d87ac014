/*
 * Response bean for a single monthly report. It is a flat DetailEntity of driving, fuel,
 * inspection, violation, insurance and valuation figures, plus one nested maintenance record and
 * one nested repair record. Every figure is stored as a String, so callers parse numbers and times
 * themselves.
 */
package com.tordalia.vhr.bean;

import com.tordalia.network.OFBaseBean;

public class MonthReportDetailBean extends OFBaseBean {

	public DetailEntity detail;

	public static class DetailEntity {
		public String recId;
		public String userId;
		public String licensePlateNo;
		public String readStatus;
		public String reportMonth;
		public String rescueCount;
		public String insuranceOrderId;
		public String vin;
		public String productId;
		public String vehicleId;
		public String assessPriceWinRate;
		public String overSpeedCounts;
		public String totalFuelConsumption;
		public String hitCounts;
		public String totalDistance;
		public String productName;
		public String violationPlaces;
		public String registTime;
		public String examTime;
		public String maintainTime;
		public String violationCount;
		public String styleId;
		public String repairCounts;
		public String nextBuyInsuranceTime;
		public String auditTime;
		/**
		 * A single record, not a list; the same holds for repairInfo below.
		 */
		public MaintainInfoEntity maintainInfo;
		public String fuelCost;
		public String createTime;
		public String avgFuelConsumption;
		public String totalDriveDay;
		public String examWinRate;
		public String troubleCount;
		public String avgDistance;
		public String fatigueDrivingCounts;
		public String troubleCodes;
		public String totalDriveTime;
		public String styleName;
		public String avgSpeed;
		public String accidentCount;
		public String driveBehaviorWinRate;
		public RepairInfoEntity repairInfo;
		public String assessPrice;
		public String driveBehaviorScore;
		public String examScore;

		/**
		 * Shares item, itemName, date, type and provide with RepairInfoEntity, but has
		 * maintainMile where RepairInfoEntity has isReplace.
		 */
		public static class MaintainInfoEntity {
			public String item;
			public String itemName;
			public String maintainMile;
			public String date;
			public String type;
			public String provide;
		}

		public static class RepairInfoEntity {
			public String item;
			public String itemName;
			public String provide;
			public String date;
			public String type;
			public String isReplace;
		}
	}

}

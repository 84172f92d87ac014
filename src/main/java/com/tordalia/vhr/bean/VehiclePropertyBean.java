/*
 * Response bean for a vehicle's properties, split under Detail into three groups: registration and
 * model data, the insurance policy, and the sale record. Every value is a String. BasicProperty,
 * InsurProperty and SalesProperty each carry their own vehicleId field.
 */
package com.tordalia.vhr.bean;

import com.tordalia.network.OFBaseBean;

public class VehiclePropertyBean extends OFBaseBean{
	/**
	 * Registration, model and owner fields. Numeric values such as engineDisplacement and
	 * displayDistance are kept as text, so they must be parsed before any arithmetic.
	 */
	public static class BasicProperty{
		public String licensePlateNo;
		public String brandId;
		public String idName;
		public String styleName;
		public String ownerTelephone;
		public String registAgency;
		public String engineDisplacement;
		public String produceTime;
		public String fuelType;
		public String emissionStd;
		public String displayDistance;
		public String color;
		public String engineNumber;
		public String vin;
		public String ownerName;
		public String registTime;
		public String vehicleType;
		public String brandName;
		public String serviceType;
		public String transmissionType;
		public String productName;
		public String styleId;
		public String productId;
		public String vehicleId;
	
	}
	/**
	 * Insurance policy details. isCurrent is a String rather than a boolean, and startTime,
	 * dueTime and premium are also text.
	 */
	public static class InsurProperty{
		public String vendorPhone;
		public String note;
		public String serviceStaffPhone;
		public String isCurrent;
		public String insuranceVendor;
		public String policyNo;
		public String recUid;
		public String vehicleId;
		public String serviceStaff;
		public String policyDetail;
		public String startTime;
		public String premium;
		public String dueTime;
	}
	/**
	 * Sale record. payByLoan is a String flag, not a boolean.
	 */
	public static class SalesProperty{
		public String salerStaffPhone;
		public String vehicleId;
		public String salerVendor;
		public String saleTime;
		public String salerPhone;
		public String salerStaff;
		public String saleContractNo;
		public String payByLoan;
	}
	public static class Detail {
		public BasicProperty basicProperty;
		public InsurProperty insurProperty;
		public SalesProperty salesProperty;
	}
	public Detail detail;
}

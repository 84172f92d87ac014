/*
 * Holds one rescue order in full, flattened into a single Detail with every value as a string. It
 * groups order status and invoice fields, reporter and technician contacts, vehicle and policy
 * data, rescue place and destination, accident images, event times and money amounts.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class RescueOrderBean extends OFBaseBean{


	public Detail detail;

	
	public static class Detail{
		public String email;
		public String lpo;
		public String recId;
		public String orderStatus;
		public String brandName;
		public String invoiceType;
		public String invoiceId;
		public String invoiceHead;
		public String invoiceRecipient;
		public String invoiceMobile;
		public String invoiceAddress;


		public String createAt;
		public String appName;
		public String reporterName;
		public String reporterMobile;
		public String evaluation;
		public String technicianName;
		public String technicianMobile;
		public String policyNo;
		public String caseId;
		public String rescueName;
		public String vehicleProduct;
		public String insuranceCompany;
		public String rescueAddress;
		public String transId;
		public String accidentDesc;
		public String seatNum;
		public String vin;
		public String rescueStatus;
		/**
		 * The four accidentImg fields are separate strings rather than a list, so at most four
		 * images fit in this shape.
		 */
		public String accidentImg1;
		public String destination;
		public String accidentImg2;
		public String simpleDestination;
		public String accidentImg3;
		public String arriveAt;
		public String accidentImg4;
		public String completeAt;
		public String orderMoney;
		public String cancelAt;
		public String emptyingFee;
		public String refundAt;
		public String applyReason;
		public String refundMoney;
		public String electronicInvoice;



	}
}

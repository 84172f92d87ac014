/*
 * Models a renewal calculation result as one detail object holding BaseInsurance,
 * AdditionInsurance and NonCompensationInsurance groups plus the compulInsurance string.
 * Single-valued items are strings. Items with several options use ArrayMeta, which pairs a header
 * array with a table of rows.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class RenewalCalcultaionResultBean extends OFBaseBean{
	public static class Detail { 
		public BaseInsurance baseInsurance;
		public AdditionInsurance additionInsurance;
		public NonCompensationInsurance nonCompensationInsurance;
		public String compulInsurance;
	}
	
	public Detail detail;
	
	public static class BaseInsurance {
		public String againstTheft;
		public String vehicleLoss;
		public ArrayMeta thirdPartyLiability;
		public ArrayMeta passengerSeatRisk;
		public ArrayMeta driverSeatRisk;
		/**
		 * bodyScratch and riskOfBreakage also appear in AdditionInsurance as separate fields, so a
		 * value set in one group is not seen in the other.
		 */
		public ArrayMeta bodyScratch;
		public ArrayMeta riskOfBreakage;
	}
	
	public static class AdditionInsurance {
		public String combustion;
		public String stopLoss;
		public String wadingLoss;
		public ArrayMeta bodyScratch;
		public ArrayMeta riskOfBreakage;
	}
	
	public static class NonCompensationInsurance {
		public String againstTheftNonComp;
		public String vehicleLossNonComp;
		public String thirdPartyLiabilityNonComp;
		public String passengerSeatRiskNonComp;
		public String driverSeatRiskNonComp;
		public String additionInsuranceNonComp;
	}
	
	/**
	 * Nothing ties the meta length to the row lengths of value, so readers must bounds-check both
	 * dimensions themselves.
	 */
	public static class ArrayMeta {
		public String[] meta;
		public String[][] value;
	}
}

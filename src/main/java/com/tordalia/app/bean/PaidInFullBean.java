/*
 * Holds a full-payment cost breakdown: the insurance, purchase tax and plate fee parts plus
 * allCost, all kept as strings.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/**
 * 全款计算器返回信息
 */
public class PaidInFullBean extends OFBaseBean {

	public Detail detail;
	
	
	public static class Detail{
		public String commerInsurance; //车船使用税
		
		public String compulInsurance; //交强险
		
		public String purchaseTax; //购置税
		
		public String lpnoFee; //牌照费
		
		public String allCost; //合计
		
		
	}
	
}

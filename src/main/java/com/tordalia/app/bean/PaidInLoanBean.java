package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/**
 * 贷款计算器返回信息
 */
public class PaidInLoanBean extends OFBaseBean {

	public Detail detail;
	
	
	public static class Detail{
		public String commerInsurance; //车船使用税
		public String compulInsurance; //交强险
		public String purchaseTax; //购置税
		
		public String lpnoFee;//牌照费
		public String equaAllCost;//等额本息-首次缴纳
		public String firstCost;//先息后本-首次缴纳
		public EqualInstalment equalInstalment;
		public DecreaseInstalment decreaseInstalment;
	}
	
	//等额本息
	public static class EqualInstalment{
		/**
		 * Equal-instalment plan: loanAndInterest is the loan plus allInterest, and costPerMonth
		 * times loanMonths comes to about that sum, e.g. 36 × 3055.56 ≈ 110000.
		 */
		public String costPerMonth;//每月还款
		public String allInterest;//总利息
		public String loanMonths;//贷款月数
		public String loanAndInterest;//贷款加利息
		public String loanCost;//首付
	}
	
	//等额本金
	public static class DecreaseInstalment{
		/**
		 * Decreasing plan: the first payment is firstMonthCost, and each later one drops by
		 * decCostPerMonth, e.g. 3200, then 3180, then 3160.
		 */
		public String firstMonthCost;//首月还款
		public String decCostPerMonth;//每月递减
		public String allInterest;//总利息
		public String loanMonths;//贷款月数
		public String loanAndInterest;//贷款加利息
		public String loanCost;//首付
	}
	
}

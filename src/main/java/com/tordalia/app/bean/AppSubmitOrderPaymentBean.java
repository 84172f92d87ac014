/*
 * Payment submission result: its detail holds only the payment system id.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/**
 * 提交订单支付
 */
public class AppSubmitOrderPaymentBean extends OFBaseBean {

	public DetailBean detail;

	public static class DetailBean {
		public String paymentSystemId;
	}
}

/*
 * Holds the parameters for starting a payment: store id, server notice URL, payment system id, and
 * a nested attributes object. Per their comments, the fields of that object belong to different
 * payment systems.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class StartPaymentBean extends OFBaseBean {
	
	
	public DetailBean detail;
	
	public static class DetailBean {

		public String storeId;
		public String serverNoticeURL;
		public String paymentSystemId;
		public PaymentSystemAttributesBean paymentSystemAttributes;

		public static class PaymentSystemAttributesBean {
			/**
			 * 支付宝
			 */
			public String sellerEmail;
			public String sign;
			/**
			 * 微信
			 */
			public String prepayId;
			/**
			 * 动态码
			 */
			public String noncestr;
			public String codeUrl;
		}
	}
}

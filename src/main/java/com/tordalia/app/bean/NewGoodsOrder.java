/*
 * Holds the order returned after creating a goods order: an untyped pkId and a DetailBean with
 * ids, goods, money, times and status.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/**
 * 创建订单返回值
 */
public class NewGoodsOrder extends OFBaseBean {

	public Object pkId;

	public DetailBean detail;

	public static class DetailBean {

		public String id;

		public String transId;

		public String userId;

		public String goodsId;

		public String subcpId;

		public String sourceType;

		public String goodsImg;

		public String goodsName;

		public String buyerTel;

		public String statusMsg;

		/**
		 * orderMoney is a double here but a String in the other order beans, so the values differ
		 * in type across screens.
		 */
		public double orderMoney;

		public String memo;

		public String createdAt;

		public String useBeginTime;

		public String useEndTime;

		public int status;

		/**
		 * Fields typed Object accept any parsed value, so callers must check the runtime type
		 * before casting.
		 */
		public Object payAt;

		public Object cancelAt;

		public Object refundId;

		public Object logId;

		public Object costCode;

		public Object costTime;

	}

}

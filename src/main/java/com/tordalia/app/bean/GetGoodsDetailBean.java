package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class GetGoodsDetailBean extends OFBaseBean {

	public Detail detail;
	/**
	 * The field detail.detail inside this class holds the goods description. The flags are string
	 * codes: compare with "1", not integers.
	 */
	public class Detail {
		/** id */
		public String id;
		/** 商户id */
		public String merchantId;

		/** 类目id */
		public String categoryId;

		/** 商品名字 */
		public String name;

		/** 列表图片 */
		public String listImg;

		/** 详情图片 */
		public String detailImgs;

		/** 商品详情 */
		public String detail;

		/** 价格 */
		public String price;
		/** 运费 */
		public String freight;

		/** 指导价 */
		public String guide;

		/** 详细使用开始时间 */
		public String useBeginTime;

		/** 详细使用结束时间 */
		public String useEndTime;

		/** 状态(0:开启，1:关闭，2:公共) */
		public String status;

		/** 是否自动退款 0:不支持，1:支持 */
		public String isSupportAutoRefund;

		/** 商品类型(0无码，1有码) */
		public String goodsType;

		/** 委托要查询的自定义字段 */
		public String bookingInfo;

		/** 商品授权编码，有码商品拥有授权码才能创建商品 */
		public String code;

		/** 单品被卖的数量 */
		public String saledCount;

		/** 是否支持接车服务 */
		public String isPickUp;

		/** 1:为代办，0不是 */
		public String isAgencyGoods;

		/** 创建时间 */
		public String createdAt;

		/** 最后一次更新时间 */
		public String updatedAt;

		/** 创建人rec_Id */
		public String createdBy;

		/** 最后一次更新人rec_Id */
		public String updatedBy;
	}
}

package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/**
 * 订单列表支付返回信息
 */
public class OrderPaymentBean extends OFBaseBean {

	public Detail detail;
	
	
	/**
	 * Same fields as OrderPaymentListBean.OrderPaymentInfo; update both when the response changes.
	 */
	public static class Detail{
		public String orderId;
		
		public String lpno;
		
		public String goodsNo;
		
		public String goodsAmount;
		
		public String paymentStatus; //支付状态:1=未支付  2=已支付  3=支付未完成
		
		public String active; //是否活跃用户:0=非活跃用户  1=活跃用户
		
		public String fee; //服务费用
		
		public String payTarget ;//支付对象 1：XXX(新车联系统合作的支付方)
		
		public String paymentSystem; //支付平台 0：其他 1：支付宝 2：微信 3线下交易
		
		public String sellerEmail;//卖方账号（支付成功后有值）
		public String buyerEmail;//下单客户账号
		
		public String createTime; //创建时间
		/**
		 * Field names follow the response keys, trade_no included, so keep them matching when
		 * renaming.
		 */
		public String trade_no; //交易号（支付成功后有值）
		
		public String subject ;//商品名称
		
		public String remark; //备注
		
		public String process; //代办流程(0:支付完成,1:需要在线审核,2:需要线下审核 )
		
		public String vehicleId;//车辆id
		
		public String packageId;//套餐id
		
		public String serviceContractEndDate;//当前套餐服务到期时间（yyyy-MM-dd格式）

		
	}
	
}

package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

/**
 * 订单列表
 */
public class OrderPaymentListBean extends OFBaseBean {

	public Detail detail;
	
	
	public static class Detail{
		public ArrayList<OrderPaymentInfo> orderList;
	}

	/**
	 * Same fields as OrderPaymentBean.Detail, kept as a separate type; update both together.
	 */
	public static class OrderPaymentInfo {

		public String orderId;
		
		public String lpno;
		
		public String goodsNo;
		
		public String goodsAmount;
		
		/**
		 * paymentStatus, active, payTarget, paymentSystem and process are numeric codes sent as
		 * strings, so compare them as text, e.g. "2" for paid.
		 */
		public String paymentStatus; //支付状态:1=未支付  2=已支付  3=支付未完成
		
		public String active; //是否活跃用户:0=非活跃用户  1=活跃用户
		
		public String fee; //服务费用
		
		public String payTarget ;//支付对象 1：XXX(新车联系统合作的支付方)
		
		public String paymentSystem; //支付平台 0：其他 1：支付宝 2：微信 3线下交易
		
		public String sellerEmail;//卖方账号（支付成功后有值）
		public String buyerEmail;//下单客户账号
		
		public String createTime; //创建时间
		public String trade_no; //交易号（支付成功后有值）
		
		public String subject ;//商品名称
		
		public String remark; //备注
		
		public String process; //代办流程(0:支付完成,1:需要在线审核,2:需要线下审核 )
		
		public String vehicleId;//车辆id
		
		public String packageId;//套餐id
		
		public String serviceContractEndDate;//当前套餐服务到期时间（yyyy-MM-dd格式）
	}
}

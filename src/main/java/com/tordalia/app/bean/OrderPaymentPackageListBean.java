/*
 * Describes payment options: the payee's id and name, the sellers with their systems, and the
 * service packages with price and contract end date.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

public class OrderPaymentPackageListBean extends OFBaseBean{

	public Detail detail;
	
	public static class Detail{
		
		public String payTarget;//卖家id
		
		public String payTargetName;//卖家名称
		
		public ArrayList<SellerInfo> sellerList;
		
		public ArrayList<PackageInfo> packageList;
	}
	
	public static class SellerInfo{
		public String sellerId;
		public String system;
	}
	
	/**
	 * price and orderContractEndDate are strings, so parse them before adding sums or comparing
	 * dates.
	 */
	public static class PackageInfo{
		public String packageId;//套餐id
		
		public String packageName;//套餐名称
		
		public String servicePeriodAmount;//服务数量+服务单位
		
		public String price;//服务费用
		
		public String orderContractEndDate;//套餐服务到期时间（yyyy-MM-dd格式）
		
	}
}

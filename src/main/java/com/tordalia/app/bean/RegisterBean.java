package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class RegisterBean extends OFBaseBean {

	public Detail detail;
	
	public PointsTask pointsTask;
	
	public static class Detail{

		/**
		 * register is nested inside detail, beside objId, userId and tip.
		 */
		public Register register; //数据

		public String objId;
		
		public String userId;
		
		public String tip;
	}
	
	/**
	 * Same points shape as in NavigateResponseBean and PeccQueryBean, but a separate type, so they
	 * are not interchangeable.
	 */
	public static class PointsTask {
		public String key; //任务标识key
		public String name; //积分名称
		public int points; //积分
	}
	public static class Register{

		public String vin;//车架号
		public String licensePlateNo;//车牌号
		public String brandName;//品牌
		public String vehicleColor;//颜色
		public String ownerName;//车主名
		public String idName;//驾驶员名
		public String productName;//产品名
		public String productId;//产品ID
		public String brandId;//品牌ID
		public String fuelType;//燃料类型
		public String transmissionType;//变速类型
		/**
		 * distanceRun and displacement are strings, so parse them before computing.
		 */
		public String distanceRun;//里程
		public String engineNumber;//发动机号
		public String ownerTelephone;//车主电话
		public String displacement;//排量
		
	}
}

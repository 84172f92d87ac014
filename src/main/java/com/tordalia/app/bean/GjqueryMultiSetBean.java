/*
 * Holds one store's contact and service details under detail, including separate phones for
 * repair, sales and valet parking, plus coordinates and distance, all as strings.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class GjqueryMultiSetBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		/** 门店名称 **/
		public String storeName;
		/** 联系人 **/
		public String contacter;
		/** 联系电话 **/
		public String contactPhone;
		/** 照片 **/
		public String photoUrl;
		/** 备注 **/
		public String note;
		/** 简介 **/
		public String intro;
		/** 参考价格 **/
		public String behalfPrice;
		/** 代客泊车电话 **/
		public String behalfDrivePhone;
		/** 代客泊车图标 **/
		public String behalfIcon;
		/** 维修电话 **/
		public String servicePhone;
		/**详细地址  */
		public String address;
		/**
		 * salePhone has no doc comment and is a separate number from servicePhone and
		 * behalfDrivePhone.
		 */
		public String salePhone;
		/**经度  */
		public String longitude;
		/**纬度  */
		public String latitude;
		/**距离  */
		public String distance;
	}
}

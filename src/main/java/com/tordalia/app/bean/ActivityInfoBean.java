package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

/**
 * 营销活动/品牌资讯列表 (paged: pageNo and pages come from OFBaseBean)
 */
public class ActivityInfoBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		public ArrayList<BrandsNews> dataList;
	}

	public static class BrandsNews {
		public String infoId;
		public String infoTitle;
		public String largeImgUrl;
	}
}

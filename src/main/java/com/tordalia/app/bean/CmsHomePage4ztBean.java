package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页轮播图
 */
public class CmsHomePage4ztBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		public ArrayList<NewInfo> dataList;
	}

	/**
	 * Serializable: the carousel page keeps it in its saved state.
	 */
	public static class NewInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		public String newsId;//本地项: 0 连接设备, 1 PK, 2 自定义背景
		public String infoId;
		public String infoTypeId;
		public String infoTitle;
		public String largeImgUrl;
		public String publishWay;//0:资讯详情 1:通用网页 2:商城(infoUrl)
		public String infoUrl;
	}
}

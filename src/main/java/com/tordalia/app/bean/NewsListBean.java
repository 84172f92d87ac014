package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class NewsListBean extends OFBaseBean {

	/**
	 * The detail object is read into NewGoodsOrder.DetailBean's fields, not into the DetailBean
	 * declared below.
	 */
	public NewGoodsOrder.DetailBean detail;
	public static class DetailBean {

		public String imgUrl;

		public String title;

		public String from;

		public String time;


	}

}

package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

/**
 * Lists news items: detail is itself the list, and each item has an image URL, a title, a source
 * and a time.
 */
public class NewsListBean extends OFBaseBean {

	public List<DetailBean> detail;
	public static class DetailBean {

		public String imgUrl;

		public String title;

		public String from;

		public String time;


	}

}

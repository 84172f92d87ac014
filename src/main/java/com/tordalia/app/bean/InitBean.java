/*
 * Holds under detail a category ID and a list of named configuration entries; displayOrder is
 * text, so ordering by it needs parsing.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

public class InitBean extends OFBaseBean {

	public Detail detail;

	public class Detail {
		/** 分类主键 */
		public String catatoryId;
		public List<Data> dataList;
	}

	public class Data {
		/** 配置名称 */
		public String name;
		/** 配置KEY */
		public String value;
		/** 排序 */
		public String displayOrder;
		/** 配置值 */
		public String desc;
	}
}

package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

/**
 * 资讯栏目列表. The list sits on the bean itself, not in a detail object.
 */
public class AppCmsInfoTypeListBean extends OFBaseBean {

	public List<ListEntity> list;

	public static class ListEntity {
		public String infoTypeId;
		public String infoTypeName;
	}
}

/*
 * Lists goods with a type string beside the list. Yes/no values such as isAgencyGoods and
 * topDisplay are strings, so how they are read depends on their exact text.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

public class WxbGoodsListBean extends OFBaseBean {
	public Detail detail;
	
	public static class Detail{
		public List<WxbGoods> list;
		public String type;
	}
	
	public static class WxbGoods{
		public String name;//商品名称
		public String id;//商品ID
		public String listImg;//商品图片路径
		public String price;//商品价格
		public String isAgencyGoods;//是不是代购商品
		public String  topDisplay;//是否推荐置顶
		public String updatedAt;//最近的修改日期
	}
}

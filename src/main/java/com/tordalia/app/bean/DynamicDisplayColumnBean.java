/*
 * Each column in detail.dataList carries its own list of entries in columnData. Server entries
 * arrive already filled in. Built-in tool entries are made in code through the constructor, which
 * also takes their local resource ids.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

/**
 * 首页动态栏目 (toolBar, colorBlock, recommendGood, market ...), keyed by columnType.
 */
public class DynamicDisplayColumnBean extends OFBaseBean {

	public DetailBean detail;

	public static class DetailBean {

		public List<DataListBean> dataList;

		public static class DataListBean {

			public String columnType;
			public List<ColumnDataBean> columnData;

			public static class ColumnDataBean {

				public String id;
				public String name;
				public String pictureUrl;//工具栏: 角标数字, ""为无角标
				public String url;
				public String note;
				public String goodsId;
				/**
				 * Local resources of the built-in tool entries; 0 for server entries.
				 */
				public int drawableId;
				public int backgroundId;

				/**
				 * Takes every field in declaration order. Pass "" as pictureUrl for a tool entry
				 * that has no badge.
				 */
				public ColumnDataBean(String id, String name, String pictureUrl, String url, String note, String goodsId,
						int drawableId, int backgroundId) {
					this.id = id;
					this.name = name;
					this.pictureUrl = pictureUrl;
					this.url = url;
					this.note = note;
					this.goodsId = goodsId;
					this.drawableId = drawableId;
					this.backgroundId = backgroundId;
				}
			}
		}
	}
}

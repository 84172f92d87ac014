package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

/**
 * 辅助定位设备最后上报的位置. Coordinates are strings and must be parsed.
 */
public class AssistRelateDetailBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		public List<Data> dataList;
	}

	public static class Data {
		public String posLatitude;
		public String posLongitude;
		public String posTime;
		public String position;//地址
	}
}

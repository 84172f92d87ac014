/*
 * Holds under detail a push time and a list of items, each with link, picture, title, publish
 * mode, start and end times and a goods ID.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

/**
 * 加载链接
 */
public class LoadingConfigListForAppBean extends OFBaseBean {

	public Detail detail;
	public static class Detail {
		public String pushTime;
		public ArrayList<LoaddingInfo> dataList;
	}
	
	
	public static class LoaddingInfo {
		public String infoId;
		public String linkUrl;
		public String picUrl;
		public String title;
		public String publishWay;		/**0=固定推送，每次都会推送；1=只推送一次*/
		/**
		 * startTime and endTime are strings, and this class does not check whether the current
		 * time falls within them.
		 */
		public String startTime;
		public String endTime;
		public String goodId;
	}
	
}

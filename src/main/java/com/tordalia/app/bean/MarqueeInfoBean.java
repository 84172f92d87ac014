/*
 * Holds one scrolling-text item under detail: ID, content, link and frequency, with the frequency
 * kept as a string.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class MarqueeInfoBean extends OFBaseBean {

	public Detail detail;
	public static class Detail {
		
		/** .跑马灯id*/
		public String marqueeId;
		/**跑马灯内容*/
		public String marqueeContent;
		/**跑马灯链接*/
		public String marqueeUrl;
		/**跑马灯频率*/
		public String marqueeFrequency;
	}
}

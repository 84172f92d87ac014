/*
 * Holds under detail a list of tracker links, each with a link status string, a trackerId and a
 * note.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

public class LfpVehicleLinkTrackersBean extends OFBaseBean {
	public Detail detail;
	
	public static class Detail{
		public List<tracks> dataList;
	}
	
	public static class tracks {
	    /**终端的关系是否决裂 "1"代表還是绑定关系，“0”代表已经没有绑定关系了 */
		public String linkStatus;
		/**车终端关系id */
		public String trackerId;
		/**关系信息 */
		public String note;

	}
}

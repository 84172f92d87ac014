package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/**
 * 行车记录开关. "0" hides the history button.
 */
public class DrivingRecordSwitchBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		public String switchVal;
	}
}

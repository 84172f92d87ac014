/*
 * Driving-habit check conditions; each code is a string, so compare it as text, as with "1".
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/**
 * 驾驶习惯检测条件
 */
public class CheckDrivingBehaviorCondBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		public String checkStatus;//1:可以查看,url有值
		public String url;
		public String checkFlag;//1,2:弹框提示 其它:toast
		public String checkResult;
	}
}

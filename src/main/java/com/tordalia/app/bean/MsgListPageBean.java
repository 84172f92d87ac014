/*
 * Holds a message-page reply: detail wraps msgList, and each MsgItem carries the text, its type,
 * time and related ids, all as strings.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

/**
 * My Message page
 */
public class MsgListPageBean extends OFBaseBean {
	
	//消息列表
	public Detail detail;
	
	public static class MsgItem {
		public String msg;
		/**
		 * msgType is a String, so compare it with "0", "1" or "2" as text, not as a number.
		 */
		public String msgType; //0:普通消息 1：车辆告警，在线留档， 2: 贷款车       各自对应跳转到不同的详情
		public String objId;
		public String recUid;
		public String relationId;
		public String time;
		public String vid;
	}
	
	public static class Detail {
		public ArrayList<MsgItem> msgList;
	}
}

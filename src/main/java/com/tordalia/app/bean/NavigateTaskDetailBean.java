/*
 * Holds one dispatch task's details: its init, start and end times, close reason, status, address
 * and memo, all as strings.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/**
 * 获取派单详情Bean
 */
public class NavigateTaskDetailBean extends OFBaseBean {

	
	public DetailEntity detail;

	
	public static class DetailEntity{

		public String initTime;
		 	//初始时间
		public String startTime;
		 	//执行时间
		public String endTime;
		 	//完成时间
		public String closeReason;
		 	//关闭原因
		public String status;
		 	
		 //任务状态（0：初始、1：执行中、2：成功关闭、3：手动取消关闭）
		
		 public String address;
		 	//详细地址
		 public String memo;
		 	//备注
	}
}

/*
 * Tracks a dispatch task's positions: detail holds its times and status plus two
 * FormToPositionBean snapshots, init and current, each with sender and receiver coordinates.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/**
 * 获取派单详情Bean
 */
public class NavigateTaskPositionBean extends OFBaseBean {

	public NavigateFromToBean detail;//返回的json包含detail子json对象

	public class NavigateFromToBean {

		public String startTime;
		 	//指令执行时间

		public String endTime;

		public String status;
		//任务状态（0：初始、1：执行中、2：成功关闭、3：手动取消关闭）
		public String initTime;
		 	//初始时间
		public FormToPositionBean init;
		 
		 public FormToPositionBean current;
	}
	
	public class FormToPositionBean{
		public Position sender;
		public Position receiver;
	}
	
	
	/**
	 * All three nested types are inner classes. Coordinates are strings here, so parse them before
	 * doing any math.
	 */
	public class Position{
		public String latitude;
			//纬度，保持统一
		public String longitude;
			//经度
	}

}

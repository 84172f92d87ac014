/*
 * Holds the result of creating one dispatch task: the new taskId under detail, plus a pointsTask
 * reward.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/**
 * 新建派单Bean
 */
public class NavigateResponseBean extends OFBaseBean {

	public ResponseBean detail;
	
	public PointsTask pointsTask;
	
	public static class PointsTask {
		public String key; //任务标识key
		public String name; //积分名称
		public int points; //积分
	}

	/**
	 * An inner class, unlike PointsTask, so it needs an enclosing bean.
	 */
	public class ResponseBean {
		public String taskId;
	}
}

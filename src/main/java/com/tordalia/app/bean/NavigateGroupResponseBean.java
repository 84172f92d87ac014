/*
 * Holds the result of creating a dispatch group: detail gives the group id and one task per
 * vehicle, and pointsTask gives the points reward.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

/**
 * 新建派单Bean
 */
public class NavigateGroupResponseBean extends OFBaseBean {

	
	public DetailEntity detail;
	
	
	public PointsTask pointsTask;
	
	public static class DetailEntity {
		public String taskGroupId;
		
		public List<TasksEntity> tasks;
		/**
		 * Each task pairs a vehicleId with its lpno and the taskId created for it.
		 */
		public static class TasksEntity{
			public String vehicleId;
			public String lpno;
			public String taskId;
		}
	}
	
	
	public static class PointsTask {
		public String key; //任务标识key
		public String name; //积分名称
		public int points; //积分
	}
}

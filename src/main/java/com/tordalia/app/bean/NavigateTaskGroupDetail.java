/*
 * Holds a dispatch group's details: the group status, address and memo, and one TasksEntity per
 * vehicle with its times, status, plate and driver contact.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

/**
 * 查看派单详情Bean
 */
public class NavigateTaskGroupDetail extends OFBaseBean {

	public DetailEntity detail;

	public static class DetailEntity{
		/**
		 * The group status is an int here, while each task's status is a String, so the two need
		 * converting before they are compared.
		 */
		public int status;
		 
		public String address;
		 	//详细地址
		 public String memo;
		 	//备注
		 
		 public List<TasksEntity> tasks;
		 public static class TasksEntity{
			 public String initTime;
			 	//初始时间
			 public String startTime;
			 	//执行时间
			 public String endTime;
			 	//完成时间
			 public String closeReason;
			 	//关闭原因
			 public String status;
			 	
			 public String taskId;
			 
			
			 //任务状态（0：初始、1：执行中、2：成功关闭、3：手动取消关闭）
			 public String lpno;//车牌号
			 public String logoPath;
			 	//logo
			 public String vehicleId;
			 	//车辆id
			 public String idName;
			 	//司机名(选择派单任务时，如果isSelect=0，则用于显示车牌号)
			 public String mobilePhone;
			 	//司机电话
			 public int isSelect;//0:未选择车辆,要显示车牌号. 1 ：已选择车辆,要显示用户名
		 }
	}
	
}

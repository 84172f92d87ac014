/*
 * Lists the vehicles to draw on a map: each entry gives driver or owner names, coordinates as
 * doubles, heading, contact, ids and a run status string.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取地图上车辆信息Bean
 */
public class NavigateTaskMapVehicle extends OFBaseBean implements Serializable{

	public DetailEntity detail;
	
	public static class DetailEntity{

		public List<VehicleListEntity> vehicleList;
		/**
		 * Entries are Serializable on their own, so a single entry can go through Java
		 * serialization apart from the list.
		 */
		public static class VehicleListEntity implements Serializable{
			public String idName;
			 	//驾驶人员名称
			 public String licensePlateNo;
				//车牌号
			 public String ownerName;
			 public String logoPath;
			 
			 /**
			  * direction is an int, so a heading carries no fraction.
			  */
			 public int direction;
			 	//车辆方向  <=360
			 public double latitude;
				//gps纬度
			 public double longitude;
				//gps经度
			 public String mobilePhone;
				//手机号
			 public String userId;
			 	//用户id mongoid
			 public String vehicleId;
				//车辆id mongoid
			 public int type;
			 	//0，司机，1，车主
			 
			 public String status;
			 	//运行状态：0：运行、1：关闭、2：报警
		}
		
	}
	
	
}

/*
 * Holds a vehicle check result split into six lists by area, each made of VehicleExam items, plus
 * a separate pointsTask reward entry. The outer bean sets serialVersionUID but its nested classes
 * do not, so they get computed UIDs that shift whenever their fields change.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class VehicleExamBean extends OFBaseBean implements Serializable{
	private static final long serialVersionUID = 1L;

	public Detail detail;
	public PointsTask pointsTask;

	public static class PointsTask implements Serializable {
		public int points;
		public String name;
		public String key;
	}

	public static class Detail implements Serializable{
		public ArrayList<VehicleExam> other;//其他信息
		public ArrayList<VehicleExam> body;//内饰
		public ArrayList<VehicleExam> chassis;//底盘
		public ArrayList<VehicleExam> hisTroubleCode;//历史故障码
		public ArrayList<VehicleExam> power;//动力
		//通用网络故障码
		public ArrayList<VehicleExam> genericNetwork;
	}

	public static class VehicleExam implements Serializable{
		//类型值
		public String detail;
		// 类型对应描述
		public String title;
		//扣分
		public String penaltyDesc;
		//当后台返回是非问题的时候
		public int type;
		public int contenttype;
		public String paramValue;
	}
}

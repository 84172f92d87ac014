/*
 * Holds the points of a track segment under detail.pointList. Each point is a time string with
 * online and service status, a double position, and int speed, direction and posMethod.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

public class SegTrackDataBean extends OFBaseBean{

	public Detail detail;
	public static class Detail{
		public ArrayList<PointList> pointList;
	}
	public static class PointList {
		public String time;                                                            //  时间
		public int onlineStatus;                                                   //  在线状态
		public int serviceStatus;                                                  //  服务状态
		public double latitude; 					                         //  纬度
		public double longitude; 					                       //  经度
		public int speed;							                           //  速度
		public int direction;						 	                       //  方向
		/**
		 * Its comment marks posMethod as a bit definition, so callers test individual bits rather
		 * than compare the whole value.
		 */
		public int posMethod;						  	                       //  定位方式位定义
		
	}
}

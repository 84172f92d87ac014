/*
 * Holds real-time tracks under detail.objList. Each Track carries last and current positions,
 * speed and direction in mixed forms. posDirection is a string read through getposDirection, while
 * lastPosSpeed and lastPosDirection are ints.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

public class ServiceObjsRealTrackBean extends OFBaseBean{

	
	public Detail detail;
	public static class Detail {
		public ArrayList<Track> objList;
	}
	
	public static class Track{
		public double  lastLongitude;
		public double  lastLatitude;
		public String posSpeed;        // 当前速度

		public String posDirection; 

		public int  onlineStatus;   // 在线/离线状态标志

		public String  lastPosTime;  // 最后时间

		public int lastPosSpeed;      // 最后速度
		public int lastPosDirection;  // 最后方向
		
		public int ispublic;
		public int invisibleStatus;
		
		public double latitude;
		public double longitude; 
		
		public String posTime;                                                              //时间
		
		// 方向解析失败时返回0
		public int getposDirection() {
			// Integer.parseInt takes only an optionally signed decimal integer. "270" gives 270,
			// while "12.5", "" or a null posDirection throw NumberFormatException, print a stack
			// trace and yield 0. So 0 cannot be told apart from a failed parse.
			int posDirection1 = 0;
			try {
				posDirection1 = Integer.parseInt(posDirection);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				posDirection1 = 0;
			}
			return posDirection1;
		}
		
	}
	
	
	
}

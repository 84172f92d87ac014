/*
 * Holds a day-by-day index of recordings. It has only getters, so no code here writes its fields,
 * which otherwise keep their defaults of null and 0.
 */
package com.taltavik.rvs.viewer.bean;

public class CloudFileDayInfo {

	private int[] fileCountOfDay; // 某天第一个录像文件的序列号

	private int dayCount; // 有录像的天数

	private String startDay; // 开始天数(例如:20140101表示第一个录像文件是2014年1月1号创建的)

	public int[] getFileCountOfDay() {
		return fileCountOfDay;
	}

	public int getDayCount() {
		return dayCount;
	}

	public String getStartDay() {
		return startDay;
	}

}

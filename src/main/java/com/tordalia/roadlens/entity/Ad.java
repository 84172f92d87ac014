/*
 * Plain record of one advertisement, with every field a string, including the start and end times
 * used for timed delivery.
 */
package com.tordalia.roadlens.entity;

public class Ad {

	public String id;
	public String name;
	public String picUrl;//广告图片链接
	public String linkUrl;//需要跳转的链接
	public String status;//状态
	public String isTimedJob; //是否定时投送
	public String playType;
	public String locationRoadlenIndex;
	public String locationBeforeDevicePlay;
	public String jobStartTime;
	public String jobEndTime;
	public String createTime;

}

package com.tordalia.roadlens.entity;

/**
 * date YYYYMMDD plus time hhmmss form one timestamp; for example, time 093015 reads 09:30:15. Both
 * stay strings.
 */
public class CareyesCameraCmd extends CareyesSuperInfo{

	private static final long serialVersionUID = 1L;

	public String url;/**请求资源播放地址**/
	public String altitude;/** 海拔高度 **/
	public String date;/** 日期 YYYYMMDD **/
	public String time;/** 时间 hhmmss **/
	public String task_id;/** 任务id，发送任务时有返回**/
	public String speed;/** 速度 (单位 km/h ) **/
	public String resourceId;/**资源id，拍照时返回**/
	public String thumbImageUrl;/**缩略图URL**/
	public String posLatitude;/**
	   * 纬度
	   * 北纬为正，南纬为负；
	   * 例如39.12345即为北纬39.12345°，-39.12345°即为南纬39.12345°
	   **/
	public String posLongitude;/**
	   * 经度
	   * 东经为正，西经为负
	   * 例如：-116.12345即为西经116.12345°
	   **/
	}

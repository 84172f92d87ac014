/*
 * String constants that name network requests; each value reads the same as its constant name.
 * Callers pass them as thread names to NetWorkHelp, so each one becomes NetWorkThread.mTreadName.
 * That name is how callbacks tell which request a NetMessageInfo belongs to, and how a single
 * request is cancelled.
 */
package com.tordalia.myyAggregation.net;

public class NetNameID {
	public static final String saveFile = "saveFile";
	public static final String roadlenRegionDisperseResourceList = "roadlenRegionDisperseResourceList";
	public static final String roadlenMapRegionGridResourceList = "roadlenMapRegionGridResourceList";
	public static final String roadlenMapRegionResourceGroup = "roadlenMapRegionResourceGroup";
	public static final String roadlenMapActiveVehicleList = "roadlenMapActiveVehicleList";
	public static final String findRoadLensVehicleLocationByPoint = "findRoadLensVehicleLocationByPoint";
	public static String hxcRoadLensFindServiceVehicleListByPoint = "hxcRoadLensFindServiceVehicleListByPoint";
	/**
	 * NetWorkThread compares the thread name with this exact text. On a match it parses POST
	 * responses with getObjectFromJsonByExpose instead of getObjectFromJson.
	 */
	public static String roadlenIndexMapResourceList = "roadlenIndexMapResourceList";
	public static String roadlenDeviceResourceRequest = "roadlenDeviceResourceRequest";
	public static final String roadlenUserMobileTakealookEventList = "roadlenUserMobileTakealookEventList";// 求助列表 查询接口
	public static final String roadlenUserMobileTakealookEventInfo = "roadlenUserMobileTakealookEventInfo";// 求助详情 查询接口
	public static final String roadlenDelUserMobileTakealookEvents = "roadlenDelUserMobileTakealookEvents";// 批量删除求助
	public static final String roadlenGetUserMobileTakealookEventShareURL = "roadlenGetUserMobileTakealookEventShareURL";// 查询url地址用于求助分享
	public static final String roadlenResourceShareLocationRankList = "roadlenResourceShareLocationRankList";//站点信息
}

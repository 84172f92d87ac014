/*
 * One media resource with its position, type codes, URLs and display state; it implements
 * Downloadable by returning fields directly, with no conversion or defaults. Several getters read
 * fields under different names, and UI flags plus a nested resource list are carried along.
 */
package com.tordalia.roadlens.entity;

import java.util.ArrayList;

public class FileResource implements Downloadable {

	private static final long serialVersionUID = 1L;

	public String resourceId;
	public String time;
	public String location;
	public String speed;
	public String altitude;
	public String posLongitude;//WGS84坐标系
	public String posLatitude;
	public String fileName;
	public String fileSize;
	public String type;     // 下载类型
	public String playUrl;//视频播放URL（使用VLC播放器）-- 直播: 以rtsp://开头的图像链接；-- 已下载: 视频文件的本地路径(绝对路径)；-- 其它: 需要下载到本地后再使用VLC播放器播放  ---  主文件线上地址
	public String fileCategory; //资源属性  1: 行车记录，2：停车记录，3：手机截屏 4:三轴车机片段   5.调用手机的片段  6:奥尼半自动视频
	public String categoryType; //同fileCategory
	public String eventType; //手机--35-59分别代表不同的触发事件。101-触发拍照
	public String bussinessType;
	public String thumbImageUrl;
	
	public boolean checkStatus;
	/**
	 * Starts as an empty list, so it is non-null until reassigned; its entries are themselves
	 * FileResource objects.
	 */
	public ArrayList<FileResource> fullFileResources = new ArrayList<FileResource>();
	//前同，里面是非tve事件的资源
	
	public String path;
	
	public String fileType;
	public String date;//展示用，非传给服务器的数据结构

	  /**
	   * These flags start false, and nothing in this class sets them.
	   */
	  public boolean isrecorded = false;
	  public boolean isshot = false;
	  public boolean isfake = false;
	  public boolean isloaction = false;
	  
	  public int section;
	  
	/**
	 * Getter names differ from field names: id reads resourceId, name reads fileName, logo reads
	 * thumbImageUrl and download URL reads playUrl.
	 */
	@Override
	public String getId() {
		return resourceId;
	}

	@Override
	public String getName() {
		return fileName;
	}

	@Override
	public String getLogoSrc() {
		return thumbImageUrl;
	}

	@Override
	public String getDownloadUrl() {
		return playUrl;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public String getEventType() {
		return eventType;
	}

	@Override
	public String getPosLongitude() {
		return posLongitude;
	}

	@Override
	public String getPosLatitude() {
		return posLatitude;
	}

	/**
	 * Returns the display-only date field, while getShowTime returns time.
	 */
	@Override
	public String getShowDate() {
		return date;
	}

	@Override
	public String getShowTime() {
		return time;
	}

	/**
	 * Reads categoryType only and never fileCategory, so each must be set wherever it is needed.
	 */
	@Override
	public String getCategoryType() {
		return categoryType;
	}

	@Override
	public String getBussinessType() {
		return bussinessType;
	}

	@Override
	public String getPath() {
		return path;
	}

	@Override
	public String getFileType() {
		return fileType;
	}

	
}

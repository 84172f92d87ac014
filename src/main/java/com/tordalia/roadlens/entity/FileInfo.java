package com.tordalia.roadlens.entity;

import java.io.File;
import java.io.Serializable;

/**
 * A local file and its thumbnail with their metadata. Sizes are strings, and requestId is read
 * according to eventType, so set both consistently.
 */
public class FileInfo implements Serializable {

	public String deviceEventId;
	
	public String fileName;
	public String fileSize;
	
	public String thumbFileSize;
	
	/**
	 * File is Serializable, so these fields keep FileInfo serializable; only the paths are
	 * serialized, not the file contents.
	 */
	public File file;
	public File thumbImageFile;

	public String md5;

	
	public String bussinessType; //2：用户行车视频事件    3：用户停车自动事件  4：用户三轴触发  5：手机蓝牙触发
	public String location; // address
	public String posLongitude;//WGS84坐标系
	public String posLatitude;

	public String vehicleSpeed;//km/h
	public String vehicleAltitude;//米

	
	public String fileCreateTime; //YYYY-MM-DD HH:mm:ss
	public String fileType; //1:photo    2:video
	
	public String eventType;//EntEvent ,PhoneEvent
	
	
	public String requestId; //EntEvent 指令content，PhoneEvent eventlogid
	public String deviceId;
	
	public String resourceId;
	
	public boolean isNeedNotify; //isHit && fileType=1  结束

	public String memo;//路感大眼专用，getCropImage专用
}

/*
 * Describes one entry in a device's transfer list. An entry is either a download of a server-side
 * FileResource or an upload of a local entity FileInfo, and it holds display fields, progress, a
 * state code and a type code. Each of the two constructors copies fields from its source, sets the
 * starting state and type, and stamps createTime. Each also stores the whole source object as JSON
 * in jsonStr, so the object can be rebuilt later with the matching parse method. FileInfoDao
 * persists these fields column by column, and instances sort by createTime.
 */
package com.tordalia.roadlens.util.download;

import com.tordalia.roadlens.R;
import com.tordalia.roadlens.entity.FileResource;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class FileInfo implements Comparable<FileInfo>{

	/**
	 * Channel tags the source of a transfer; new instances get CHANNEL_YUNDUAN_DOWNLOAD from the
	 * field initializer, and neither constructor changes it.
	 */
	public static final int CHANNEL_YUNDUAN_DOWNLOAD = 0; // 从服务端下载
	public static final int CHANNEL_ROADLENS_DOWNLOAD = 1;

	/**
	 * Codes 0 to 5 are used with TYPE_DOWNLOAD and 6 to 8 with TYPE_UPLOAD; getStateIconResId
	 * reads them according to type.
	 */
	public static final int STATE_DOWNLOAD = 0; // 下载
	public static final int STATE_WAIT = 1; // 等待
	public static final int STATE_PAUSE = 2; // 暂停
	public static final int STATE_DELETE = 3; // 删除
	public static final int STATE_DOWNLOAD_FAIL = 4;//下载失败
	public static final int STATE_DOWNLOAD_FINISH = 5;//下载完成

	public static final int STATE_UPLOADING = 6; // 上传中
	public static final int STATE_WAIT_UPLOAD = 7; // 等待
	public static final int STATE_PAUSE_UPLOAD = 8; // 暂停上传
	
	public static final int TYPE_DOWNLOAD = 0; // 下载
	public static final int TYPE_UPLOAD = 1; // 上传

	/**
	 * Row key read back from the database; neither constructor sets it and FileInfoDao.add does
	 * not write it, so it stays 0 unless the object was loaded through the DAO.
	 */
	private int _id;
	
	private String resourceid;
	private String thumbImageUrl;
	private String fileName;
	private String date;
	private String time;
	private int progress;
	private int state;
	private int type;
	private String downloadurl;
	private String fileSaveDir;
	private String localFileName;
	/**
	 * Holds an entity FileInfo for uploads or a FileResource for downloads, so the caller must
	 * pick the parse method that matches type.
	 */
	private String jsonStr;
	private String deviceId;
	private String location;
	private long createTime;
	private boolean isHint = false;
	private int channel = CHANNEL_YUNDUAN_DOWNLOAD;

	public FileInfo() {

	}

	/**
	 * Builds an upload entry that starts in STATE_UPLOADING. fileCreateTime is split at index 10,
	 * so a 19-character value gives a 10-character date and a 9-character time. A value shorter
	 * than ten characters throws StringIndexOutOfBoundsException.
	 */
	public FileInfo(com.tordalia.roadlens.entity.FileInfo fileInfo) {
		deviceId = fileInfo.deviceId;
		resourceid = fileInfo.resourceId;
		thumbImageUrl = null;
		state = STATE_UPLOADING;
		fileName = fileInfo.fileName;
		date = fileInfo.fileCreateTime.substring(0,10);
		time = fileInfo.fileCreateTime.substring(10);
		progress = 0;
		type = TYPE_UPLOAD;
		location = fileInfo.location;
		createTime = System.currentTimeMillis();
		
		castFileToJsonStr(fileInfo);
	}
	
	/**
	 * Builds a download entry in STATE_WAIT with a fixed save directory; localFileName stays null
	 * here, and FileInfoDao can set it later.
	 */
	public FileInfo(FileResource fileResource, String deviceId) {
		this.deviceId = deviceId;
		resourceid = fileResource.getId();
		thumbImageUrl = fileResource.thumbImageUrl;
		state = STATE_WAIT;
		fileName = fileResource.fileName;
		date = fileResource.date;
		time = fileResource.time;
		progress = 0;
		downloadurl = fileResource.getDownloadUrl();
		type = TYPE_DOWNLOAD;
		fileSaveDir = "/sdcard/roadlens/photodl";
		location = fileResource.location;
		createTime = System.currentTimeMillis();
		
		castFileResourceToJsonStr(fileResource);
	}
	
	/**
	 * Uses a plain Gson, so every non-transient field of the entity goes into jsonStr;
	 * parseJsonStrToFile is the inverse.
	 */
	public void castFileToJsonStr(com.tordalia.roadlens.entity.FileInfo fileInfo){
		Gson gson = new Gson();
		jsonStr = gson.toJson(fileInfo);
	}
	
	/**
	 * Gson returns null when jsonStr is null. If jsonStr holds a FileResource instead, only
	 * same-named fields are filled.
	 */
	public com.tordalia.roadlens.entity.FileInfo parseJsonStrToFile(){
		Gson gson = new Gson();
		return gson.fromJson(jsonStr, com.tordalia.roadlens.entity.FileInfo.class);
	}
	
	public void castFileResourceToJsonStr(FileResource fileResource) {
		// The exclusion strategy drops any field named fullFileResources, in any class of the
		// object graph, while shouldSkipClass keeps every type.
		Gson gson = new GsonBuilder().addSerializationExclusionStrategy(new ExclusionStrategy(){
			@Override
			public boolean shouldSkipField(FieldAttributes f) {
				if ("fullFileResources".equals(f.getName())){
					return true;
				}
				return false;
			}

			@Override
			public boolean shouldSkipClass(Class<?> clazz) {
				return false;
			}
		}).create();
		jsonStr = gson.toJson(fileResource);
	}
	
	public FileResource parseJsonStrToFileResource(){
		// Mirrors the serializer: fullFileResources is ignored even if present in the JSON, so the
		// rebuilt FileResource never takes it from jsonStr.
		Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(new ExclusionStrategy(){
			@Override
			public boolean shouldSkipField(FieldAttributes f) {
				if ("fullFileResources".equals(f.getName())){
					return true;
				}
				return false;
			}
			
			@Override
			public boolean shouldSkipClass(Class<?> clazz) {
				return false;
			}
		}).create();
		return gson.fromJson(jsonStr, FileResource.class);
	}
	
	/**
	 * For downloads, waiting shares the downloading icon and a failed transfer shares the pause
	 * icon, while deleted or finished falls through to ic_launcher. Uploads show the pause icon
	 * only in STATE_PAUSE_UPLOAD and the upload icon in any other state. Any other type returns
	 * ic_launcher.
	 */
	public int getStateIconResId(){
		int localDrawable = R.drawable.ic_launcher;
		if (type == TYPE_DOWNLOAD) {
			if (state == STATE_DOWNLOAD) {
				localDrawable = R.drawable.btn_dl_downloading_bg;
			} else if (state == STATE_PAUSE) {
				localDrawable = R.drawable.btn_dl_pause_bg;
			} else if (state == STATE_WAIT) {
				localDrawable = R.drawable.btn_dl_downloading_bg;
			} else if (state == STATE_DOWNLOAD_FAIL) {
				localDrawable = R.drawable.btn_dl_pause_bg;
			}
		} else if (type == TYPE_UPLOAD) {
			localDrawable = state == STATE_PAUSE_UPLOAD ? R.drawable.btn_dl_pause_bg : R.drawable.btn_upload_bg;
		}
		return localDrawable;
	}


	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getResourceid() {
		return resourceid;
	}

	public void setResourceid(String resourceid) {
		this.resourceid = resourceid;
	}

	public String getThumbImageUrl() {
		return thumbImageUrl;
	}

	public void setThumbImageUrl(String thumbImageUrl) {
		this.thumbImageUrl = thumbImageUrl;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getDownloadurl() {
		return downloadurl;
	}

	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}

	public String getFileSaveDir() {
		return fileSaveDir;
	}

	public void setFileSaveDir(String fileSaveDir) {
		this.fileSaveDir = fileSaveDir;
	}
	
	public String getLocalFileName() {
		return localFileName;
	}

	public void setLocalFileName(String localFileName) {
		this.localFileName = localFileName;
	}

	public String getJsonStr() {
		return jsonStr;
	}

	public void setJsonStr(String jsonStr) {
		this.jsonStr = jsonStr;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public boolean isHint() {
		return isHint;
	}

	public void setHint(boolean isHint) {
		this.isHint = isHint;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	/**
	 * Orders ascending by createTime, oldest first; the three-way comparison avoids casting a long
	 * difference to int, which could overflow and flip the sign.
	 */
	@Override
	public int compareTo(FileInfo another) {
		return createTime > another.createTime? 1 : (createTime == another.createTime? 0 : -1);
	}

}

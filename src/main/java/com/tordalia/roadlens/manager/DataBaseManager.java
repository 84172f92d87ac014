/*
 * Keeps download records in two SQLite tables through the shared DataBaseOpenHelper instance.
 * t_downloading holds items still being fetched, and t_downloaded holds finished items tagged with
 * a device id. A download is inserted with placeholder size and path, and the update methods then
 * patch it by server_id as it progresses. A finished item is written separately to t_downloaded by
 * insertDownloaded. Read rows arrive as string maps, which are either wrapped in anonymous
 * SavedDownloadable or Downloadedable views that read the map on each getter call, or copied into
 * FileResource objects. DataBaseOpenHelper.createInstance must have run before any method here is
 * called.
 */
package com.tordalia.roadlens.manager;

import android.util.Log;

import com.tordalia.roadlens.entity.Downloadable;
import com.tordalia.roadlens.entity.Downloadedable;
import com.tordalia.roadlens.entity.FileResource;
import com.tordalia.roadlens.entity.SavedDownloadable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import evvirel.commons.util.DateUtilities;
import evvirel.commons.util.LogManager;

/**
 * 数据库管理器。
 */
public final class DataBaseManager {
	
	/**
	 * Only static methods are offered, and the private constructor blocks instances.
	 */
	private DataBaseManager() { }
	
	/**
	 * 添加下载到数据库
	 * @param downloadable 被下载的目标
	 */
	public static void insertDownload(Downloadable downloadable) {
		// A new row starts with size -1 and path null as placeholders until updateDownloadSize and
		// updateDownloadPath fill them in. Its state is 0, and create_time is a zero-padded
		// timestamp string, so sorting it as text gives chronological order. No existing row is
		// checked, so inserting the same id twice gives two rows that share a server_id.
		String insertSql = "insert into t_downloading" +
				"(server_id,name,categoryType,type,eventType,bussinessType,logoSrc,downloadUrl,size,path,posLongitude,posLatitude,showDate,showTime,state,create_time) " +
				"values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		DataBaseOpenHelper.getInstance().execSQL(
				insertSql,
				new Object[] { downloadable.getId(), downloadable.getName(), downloadable.getCategoryType(), downloadable.getType(), downloadable.getEventType(), downloadable.getBussinessType(), downloadable.getLogoSrc(), downloadable.getDownloadUrl(),
						-1, null, downloadable.getPosLongitude(), downloadable.getPosLatitude(), downloadable.getShowDate(), downloadable.getShowTime(), 0, DateUtilities.getFormatDate("yyyy-MM-dd HH:mm:ss") });
	}
	
	/**
	 * 获取下载中的信息。
	 * @param downloadable
	 */
	public static SavedDownloadable getDownload(Downloadable downloadable) {
		String findSql = "select * from t_downloading where server_id = ?";
		// Only the first matching row is used. If several rows share the id, the others are
		// ignored.
		Map<String, String> map = DataBaseOpenHelper.getInstance().rawQueryForFirstRow(findSql, new String[] { downloadable.getId() });
		return createSavedDownloadable(map);
	}
	
	private static SavedDownloadable createSavedDownloadable(final Map<String, String> map) {
		// The view keeps the map and reads it on every call, so nothing is cached and the numeric
		// getters parse their value again each time.
		SavedDownloadable  savedDownloadable = new SavedDownloadable() {
			private static final long serialVersionUID = 1L;
			
			@Override
			public String getName() {
				return map.get("name");
			}
			
			@Override
			public String getLogoSrc() {
				return map.get("logoSrc");
			}
			
			@Override
			public String getId() {
				return map.get("server_id");
			}
			
			@Override
			public String getDownloadUrl() {
				return map.get("downloadUrl");
			}
			
			@Override
			public int getInitState() {
				// A missing or non-numeric state makes parseInt throw NumberFormatException.
				return Integer.parseInt(map.get("state"));
			}
			
			@Override
			public long getInitSize() {
				// A freshly inserted row returns -1 here until updateDownloadSize has stored a
				// real size.
				return Long.parseLong(map.get("size"));
			}
			
			@Override
			public String getInitPath() {				
				// The stored path column is exposed here as the initial path, while getPath below
				// returns null for these in-progress items.
				return map.get("path");
			}
			
			@Override
			public String getCategoryType() {
				return map.get("categoryType");
			}
			
			@Override
			public String getType() {
				return map.get("type");
			}
			
			@Override
			public String getEventType() {
				return map.get("eventType");
			}
			
			@Override
			public String getBussinessType() {
				return map.get("bussinessType");
			}
			
			@Override
			public String getPosLongitude() {
				return map.get("posLongitude");
			}
			
			@Override
			public String getPosLatitude() {
				return map.get("posLatitude");
			}
			
			@Override
			public String getShowDate() {
				return map.get("showDate");
			}
			
			@Override
			public String getShowTime() {
				return map.get("showTime");
			}

			// An unfinished download has no file type or final path in this view, so both getters
			// return null.
			@Override
			public String getFileType() {
				return null;
			}

			@Override
			public String getPath() {
				return null;
			}
			
		};
		return savedDownloadable;
	}
	
	/**
	 * 获取要下载的文件的列表。
	 * 
	 * @return 下载的列表
	 */
	public static List<SavedDownloadable> getDownloads() {
		// Text such as yyyy-MM-dd HH:mm:ss sorts lexically in time order, so the oldest queued
		// download comes first. Entries created within the same second come back in whatever order
		// the database yields them.
		String sql = "select * from t_downloading order by create_time";
		List<Map<String, String>> listMap = DataBaseOpenHelper.getInstance().rawQuery(sql, null);
		List<SavedDownloadable> downloadList = new ArrayList<SavedDownloadable>(listMap.size());
		for (Map<String, String> map : listMap) {
			SavedDownloadable  downloadable = createSavedDownloadable(map);
			downloadList.add(downloadable);
		}
		return downloadList;
	}
	
	/**
	 * 更改下载状态
	 * 
	 * @param downloadable
	 * @param state
	 */
	public static void updateDownloadState(Downloadable downloadable, int state) {
		// Every row with this server_id is updated, and an unknown id changes no row.
		String updateSql = "update t_downloading set state = ? where server_id = ?";
		DataBaseOpenHelper.getInstance().execSQL(updateSql, new Object[] { state, downloadable.getId() });
	}
	
	/**
	 * 更改已下载内容的path
	 * 
	 * @param downloadable
	 */
	public static void updateDownloadPath(Downloadable downloadable, String path) {
		String updateSql = "update t_downloading set path = ? where server_id = ?";
		DataBaseOpenHelper.getInstance().execSQL(updateSql, new Object[] { path, downloadable.getId() });
	}
	
	/**
	 * 更新下载大小
	 * 
	 * @param downloadable
	 *            被下载的目标
	 * @param size
	 *            下载的大小
	 */
	public static void updateDownloadSize(Downloadable downloadable, long size) {
		String updateSql = "update t_downloading set size = ? where server_id = ?";
		// Size is bound as a long and replaces the -1 placeholder set by insertDownload.
		DataBaseOpenHelper.getInstance().execSQL(updateSql, new Object[] { size, downloadable.getId() });
	}
	
	/**
	 * 删除下载。
	 * 
	 * @param downloadable
	 *            被下载的目标。
	 */
	public static void deleteDownload(Downloadable downloadable) {
		// Removes only the in-progress row, and any t_downloaded row with the same id remains.
		String deleteSql = "delete from t_downloading where server_id = ?";
		DataBaseOpenHelper.getInstance().execSQL(deleteSql, new Object[] { downloadable.getId() });
	}
	
	/**
	 * 下载完成后，插入正式库
	 * @param downloadedable
	 * @param deviceId
	 */
	public static void insertDownloaded(Downloadedable downloadedable,String deviceId) {
		//已下载完成
		Log.i("DataBaseManager", String.valueOf(deviceId));
		// Finished rows always carry state 4, whatever state the in-progress row had.
		int downloadState = 4;
		String insertSql = "insert into t_downloaded" + "(server_id,name,categoryType,type,eventType,bussinessType,logoSrc,downloadUrl,size,path,posLongitude,posLatitude,showDate,showTime,state,create_time,device_id) " + "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		// Unlike insertDownload, size and path come from the finished item, and deviceId tags the
		// row for the per-device queries.
		DataBaseOpenHelper.getInstance().execSQL(insertSql, new Object[] { downloadedable.getId(), downloadedable.getName(), downloadedable.getCategoryType(), downloadedable.getType(), downloadedable.getEventType(), downloadedable.getBussinessType(), downloadedable.getLogoSrc(), downloadedable.getDownloadUrl(), downloadedable.getSize(), downloadedable.getPath(), downloadedable.getPosLongitude(), downloadedable.getPosLatitude(), downloadedable.getShowDate(), downloadedable.getShowTime(), downloadState, DateUtilities
				.getFormatDate("yyyy-MM-dd HH:mm:ss"), deviceId });
	}
	
	public static List<Downloadedable> getDownloadeds(String deviceId) {
		String sql = "select * from t_downloaded  where device_id = ? order by create_time";
		// String.valueOf turns a null deviceId into the text "null". Such a call never matches
		// rows whose device_id is SQL NULL, like rows that existed before the column was added
		// during upgrade.
		List<Map<String, String>> listMap = DataBaseOpenHelper.getInstance().rawQuery(sql, new String[] { String.valueOf(deviceId) });
		List<Downloadedable> downloadList = new ArrayList<Downloadedable>(listMap.size());
		for (Map<String, String> map : listMap) {
			Downloadedable downloadedable = createDownloadedable(map);
			downloadList.add(downloadedable);
		}
		return downloadList;
	}
	
	private static Downloadedable createDownloadedable(final Map<String, String> map) {
		Downloadedable  downloadedable = new Downloadedable() {
			private static final long serialVersionUID = 1L;
			
			@Override
			public long getSize() {
				// Long.parseLong throws NumberFormatException when the size column is null or not
				// numeric.
				return Long.parseLong(map.get("size"));
			}
			
			@Override
			public String getPath() {
				return map.get("path");
			}
			
			@Override
			public String getName() {
				return map.get("name");
			}
			
			@Override
			public String getLogoSrc() {
				return map.get("logoSrc");
			}
			
			@Override
			public String getId() {
				return map.get("server_id");
			}
			
			@Override
			public String getDownloadUrl() {
				return map.get("downloadUrl");
			}
			
			@Override
			public String getCategoryType() {
				return map.get("categoryType");
			}
			
			@Override
			public String getType() {
				return map.get("type");
			}
			
			@Override
			public String getEventType() {
				return map.get("eventType");
			}
			
			@Override
			public String getBussinessType() {
				return map.get("bussinessType");
			}
			
			@Override
			public String getPosLongitude() {
				return map.get("posLongitude");
			}

			@Override
			public String getPosLatitude() {
				return map.get("posLatitude");
			}

			@Override
			public String getShowDate() {
				return map.get("showDate");
			}

			@Override
			public String getShowTime() {
				return map.get("showTime");
			}

			@Override
			public String getDeviceId() {
				return map.get("device_id");
			}
		};
		return downloadedable;
	}
	
	/**
	 * 删除下载。
	 * 
	 * @param downloadedable
	 *            被下载的目标。
	 */
	public static void deleteDownloaded(Downloadedable downloadedable) {
		// Deletes matching finished rows for every device, not only one.
		String deleteSql = "delete from t_downloaded where server_id = ?";
		DataBaseOpenHelper.getInstance().execSQL(deleteSql, new Object[] { downloadedable.getId() });
	}
	
    /**
     * 根据条件查询数据库返回结果。
     */
    public static ArrayList<FileResource> queryDownloadedInfo( ) {
        // showDate is a text column, so the descending order comes from string comparison, not
        // from a parsed date.
        String selectSql = "select * from t_downloaded" +" order by showDate " + "desc";
		Log.i("DataBaseManager", selectSql);
        List<Map<String, String>> listmap = DataBaseOpenHelper.getInstance().rawQuery(selectSql, null);
        ArrayList<FileResource> queryListResult = new ArrayList<FileResource>();
        for(Map<String,String>map:listmap ){
        	// In a separate pass before conversion, each column of each row is logged as its name
        	// directly followed by its value. This pass does not change the result.
        	for(Map.Entry<String, String> entry : map.entrySet()) {  
        		  String keyStr = entry.getKey() ;      
        		  String valueStr = entry.getValue();
        		  LogManager.logE(DataBaseManager.class, keyStr+valueStr);
        	}
        } 
        for (Map<String, String> map : listmap) {
            queryListResult.add(getFileResource(map));
        }
        return queryListResult;
    }
    
    /**
     * 根据条件查询数据库返回结果。
     * 
     * @param deviceId
     */
    public static ArrayList<FileResource> queryDownloadedInfo(String deviceId) {
        String selectSql = "select * from t_downloaded"+ " where device_id = ?" +" order by showDate " + "desc";
		Log.i("DataBaseManager", selectSql);
        // As in getDownloadeds, a null deviceId is sent as the text "null".
        List<Map<String, String>> listmap = DataBaseOpenHelper.getInstance().rawQuery(selectSql, new String[] { String.valueOf(deviceId) });
        ArrayList<FileResource> queryListResult = new ArrayList<FileResource>();
      for (Map<String, String> map : listmap) {
            queryListResult.add(getFileResource(map));
        }
        return queryListResult;
    }
    
    /**
     * 根据服务器id和设备id查询已下载的数据
     */
    public static ArrayList<FileResource> queryDownloadedInfoByServerIdAndDeviceId(String serverId, String deviceId) {
    	// Both ids must match. Either one given as null becomes the text "null" and cannot match a
    	// value stored as NULL.
    	String selectSql = "select * from t_downloaded where server_id = ? and device_id=?";
    	List<Map<String, String>> listmap = DataBaseOpenHelper.getInstance().rawQuery(
    			selectSql, new String[] { String.valueOf(serverId), String.valueOf(deviceId) });
    	ArrayList<FileResource> queryListResult = new ArrayList<FileResource>();
    	for (Map<String, String> map : listmap) {
    		queryListResult.add(getFileResource(map));
    	}
    	return queryListResult;
    }
    

    public static ArrayList<FileResource> queryDownloadedInfo(String sql, String serverId) {
    	// Only serverId filters the rows, so the result can span every device.
    	String selectSql = "select * from t_downloaded where server_id = ?";
    	List<Map<String, String>> listmap = DataBaseOpenHelper.getInstance().rawQuery(
    			selectSql, new String[] { String.valueOf(serverId) });
    	ArrayList<FileResource> queryListResult = new ArrayList<FileResource>();
    	for (Map<String, String> map : listmap) {
    		queryListResult.add(getFileResource(map));
    	}
    	return queryListResult;
    }
    
    public static boolean queryISExistRes(String serverId) {
    	String selectSql = "select * from t_downloaded where server_id = ?";
    	List<Map<String, String>> listmap = DataBaseOpenHelper.getInstance().rawQuery(
    			selectSql, new String[] { String.valueOf(serverId) });
    	ArrayList<FileResource> queryListResult = new ArrayList<FileResource>();
    	for (Map<String, String> map : listmap) {
    		queryListResult.add(getFileResource(map));
    	}
    	// Returns true when at least one finished row for this id exists on any device. Each row
    	// is still converted to a FileResource before the count is checked.
    	if (queryListResult.size() >= 1) {
    		return true;
    	}else{
    		return false;
    	}
    }
   
    
	/**
	 * Copies the display columns into a FileResource, with size kept as a string. The state,
	 * create_time and device_id columns are not carried over.
	 */
	private static FileResource getFileResource(Map<String, String> map) {
		FileResource fileResource = new FileResource();
		fileResource.resourceId = map.get("server_id");
		fileResource.type = map.get("type");
		fileResource.categoryType = map.get("categoryType");
		fileResource.bussinessType = map.get("bussinessType");
		fileResource.eventType = map.get("eventType");
		fileResource.playUrl = map.get("downloadUrl");
		fileResource.thumbImageUrl = map.get("logoSrc");
		fileResource.fileName = map.get("name");
		fileResource.date = map.get("showDate");
		fileResource.time = map.get("showTime");
		fileResource.posLongitude = map.get("posLongitude");
		fileResource.posLatitude = map.get("posLatitude");
		fileResource.fileSize = map.get("size");
		fileResource.path = map.get("path");
		return fileResource;
	}
}

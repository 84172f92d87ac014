/*
 * Stores FileInfo transfer entries in the SQLite table fileinfo through one shared instance, and
 * every statement except the insert filters by deviceId. Writes run under one static lock so
 * inserts, updates and deletes from different threads never interleave, while reads take no lock.
 * Inserts and deletes broadcast a list refresh afterwards; progress, file name and state updates
 * do not. SQL errors are printed and swallowed, so callers get no exception and must treat a null
 * result as either no rows or a failure.
 */
package com.tordalia.roadlens.util.download;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.tordalia.roadlens.MyApplication;

import java.util.ArrayList;
import java.util.List;

import evvirel.commons.ui.GenericActivity;

public class FileInfoDao {
	
	/**
	 * Static, so writes are serialized across all threads; getInstance synchronizes on the class
	 * instead.
	 */
	private static final Object lock = new Object();
	private static FileInfoDao instance;
	
	private DBOpenHelper openHelper;
	
	private FileInfoDao(){
		openHelper = DBOpenHelper.getInstance(MyApplication.APP_CONTEXT);
	}
	
	public static synchronized FileInfoDao getInstance(){
		if (instance == null){
			instance = new FileInfoDao();
		}
		return instance;
	}
	
	/**
	 * Inserts every field except _id, writing isHint as 1 or 0, which parseCursor turns back with
	 * != 0. No check is made for an existing row with the same resourceid, type and deviceId.
	 */
	public void add(FileInfo info){
		synchronized (lock) {
			try {
				SQLiteDatabase db = openHelper.getWritableDatabase();
				// The insert runs in a transaction, and endTransaction in finally rolls it back if
				// setTransactionSuccessful was not reached.
				db.beginTransaction();
				try {
					db.execSQL("insert into fileinfo(resourceid,thumbImageUrl,fileName,date,time,progress,state,type,downloadurl,fileSaveDir,localFileName,jsonStr,deviceId,location,createTime,channel,isHint) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", 
							new Object[]{info.getResourceid(), info.getThumbImageUrl(), info.getFileName(), info.getDate(), info.getTime(), info.getProgress(), info.getState(), info.getType(),
							info.getDownloadurl(), info.getFileSaveDir(), info.getLocalFileName(), info.getJsonStr(), info.getDeviceId(), info.getLocation(), info.getCreateTime(), info.getChannel(), info.isHint()?1:0});
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			// Placed after the catch, so the refresh is broadcast even when the insert failed.
			GenericActivity.sendRefresh(MyApplication.APP_CONTEXT, "TYPE_SYNC_LIST_UPDATE", null);
		}
	}
	
	/**
	 * Removes every row matching all three keys, then broadcasts the refresh just as add does.
	 */
	public void deleteByResourceidAndTypeAndDeviceId(String resourceid, int type, String deviceId){
		synchronized (lock) {
			try {
				SQLiteDatabase db = openHelper.getWritableDatabase();
				db.execSQL("delete from fileinfo where resourceid=? and type=? and deviceId=?", new Object[]{resourceid, type, deviceId});
			} catch (SQLException e) {
				e.printStackTrace();
			}
			GenericActivity.sendRefresh(MyApplication.APP_CONTEXT, "TYPE_SYNC_LIST_UPDATE", null);
		}
	}
	
	/**
	 * Clears a whole list, for example every upload entry of one device when type is TYPE_UPLOAD.
	 */
	public void deleteByTypeAndDeviceId(int type, String deviceId){
		synchronized (lock) {
			try {
				SQLiteDatabase db = openHelper.getWritableDatabase();
				db.execSQL("delete from fileinfo where type=? and deviceId=?", new Object[]{type, deviceId});
			} catch (SQLException e) {
				e.printStackTrace();
			}
			GenericActivity.sendRefresh(MyApplication.APP_CONTEXT, "TYPE_SYNC_LIST_UPDATE", null);
		}
	}
	
	/**
	 * Progress writes broadcast no refresh, so nothing is notified of the new value.
	 */
	public void updateProgressByResourceidAndTypeAndDeviceId(String resourceid, int type, int progress, String deviceId){
		synchronized (lock) {
			try {
				SQLiteDatabase db = openHelper.getWritableDatabase();
				db.execSQL("update fileinfo set progress=? where resourceid=? and type=? and deviceId=?", new Object[]{progress, resourceid, type, deviceId});
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Sets the stored local file name for one transfer; like the other updates it sends no
	 * refresh.
	 */
	public void updateLocalFileNameByResourceidAndTypeAndDeviceId(String resourceid, int type, String localFileName, String deviceId){
		synchronized (lock) {
			try {
				SQLiteDatabase db = openHelper.getWritableDatabase();
				db.execSQL("update fileinfo set localFileName=? where resourceid=? and type=? and deviceId=?", new Object[]{localFileName, resourceid, type, deviceId});
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void updateStateByResourceidAndTypeAndDeviceId(int state, String resourceid, int type, String deviceId){
		synchronized (lock) {
			try {
				SQLiteDatabase db = openHelper.getWritableDatabase();
				db.execSQL("update fileinfo set state=? where resourceid=? and type=? and deviceId=?", new Object[]{state, resourceid, type, deviceId});
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Moves every row of this type and device from preState to aftState. The bind array lists
	 * aftState first to match the set clause. For example, preState STATE_DOWNLOAD and aftState
	 * STATE_WAIT turns every downloading row into a waiting one and leaves other states untouched.
	 */
	public void updateStateByTypeAndDeviceId(int preState, int aftState, int type, String deviceId){
		synchronized (lock) {
			try {
				SQLiteDatabase db = openHelper.getWritableDatabase();
				db.execSQL("update fileinfo set state=? where type=? and state=? and deviceId=?", new Object[]{aftState, type, preState, deviceId});
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * rawQuery binds only strings, hence "" + type. The list is created on the first row, so the
	 * method returns null both when nothing matches and when the query throws.
	 */
	public List<FileInfo> findByTypeAndDeviceId(int type, String deviceId){
		Cursor cursor = null;
		List<FileInfo> fileInfos = null;
		try {
			SQLiteDatabase db = openHelper.getReadableDatabase();
			cursor = db.rawQuery("select * from fileinfo where type=? and deviceId=?", new String[]{"" + type, deviceId});
			while(cursor.moveToNext()){
				if (fileInfos == null){
					fileInfos = new ArrayList<FileInfo>();
				}
				fileInfos.add(parseCursor(cursor));
			}
		} catch (Exception e) {
			e.printStackTrace();
			fileInfos = null;
		} finally {
			if (cursor != null){
				cursor.close();
			}
		}
		return fileInfos;
	}
	
	/**
	 * Same null rules as findByTypeAndDeviceId, returning the device's uploads and downloads
	 * together.
	 */
	public List<FileInfo> findAllByDeviceId(String deviceId){
		Cursor cursor = null;
		List<FileInfo> fileInfos = null;
		try {
			SQLiteDatabase db = openHelper.getReadableDatabase();
			cursor = db.rawQuery("select * from fileinfo where deviceId=?", new String[]{deviceId});
			while(cursor.moveToNext()){
				if (fileInfos == null){
					fileInfos = new ArrayList<FileInfo>();
				}
				fileInfos.add(parseCursor(cursor));
			}
		} catch (Exception e) {
			e.printStackTrace();
			fileInfos = null;
		} finally {
			if (cursor != null){
				cursor.close();
			}
		}
		return fileInfos;
	}
	
	/**
	 * Same null rules again; type and state are turned into strings for binding.
	 */
	public List<FileInfo> findByStateAndTypeAndDeviceId(int state, int type, String deviceId){
		Cursor cursor = null;
		List<FileInfo> fileInfos = null;
		try {
			SQLiteDatabase db = openHelper.getReadableDatabase();
			cursor = db.rawQuery("select * from fileinfo where type=? and state=? and deviceId=?", new String[]{"" + type, "" + state, deviceId});
			while(cursor.moveToNext()){
				if (fileInfos == null){
					fileInfos = new ArrayList<FileInfo>();
				}
				fileInfos.add(parseCursor(cursor));
			}
		} catch (Exception e) {
			e.printStackTrace();
			fileInfos = null;
		} finally {
			if (cursor != null){
				cursor.close();
			}
		}
		return fileInfos;
	}
	
	/**
	 * Reads only the first matching row and returns null when none matches or on error; the cursor
	 * is closed in finally in every case.
	 */
	public FileInfo getByResourceidAndTypeAndDeviceId(String resourceid, int type, String deviceId){
		Cursor cursor = null;
		FileInfo info = null;
		try {
			SQLiteDatabase db = openHelper.getReadableDatabase();
			cursor = db.rawQuery("select * from fileinfo where resourceid=? and type=? and deviceId=?", new String[]{resourceid, "" + type, deviceId});
			if (cursor != null){
				if (cursor.moveToFirst()){
					info = parseCursor(cursor);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null){
				cursor.close();
			}
		}
		return info;
	}
	
	/**
	 * Reads columns by name, so these names must match the columns written in add; getColumnIndex
	 * returns -1 for a name that is absent.
	 */
	private FileInfo parseCursor(Cursor cursor) {
		FileInfo info = new FileInfo();
		info.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
		info.setDate(cursor.getString(cursor.getColumnIndex("date")));
		info.setDownloadurl(cursor.getString(cursor.getColumnIndex("downloadurl")));
		info.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
		info.setProgress(cursor.getInt(cursor.getColumnIndex("progress")));
		info.setResourceid(cursor.getString(cursor.getColumnIndex("resourceid")));
		info.setState(cursor.getInt(cursor.getColumnIndex("state")));
		info.setThumbImageUrl(cursor.getString(cursor.getColumnIndex("thumbImageUrl")));
		info.setTime(cursor.getString(cursor.getColumnIndex("time")));
		info.setType(cursor.getInt(cursor.getColumnIndex("type")));
		info.setFileSaveDir(cursor.getString(cursor.getColumnIndex("fileSaveDir")));
		info.setLocalFileName(cursor.getString(cursor.getColumnIndex("localFileName")));
		info.setJsonStr(cursor.getString(cursor.getColumnIndex("jsonStr")));
		info.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
		info.setLocation(cursor.getString(cursor.getColumnIndex("location")));
		info.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
		info.setChannel(cursor.getInt(cursor.getColumnIndex("channel")));
		info.setHint(cursor.getInt(cursor.getColumnIndex("isHint")) != 0);
		return info;
	}
}

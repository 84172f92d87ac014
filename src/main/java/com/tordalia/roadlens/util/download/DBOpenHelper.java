/*
 * Creates and opens the transfer-list database through one shared SQLiteOpenHelper. Its only
 * table, fileinfo, holds each record's resource, URLs, progress, state, type, paths, device and
 * JSON.
 */
package com.tordalia.roadlens.util.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 传输列表（下载和上传）的数据库，只有 fileinfo 一张表，由 FileInfoDao 读写。
 */
public class DBOpenHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "photodownload.db";
	private static final int VERSION = 1;
	private static DBOpenHelper instance;

	private DBOpenHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	public static synchronized DBOpenHelper getInstance(Context context) {
		if (instance == null) {
			// Stores the application context, so the shared instance does not keep the context
			// that was passed in.
			instance = new DBOpenHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table fileinfo(" +
				"_id integer primary key autoincrement," +
				"resourceid varchar(50)," +
				"thumbImageUrl varchar(500)," +
				"fileName varchar(200)," +
				"date varchar(20)," +
				"time varchar(20)," +
				"progress integer," +
				"state integer," +
				"type integer," +
				"downloadurl varchar(500)," +
				"fileSaveDir varchar(200)," +
				"localFileName varchar(200)," +
				"jsonStr text," +
				"deviceId varchar(50)," +
				"location varchar(200)," +
				"createTime integer," +
				"channel integer," +
				"isHint integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

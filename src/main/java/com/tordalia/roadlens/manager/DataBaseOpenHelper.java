/*
 * Creates and versions the "Roadlens" SQLite database that holds both download tables, and shares
 * one helper instance across the process. createInstance must be called once with any Context
 * before getInstance is used, because getInstance creates nothing and returns null until then.
 */
package com.tordalia.roadlens.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import evvirel.commons.database.sqlite.GenericSQLiteOpenHelper;

/**
 * 下载列表数据库助手类。
 */
public class DataBaseOpenHelper extends GenericSQLiteOpenHelper {
	
    /**
     * Set once by createInstance and read without locking by getInstance.
     */
    private static DataBaseOpenHelper helper;
    private Context context = null;

    /**
     * 创建数据库帮助类实例对象。
     * @param context
     */
    private DataBaseOpenHelper(Context context) {
        // Version 2 is the schema that includes device_id in t_downloaded. Older databases reach
        // that column through onUpgrade.
        super(context, "Roadlens", 2);
        this.context = context;
    }

    /**
     * 创建对象，如果已经创建就不新建，然后返回。
     */
    public static synchronized void createInstance(Context context) {
        if (helper == null) {
            // The application context is kept instead of the caller's, so the long-lived singleton
            // does not hold an Activity or another short-lived context.
            helper = new DataBaseOpenHelper(context.getApplicationContext());
        }
    }

    /**
     * 获取数据库操作类对象。
     */
    public static DataBaseOpenHelper getInstance() {
        return helper;
    }
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		//创建下载列表
		String sql = "create table t_downloading(" +
				"id Integer primary key autoincrement," +
				"server_id varchar(50)," +
				"name varchar(50)," +
				"categoryType varchar(50)," +
				"type Integer(2)," +
				"eventType Integer(2)," +
				"bussinessType Integer(2)," +
				"logoSrc varchar(300)," +
				"downloadUrl varchar(300)," +
				"size Integer(10)," +
				"path varchar(100)," +
				"posLongitude varchar(10)," +
				"posLatitude varchar(10)," +
				"showDate varchar(10)," +
				"showTime varchar(10) ," +
				"state Integer(2)," +
				"create_time varchar(20)" +
				")";
		//创建已下载文件列表
		String downloadSql = "create table t_downloaded(" +
				"id Integer primary key autoincrement," +
				"server_id varchar(50)," +
				"name varchar(50)," +
				"categoryType varchar(50)," +
				"type Integer(2)," +
				"eventType Integer(2)," +
				"bussinessType Integer(2)," +
				"logoSrc varchar(300)," +
				"downloadUrl varchar(300)," +
				"size Integer(10)," +
				"path varchar(100)," +
				"posLongitude varchar(10)," +
				"posLatitude varchar(10)," +
				"showDate varchar(10)," +
				"showTime varchar(10) ," +
				"state Integer(2)," +
				"create_time varchar(20)," +
				"device_id varchar(50)" +
				")";
		// A fresh database already gets device_id in t_downloaded, so the upgrade step is needed
		// only for databases still at version 1.
		db.execSQL(sql);
		db.execSQL(downloadSql);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		//给t_downloaded添加新字段，设备id。
		if (oldVersion == 1) {
			// Existing rows get NULL in the new column, so the device-filtered queries never
			// return them.
			String sql = "Alter table t_downloaded add device_id  varchar(50)";
			db.execSQL(sql);
		}
	}
	
}

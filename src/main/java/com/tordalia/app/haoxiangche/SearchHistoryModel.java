/*
 * ActiveAndroid table of search keywords grouped by an integer type, with each row stamped by
 * Utils.getNowTime. saveData inserts a new type and key pair, or refreshes the time of an existing
 * one. getData first trims the whole table to its 20 newest rows, then returns the five newest
 * rows of one type. clearData deletes every row of one type. Recency order comes from sorting the
 * time strings, so the order is right only when getNowTime yields strings that sort
 * chronologically.
 */
package com.tordalia.app.haoxiangche;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.tordalia.app.utils.Utils;

import java.util.List;

@Table(name = "SearchHistoryModel")
public class SearchHistoryModel extends Model {
	/**
	 * No-argument constructor that ActiveAndroid uses when it builds rows from query results.
	 */
	public SearchHistoryModel(){}
	
	public SearchHistoryModel(int type , String key) {
		this.type = type;
		this.key = key;
		this.time = Utils.getNowTime();
	}
	@Column(name = "type")
	public int type;
	@Column(name = "key")
	public  String key;
	@Column(name = "time")
	public String time;
	
	/**
	 * 存储搜索关键字
	 */
	public static void saveData(int type, String key){
		List<SearchHistoryModel> models = new Select().from(SearchHistoryModel.class).where("type=? and key =?", type,key).execute();
		// If no row has this exact type and key, a new row is stored with the current time.
		if (models.isEmpty()) {
			new SearchHistoryModel(type,key).save();
		}else {
			// When the pair is already stored, only its time is refreshed, so it moves to the top
			// of getData's list without adding a row.
			SearchHistoryModel hModel = models.get(0);
			hModel.time = Utils.getNowTime();
			hModel.save();
		}
	}
	
	/**
	 * 获取type 的搜索关键字
	 */
	public static List<SearchHistoryModel> getData(int type){
		// Prune and read run in one transaction. The transaction is marked successful before the
		// select, so the delete commits when endTransaction runs in finally.
		ActiveAndroid.beginTransaction();
		try {
			// Prunes across all types: once more than 20 rows exist, rows outside the 20 newest
			// are deleted, e.g. with 23 rows the 3 oldest go.
			new Delete().from(SearchHistoryModel.class).where("(select count(key) from SearchHistoryModel )> 20 " +
					"and Id in (select Id from SearchHistoryModel order by time desc limit (select count(key) from SearchHistoryModel) offset 20)").execute();
			
			ActiveAndroid.setTransactionSuccessful();
			// Returns at most five rows of this type, newest first, or an empty list when there
			// are none. Rows of other types still count toward the cap of 20.
			return new Select().from(SearchHistoryModel.class).where("type = ?", type).orderBy("time DESC").limit(5).execute();
		}finally{
			ActiveAndroid.endTransaction();
		}
	}
	
	/**
	 * 清除type 的搜索关键字
	 */
	public static boolean clearData(int type){
		ActiveAndroid.beginTransaction();
		try {
			new Delete().from(SearchHistoryModel.class).where("type = ?", type).execute();
			ActiveAndroid.setTransactionSuccessful();
		}finally{
			ActiveAndroid.endTransaction();
		}
		// Always returns true. A failing delete propagates as an exception, because there is no
		// catch block.
		return true;
	}
}

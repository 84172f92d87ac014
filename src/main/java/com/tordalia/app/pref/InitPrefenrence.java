package com.tordalia.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 初始化配置 ("initpre"), written by SplashActivity from the init and loading-config replies.
 */
public class InitPrefenrence {

	private SharedPreferences pref;

	/** 1 = the app has not been run before */
	public int firstapp;
	/** 车标地址前缀 */
	public String vehicle_picUrl;
	public String pushTime;
	/** 最佳体检时间 (seconds) */
	public String examTime;
	/** 图片展示间隔 (seconds) */
	public String picShowInterval;
	public String PKPicUrl;
	/** the splash pictures as JSON, key "loadingApp" */
	public String LOADINGAPPPLASH;

	public static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences("initpre", Context.MODE_PRIVATE);
	}

	public InitPrefenrence(SharedPreferences pref) {
		this.pref = pref;
		loadPres();
	}

	public void loadPres() {
		firstapp = pref.getInt("firstapp", 1);
		vehicle_picUrl = pref.getString("vehicle_picUrl", "");
		pushTime = pref.getString("pushTime", "");
		examTime = pref.getString("examTime", "");
		picShowInterval = pref.getString("picShowInterval", "");
		PKPicUrl = pref.getString("PKPicUrl", "");
		LOADINGAPPPLASH = pref.getString("loadingApp", "");
	}
}

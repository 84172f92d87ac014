package com.tordalia.myyAggregation.app;

import android.content.SharedPreferences;

/**
 * 模块内保存的手机标识；为 null 时由使用方从 getIMIPreference() 读入
 */
public class MyApplication {
	public static String imei;
	public static String imsi;

	/**
	 * The app's "imi" preferences file (keys imei, imsi).
	 */
	public static SharedPreferences getIMIPreference() {
		return com.tordalia.app.MyApplication.getIMIPreference();
	}
}

/*
 * Reads and writes app settings in one SharedPreferences file named "SPManager": a device ID, a
 * saved Wi-Fi SSID and password, a video sound flag and a video plan number. Every accessor goes
 * through getSharedPreferences, which tries to resolve MODE_MULTI_PROCESS by reflection on SDK 11
 * or newer and otherwise opens the file with mode 0. Writes use commit, so they are synchronous.
 * Missing values read back as an empty string, false, or plan 1.
 */
package com.tordalia.roadlens.manager;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;

import evvirel.commons.telephony.TelephonyMgr;
import evvirel.commons.util.LogManager;

public final class SPManager {

	/** 默认声音 */
	public static final String SP_KEY_SOUND = "SP_KEY_SOUND";
	/** 默认清晰度 */
	public static final String SP_KEY_VIDEO_PLAN = "SP_KEY_VIDEO_PLAN";

	/** 配置历记录ssid */
	public static final String SP_KEY_SSID = "SP_KEY_SSID";
	/** 配置历记录pwd */
	public static final String SP_KEY_PWD = "SP_KEY_PWD";
	
	/** 历史记录设备 ID */
	public static final String SP_KEY_DEVICE_ID = "SP_KEY_DEVICE_ID";
	
	
	public static final String SP_KEY_USERID_ID = "SP_KEY_USERID_ID";

	/** SharedPreferences文件 */
	public static final String SP_NAME = "SPManager";
	/** 通过反射取得的MODE_MULTI_PROCESS,取得失败时为0 */
	private static int SP_MODE = 0;

	private SPManager() {

	}

	private static SharedPreferences getSharedPreferences(Context context, String name) {
		// Zero means "not resolved yet", so a failed lookup leaves it at 0 and is tried again on
		// the next call.
		if (SP_MODE == 0 && TelephonyMgr.getSDKVersion() >= 11) {
			try {
				Field fieldMultiProcess = Context.class.getDeclaredField("MODE_MULTI_PROCESS");
				fieldMultiProcess.setAccessible(true);
				// The field is static, so null is passed as the instance.
				SP_MODE = fieldMultiProcess.getInt(null);
			} catch (NoSuchFieldException e) {
				LogManager.logE(SPManager.class, "reflect MODE_MULTI_PROCESS failed.", e);
			} catch (IllegalAccessException e) {
				LogManager.logE(SPManager.class, "reflect MODE_MULTI_PROCESS failed.", e);
			}
		}

		// If reflection failed, mode 0 is Context.MODE_PRIVATE.
		return context.getSharedPreferences(name, SP_MODE);
	}

	
	public static void setDeviceId(Context context, String value) {
		// commit writes to disk before returning, so a following get sees the new value.
		getSharedPreferences(context, SP_NAME).edit().putString(SP_KEY_DEVICE_ID, value).commit();

	}

	public static String getDeviceId(Context context) {
		// Returns an empty string when no device ID was ever stored or after delDeviceId.
		return getSharedPreferences(context, SP_NAME).getString(SP_KEY_DEVICE_ID, "");
	}
	
	public static void delDeviceId(Context context) {
		// Removes the key, so getDeviceId falls back to its empty default.
		getSharedPreferences(context, SP_NAME).edit().remove(SP_KEY_DEVICE_ID).commit();
	}
	
	public static void setWifiSsid(Context context,String ssid){
		getSharedPreferences(context, SP_NAME).edit().putString(SP_KEY_SSID, ssid).commit();
	}
	public static void setWifiPwd(Context context,String pwd){
		getSharedPreferences(context, SP_NAME).edit().putString(SP_KEY_PWD, pwd).commit();
	}
	
	public static void setVideoSound(Context context,boolean sound){
		getSharedPreferences(context, SP_NAME).edit().putBoolean(SP_KEY_SOUND, sound).commit();
	}
	
	public static  void setVideoPlan(Context context,int plan){
		getSharedPreferences(context, SP_NAME).edit().putInt(SP_KEY_VIDEO_PLAN, plan).commit();
	}
	
	public static String getSsid(Context context){
		return getSharedPreferences(context, SP_NAME).getString(SP_KEY_SSID, "");
	}
	
	public static String getPwd(Context context){
		return getSharedPreferences(context, SP_NAME).getString(SP_KEY_PWD, "");
	}
	
	public static boolean getVideoSound(Context context){
		// Sound defaults to off until setVideoSound stores a value.
		return getSharedPreferences(context, SP_NAME).getBoolean(SP_KEY_SOUND, false);
	}
	
	public static  int getVideoPlan(Context context){
		// Plan 1 is returned until setVideoPlan stores another value.
		return getSharedPreferences(context, SP_NAME).getInt(SP_KEY_VIDEO_PLAN, 1);
	}

}

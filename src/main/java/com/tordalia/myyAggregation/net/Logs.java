/*
 * Wraps android.util.Log so each of the five levels writes only while the static mLogout switch is
 * on. setDebug(false) silences them all at once. The switch starts true, so output is on by
 * default.
 */
package com.tordalia.myyAggregation.net;

import android.util.Log;

/**
 * LOG日志输出类，可关闭日志输出
 */
public class Logs {

	/** 输出日志开关 */
	public static boolean mLogout = true;

	/**
	 * 输出日志开关
	 * 
	 * @param logout
	 */
	public static void setDebug(boolean logout) {
		mLogout = logout;
	}

	public static void v(String tag, String content) {
		if (mLogout) {
			Log.v(tag, content);
		}
	}

	public static void d(String tag, String content) {
		if (mLogout) {
			Log.d(tag, content);
		}
	}

	public static void i(String tag, String content) {
		if (mLogout) {
			Log.i(tag, content);
		}
	}

	public static void w(String tag, String content) {
		if (mLogout) {
			Log.w(tag, content);
		}
	}

	public static void e(String tag, String content) {
		if (mLogout) {
			Log.e(tag, content);
		}
	}
}

/*
 * Same gated android.util.Log wrappers as Logs, but with a separate static flag. Enabling one
 * class's output leaves the other silent.
 */
package com.tordalia.oxygen.util;

import android.util.Log;

public class OxygenLogs {
	public static boolean mLogout = false;

	public static void setDebug(boolean debug) {
		mLogout = debug;
	}

	public static void v(String tag, String msg) {
		if (mLogout) {
			Log.v(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (mLogout) {
			Log.d(tag, msg);
		}

	}
	
	public static void i(String tag, String msg) {
		if (mLogout) {
			Log.i(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (mLogout) {
			Log.w(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (mLogout) {
			Log.e(tag, msg);
		}
	}
}

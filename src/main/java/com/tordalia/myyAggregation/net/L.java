package com.tordalia.myyAggregation.net;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络日志输出，经 Logs 输出（受 Logs 的开关控制）
 */
public class L {
	private static final String TAG = "L";

	public static void i(String msg) {
		Logs.i(TAG, msg);
	}

	public static void i(String title, String msg) {
		Logs.i(TAG, title + " " + msg);
	}

	public static void e(String title, String msg) {
		Logs.e(TAG, title + " " + msg);
	}

	/**
	 * Logs a JSON text indented; text that is not a JSON object or array is logged as it is.
	 */
	public static void j(String json, String title, String label) {
		String text = json;
		try {
			if (json != null && json.trim().startsWith("{")) {
				text = new JSONObject(json).toString(4);
			} else if (json != null && json.trim().startsWith("[")) {
				text = new JSONArray(json).toString(4);
			}
		} catch (JSONException e) {
			text = json;
		}
		Logs.i(TAG, title + " " + label + "\n" + text);
	}
}

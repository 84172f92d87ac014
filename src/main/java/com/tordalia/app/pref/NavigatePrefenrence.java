package com.tordalia.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 摇一摇导航任务 ("navigatepre"): the running task; closing it puts null under its keys.
 */
public class NavigatePrefenrence {

	public String taskId;
	public String groupId;
	/** start of the task in milliseconds, as text */
	public String startTime;

	public static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences("navigatepre", Context.MODE_PRIVATE);
	}

	public NavigatePrefenrence(SharedPreferences pref) {
		taskId = pref.getString("taskId", null);
		groupId = pref.getString("groupId", null);
		startTime = pref.getString("startTime", null);
	}
}

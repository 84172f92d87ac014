/*
 * Keeps one lazily created stack of activities: callers add an activity when it is created, and
 * finishActivity removes and finishes it.
 */
package com.tordalia.roadlens;

import android.app.Activity;

import java.util.Stack;

/**
 * 记录已创建、未销毁的 Activity。
 */
public class RoadLensActivityStack {

	private static RoadLensActivityStack instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	private RoadLensActivityStack() {
	}

	public static synchronized RoadLensActivityStack getInstance() {
		if (instance == null) {
			instance = new RoadLensActivityStack();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 移出栈并结束该 Activity（已在结束中的不再 finish）。
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			// Removes one matching entry; an activity that is not in the stack is still finished.
			activityStack.remove(activity);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}

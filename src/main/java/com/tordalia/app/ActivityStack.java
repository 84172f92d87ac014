package com.tordalia.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Keeps every open activity (BaseActivtiy adds itself in onCreate and removes itself in onDestroy)
 * so that a screen can close all of them at once.
 */
public class ActivityStack {

	private static ActivityStack instance;
	private Stack<Activity> activityStack = new Stack<Activity>();

	private ActivityStack() {
	}

	public static ActivityStack getActivityManager() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/**
	 * Finishes every activity on the stack and empties it.
	 */
	public void finishAllActivity() {
		// A copy is walked, because a finishing activity may remove itself from the stack.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		activityStack.clear();
	}

	/**
	 * 退出应用: all activities are finished, which ends the app's UI.
	 */
	public void AppExit() {
		finishAllActivity();
	}
}

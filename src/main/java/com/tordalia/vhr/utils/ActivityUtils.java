package com.tordalia.vhr.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts screens of the host app. They are named by class name, since this module does not
 * compile against the app.
 */
public class ActivityUtils {

	public static void startActivity(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}

	public static void startActivity(Activity activity, String className, String key, String value) {
		Intent intent = new Intent().setClassName(activity, className);
		intent.putExtra(key, value);
		activity.startActivity(intent);
	}

	public static void startActivity(Activity activity, String className, Bundle bundle) {
		Intent intent = new Intent().setClassName(activity, className);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}

package evvirel.commons.util;

import android.util.Log;

/**
 * Writes to the Android log, tagged with the simple name of the given class.
 */
public abstract class LogManager {

	public static void logD(Class<?> clazz, String msg) {
		Log.d(clazz.getSimpleName(), String.valueOf(msg));
	}

	public static void logD(Class<?> clazz, String msg, Throwable tr) {
		Log.d(clazz.getSimpleName(), String.valueOf(msg), tr);
	}

	public static void logI(Class<?> clazz, String msg) {
		Log.i(clazz.getSimpleName(), String.valueOf(msg));
	}

	public static void logI(Class<?> clazz, String msg, Throwable tr) {
		Log.i(clazz.getSimpleName(), String.valueOf(msg), tr);
	}

	public static void logE(Class<?> clazz, String msg) {
		Log.e(clazz.getSimpleName(), String.valueOf(msg));
	}

	public static void logE(Class<?> clazz, String msg, Throwable tr) {
		Log.e(clazz.getSimpleName(), String.valueOf(msg), tr);
	}
}

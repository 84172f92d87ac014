/*
 * Static helpers for the road-lens screens. System bar sizes are read once from the platform's own
 * dimension resources, and user-facing error text is chosen by exception type. Universal Image
 * Loader display options are built around a single placeholder image. Small formatters handle file
 * sizes, times and dates, and the remaining helpers wrap platform services for the keyboard, the
 * display size and the running task.
 */
package com.tordalia.roadlens;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tordalia.roadlens.manager.UploadTask;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import evvirel.commons.util.CodeException;

/**
 * 路眼模块的静态工具方法。
 */
public final class Utilities {

	/** 状态栏高度（px），取系统的 status_bar_height */
	public static int STATUS_BAR_HEIGHT = getSystemDimen("status_bar_height");
	/** 底部导航栏高度（px），取系统的 navigation_bar_height */
	public static int STATUS_BOTTOM_BAR_HEIGHT = getSystemDimen("navigation_bar_height");

	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus 1, so SUNDAY (1) maps to the first entry.
	 */
	private static final String[] WEEKS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	private Utilities() {
	}

	/**
	 * Looks the dimension up by name in the android package; getIdentifier returns 0 when there is
	 * no such resource, and the method then gives 0.
	 */
	private static int getSystemDimen(String name) {
		Resources resources = Resources.getSystem();
		int id = resources.getIdentifier(name, "dimen", "android");
		return id > 0 ? resources.getDimensionPixelSize(id) : 0;
	}

	/**
	 * 给用户看的错误信息：平台或车机返回的说明，网络错误，或通用错误。
	 */
	public static String getExceptionMessage(Exception exception) {
		if (exception instanceof CodeException && !TextUtils.isEmpty(exception.getMessage())) {
			return exception.getMessage();
		}
		// A CodeException with an empty message falls through to the network text here, like an
		// IOException. Anything else, including null, gets the generic text.
		if (exception instanceof IOException || exception instanceof CodeException) {
			return "网络连接异常，请稍后重试";
		}
		return "发生错误，请稍后再试";
	}

	/**
	 * 加载中、地址为空和失败时都显示 resId。
	 */
	public static DisplayImageOptions createDisplayImageOptions(int resId, boolean cacheOnDisk) {
		return builder(resId, cacheOnDisk).build();
	}

	/**
	 * 同 createDisplayImageOptions，图片裁成圆形。
	 */
	public static DisplayImageOptions createCircleDisplayImageOptions(int resId, boolean cacheOnDisk) {
		return builder(resId, cacheOnDisk).displayer(new CircleBitmapDisplayer()).build();
	}

	private static DisplayImageOptions.Builder builder(int resId, boolean cacheOnDisk) {
		// All three placeholders use resId; memory caching is always on, and only disk caching is
		// left to the caller.
		return new DisplayImageOptions.Builder().showImageOnLoading(resId).showImageForEmptyUri(resId).showImageOnFail(resId)
				.cacheInMemory(true).cacheOnDisk(cacheOnDisk);
	}

	/**
	 * 字节数转为显示用大小，如 1536 → "1.5KB"。
	 */
	public static String getFileSize(long size) {
		// Below 1024 bytes the count is shown whole with B; for example, 512 gives "512B".
		if (size < 1024) {
			return size + "B";
		}
		String[] units = { "KB", "MB", "GB" };
		double value = size / 1024.0;
		int i = 0;
		// Divides by 1024 until the value is under 1024 or GB is reached. For example, 5 * 1024^3
		// gives "5.0GB", and larger sizes stay in GB, so 2 * 1024^4 gives "2048.0GB".
		while (value >= 1024 && i < units.length - 1) {
			value /= 1024;
			i++;
		}
		// Locale.US keeps the decimal separator a dot whatever the device locale.
		return String.format(Locale.US, "%.1f%s", value, units[i]);
	}

	/**
	 * "HH:mm:ss" 显示为 "HH:mm"；其他格式原样返回。
	 */
	public static String getTimeFormat(String time) {
		try {
			// trim accepts surrounding spaces; for example, " 08:05:30" gives "08:05".
			Date date = new SimpleDateFormat("HH:mm:ss", Locale.US).parse(time.trim());
			return new SimpleDateFormat("HH:mm", Locale.US).format(date);
		} catch (ParseException e) {
			// Input that cannot be parsed comes back exactly as given, without trimming.
			return time;
		}
	}

	/**
	 * "yyyy-MM-dd" 是星期几；无法解析时返回空串。
	 */
	public static String getWeek(String date) {
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
			// For example, a date falling on a Monday gives DAY_OF_WEEK 2, which is index 1.
			return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
		} catch (ParseException e) {
			return "";
		}
	}

	/**
	 * "yyyy-MM-dd" 是否是今天。
	 */
	public static boolean isNowDate(String date) {
		// Compares text, so the input must use the same zero-padded form; an unpadded month or day
		// never matches.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()).equals(date.trim());
	}

	public static void hideSoftkeyboard(Activity activity) {
		View view = activity.getCurrentFocus();
		// Without a focused view there is no window token to hide the keyboard from, so nothing is
		// done.
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static String getMd5ByFile(File file) throws FileNotFoundException {
		return UploadTask.getMd5ByFile(file);
	}

	/**
	 * 屏幕实际高度大于可用高度时，底部导航栏在显示。
	 */
	public static boolean isNavigationBarShow(Activity activity) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		Point realSize = new Point();
		display.getSize(size);
		display.getRealSize(realSize);
		// getSize leaves out space taken by system decorations while getRealSize includes it, so
		// differing heights mean part of the screen is taken.
		return realSize.y != size.y;
	}

	/**
	 * 前台任务栈顶 Activity 的类名，取不到时为 null。
	 */
	public static String getTopActivityInfo(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for at most one task, the most recent.
		List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
		// Returns null at any missing link instead of throwing.
		if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
			return null;
		}
		return tasks.get(0).topActivity.getClassName();
	}
}

package com.tordalia.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;

import com.tordalia.app.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AndroidUtils {

	private static final double EARTH_RADIUS = 6378137.0;// 米

	public static boolean isStringEmpty(String str) {
		return CheckUtil.isStringEmpty(str);
	}

	/**
	 * Only http and https addresses count as URLs.
	 */
	public static boolean isUrl(String str) {
		return URLUtil.isNetworkUrl(str);
	}

	/**
	 * The device id; "" when the system refuses it (newer Android gives it to system apps only).
	 */
	public static String getIMEI(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			return tm.getDeviceId();
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getIMSI(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			return tm.getSubscriberId();
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getLocalMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}

	/**
	 * 网络类型: 0 no network, 1 Wi-Fi, 2 any other network.
	 */
	public static int getNetworkType() {
		ConnectivityManager cm = (ConnectivityManager) MyApplication.APP_CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}

	/**
	 * Hands the APK file at apkPath to the system installer.
	 */
	public static void update(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	public static boolean checkApkExist(Context context, String packageName) {
		try {
			context.getPackageManager().getApplicationInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Copies the asset assetName to the file at destPath, replacing its content.
	 */
	public static void copyAssetsFile(Context context, String assetName, String destPath) throws IOException {
		InputStream in = context.getAssets().open(assetName);
		try {
			OutputStream out = new FileOutputStream(destPath);
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	public static int dip2px(Context context, float dpValue) {
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenInfoWidth(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Draws the activity's window into a PNG in the cache directory and returns that file, or
	 * null when it cannot be written.
	 */
	public static File DrawCacheView(Activity activity) {
		View view = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File(getCacheDirectory(activity), "share_" + System.currentTimeMillis() + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			bitmap.recycle();
		}
		return file;
	}

	/**
	 * The app's external cache directory (its internal one when there is no external storage),
	 * ending with a separator so a file name can be appended.
	 */
	public static String getCacheDirectory(Context context) {
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		return dir.getPath() + File.separator;
	}

	public static File getDownLoadDir(Context context) {
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		return dir;
	}

	/**
	 * 排量加单位: "1.6" gives "1.6L". A value that does not end in a digit (e.g. "1.6T") is kept.
	 */
	public static String getFormatL(String displacement) {
		if (displacement.length() > 0 && Character.isDigit(displacement.charAt(displacement.length() - 1))) {
			return displacement + "L";
		}
		return displacement;
	}

	/**
	 * Scales the bitmap down to fit 480 x 800 (either orientation), keeping its aspect ratio. A
	 * bitmap that already fits is returned as is.
	 */
	public static Bitmap comp(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		float scale = Math.min(480f / Math.min(w, h), 800f / Math.max(w, h));
		if (scale >= 1) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, Math.round(w * scale), Math.round(h * scale), true);
	}

	public static String encodeParam(String param) {
		try {
			return URLEncoder.encode(param, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return param;
		}
	}

	/**
	 * Great-circle distance in metres between (lng1, lat1) and (lng2, lat2), in degrees.
	 */
	public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double a = radLat1 - radLat2;
		double b = Math.toRadians(lng1) - Math.toRadians(lng2);
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		return s * EARTH_RADIUS;
	}

	/**
	 * Opens the main tabs (MainTabActivity) and closes the calling screen. isfromshop is passed on
	 * as the extra of that name (MainTabActivity then opens the shop).
	 */
	public static void goHome(Activity activity, boolean isfromshop) {
		Intent intent = new Intent();
		intent.setClassName(activity, "com.tordalia.app.ui.activity.MainTabActivity");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("isfromshop", isfromshop);
		activity.startActivity(intent);
		activity.finish();
	}

	public static void hideSoftKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void startDial(Context context, String number) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
		context.startActivity(intent);
	}
}

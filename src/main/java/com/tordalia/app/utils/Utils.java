package com.tordalia.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.icu.text.Transliterator;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

	private static final String CITY_PREF = "current_city";
	private static final String CITY_KEY = "city_name";

	/**
	 * The first hanzi of each pinyin initial in GB2312 level 1, where hanzi are sorted by pinyin;
	 * PINYIN_LETTERS gives the initial of each.
	 */
	private static final String PINYIN_FIRST = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
	private static final String PINYIN_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
	private static final int GB2312_LEVEL1_END = 5589;// 座

	/**
	 * baseColor's RGB with alpha (0-1) as its alpha.
	 */
	public static int getColorWithAlpha(float alpha, int baseColor) {
		int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
		return a + (baseColor & 0x00ffffff);
	}

	/**
	 * The city saved by the last location fix, or "" before any.
	 */
	public static String getCurrentCityName(Context context) {
		return context.getSharedPreferences(CITY_PREF, Context.MODE_PRIVATE).getString(CITY_KEY, "");
	}

	public static void setCurrentCityName(String city, Context context) {
		context.getSharedPreferences(CITY_PREF, Context.MODE_PRIVATE).edit().putString(CITY_KEY, city).commit();
	}

	public static String getNowTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	/**
	 * The last path segment of a URL, e.g. "http://a.example/img/ad.png" gives "ad.png".
	 */
	public static String getPicName(String url) {
		return url.substring(url.lastIndexOf('/') + 1);
	}

	/**
	 * Whether the file at path is an APK the package manager can read.
	 */
	public static boolean isApkCanInstall(Context context, String path) {
		return context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
	}

	public static double parseStrToDouble(String str, double defaultValue) {
		if (str == null) {
			return defaultValue;
		}
		try {
			return Double.parseDouble(str);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static int parseStrToInteger(String str, int defaultValue) {
		try {
			return Integer.parseInt(str);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * onlineStatus 0 is offline, anything else online.
	 */
	public static String getOnlineState(int onlineStatus) {
		return onlineStatus == 0 ? "离线" : "在线";
	}

	/**
	 * The pinyin initial of the first character, upper case, e.g. "北京" gives "B". A latin letter
	 * gives itself in upper case. Hanzi of GB2312 level 1 are looked up by their place in it (so
	 * the place-name readings of 长, 厦 come out right; 重 is read as in 重庆); other hanzi go
	 * through the system's Han-Latin transliterator (Android 10 and later). Any other character is
	 * returned unchanged.
	 */
	public static String getPinYinHeadChar(String str) {
		char c = str.charAt(0);
		if (c < 0x80) {
			return String.valueOf(c).toUpperCase(Locale.US);
		}
		if (c == '重') {
			return "C";
		}
		int code = gb2312Code(c);
		if (code >= gb2312Code(PINYIN_FIRST.charAt(0)) && code <= GB2312_LEVEL1_END) {
			int i = PINYIN_FIRST.length() - 1;
			while (code < gb2312Code(PINYIN_FIRST.charAt(i))) {
				i--;
			}
			return String.valueOf(PINYIN_LETTERS.charAt(i));
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			String latin = Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(String.valueOf(c));
			if (latin.length() > 0 && latin.charAt(0) >= 'a' && latin.charAt(0) <= 'z') {
				return String.valueOf(latin.charAt(0)).toUpperCase(Locale.US);
			}
		}
		return String.valueOf(c);
	}

	public static String getPinyinHeaderString(String str) {
		return getPinYinHeadChar(str);
	}

	// 区位码: section * 100 + position; 0 for a character GB2312 lacks
	private static int gb2312Code(char c) {
		byte[] b = String.valueOf(c).getBytes(Charset.forName("GB2312"));
		if (b.length < 2) {
			return 0;
		}
		return ((b[0] & 0xff) - 160) * 100 + ((b[1] & 0xff) - 160);
	}

	/**
	 * 天气代码转图标 (the same table as HomePageFragment). A code that is not a number gives 0, so
	 * the image view shows nothing.
	 */
	public static int getWeatherImageNameHL(String img) {
		int code;
		try {
			code = Integer.parseInt(img);
		} catch (NumberFormatException e) {
			return 0;
		}
		switch (code) {
		case 0:
			return R.drawable.cxz_weather_sunny;
		case 1:
			return R.drawable.cxz_weather_cloudy;
		case 3:
		case 6:
		case 7:
		case 8:
		case 9:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
			return R.drawable.cxz_weather_light_rain;
		case 4:
			return R.drawable.cxz_weather_rainstorm;
		case 5:
			return R.drawable.cxz_weather_thunderstorm;
		case 10:
		case 11:
			return R.drawable.cxz_weather_moderate_rain;
		case 12:
			return R.drawable.cxz_weather_heavy_rain;
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
			return R.drawable.cxz_weather_zsnow;
		case 19:
		case 20:
			return R.drawable.cxz_weather_snow;
		case 26:
		case 27:
		case 28:
			return R.drawable.cxz_weather_dsnow;
		default:// 2, 18 and unlisted codes
			return R.drawable.cxz_weather_yin;
		}
	}

	/**
	 * The text shows normalColor, and pressedColor while pressed. Both are color resources.
	 */
	public static void addTouchColor(TextView view, int normalColor, int pressedColor, Context context) {
		int[][] states = { { android.R.attr.state_pressed }, {} };
		int[] colors = { context.getResources().getColor(pressedColor), context.getResources().getColor(normalColor) };
		view.setTextColor(new ColorStateList(states, colors));
	}

	public static void hideInputMethod(Activity activity, EditText editText) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
}

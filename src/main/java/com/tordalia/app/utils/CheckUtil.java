package com.tordalia.app.utils;

import java.util.regex.Pattern;

public class CheckUtil {

	// 11 位手机号, 以 1 开头
	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

	/**
	 * Null, empty and blank strings count as empty.
	 */
	public static boolean isStringEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean stringisEmpty(String str) {
		return isStringEmpty(str);
	}

	public static boolean checkPhone(String phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}
}

package com.tordalia.app.utils;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;

/**
 * Keeps the cookies servers set, in a CookieManager installed as the default handler, so later
 * HttpURLConnection requests to the same site send them back.
 */
public class HttpCookieUtils {

	private static HttpCookieUtils instance;
	private static CookieManager cookieManager;

	public static HttpCookieUtils getInstance() {
		if (instance == null) {
			instance = new HttpCookieUtils();
			cookieManager = new CookieManager();
			CookieHandler.setDefault(cookieManager);
		}
		return instance;
	}

	/**
	 * Stores the cookies of one Set-Cookie header value for uri; a null header stores nothing.
	 */
	public static void storeCookie(URI uri, String setCookie) {
		if (setCookie == null) {
			return;
		}
		for (HttpCookie cookie : HttpCookie.parse(setCookie)) {
			cookieManager.getCookieStore().add(uri, cookie);
		}
	}
}

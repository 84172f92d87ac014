/*
 * Maps the default locale to an RvsLanguage integer, using language plus country for Chinese and
 * language alone otherwise, with 2 when the lookup fails.
 */
package com.taltavik.rvs.viewer.util;

import com.taltavik.rvs.internal.AvsLog;
import com.taltavik.rvs.viewer.constant.RvsLanguage;

import java.util.Locale;

public class AppUtil {
	private static final String tag = "AppUtil";

	/**
	 * 获取默认的语言配置
	 */
	public static int getDefaultRvsLanguage() {
		// 语言
		String language = Locale.getDefault().getLanguage();
		String country = Locale.getDefault().getCountry();

		int rvsLanguage;

		if ("zh".equals(language)) {// 中文
			try {
				// For example language zh and country TW look up zh_TW, and any exception from the
				// lookup falls back to 2.
				rvsLanguage = RvsLanguage.valueOf(language + "_" + country).intValue();
			} catch (Exception e) {// 当data中没有定义时
				AvsLog.e(AppUtil.class, "getDefaultRvsLanguage()", "defaut language not defined in sdk");
				rvsLanguage = 2;// default language
			}
		} else {
			try {
				rvsLanguage = RvsLanguage.valueOf(language).intValue();
			} catch (Exception e) {// 当data中没有定义时
				AvsLog.e(AppUtil.class, "getDefaultRvsLanguage()", "defaut language not defined in sdk");
				rvsLanguage = 2;// default language
			}
		}

		return rvsLanguage;
	}

}

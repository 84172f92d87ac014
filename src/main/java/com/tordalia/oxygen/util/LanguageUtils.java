/*
 * Reads the default locale's language code and narrows it to "zh" or "en". Any other language
 * falls back to "en".
 */
package com.tordalia.oxygen.util;

import java.util.Locale;

public class LanguageUtils {

	public static final String CHINA = "zh", ENGLISH = "en";
	
	public static String getLanguage() {
		Locale l = Locale.getDefault();
		return l.getLanguage();
	}
	
	public static String country() {
		String localLanguage = getLanguage();
		if (localLanguage.contains(CHINA)) {
			return CHINA;
		} else if (localLanguage.contains(ENGLISH)) {
			return ENGLISH;
		} else {
			return ENGLISH;
		}
	}
}

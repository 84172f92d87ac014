package com.tordalia.app.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {

	/**
	 * A file of that name in the app's cache directory; the file itself is not created.
	 */
	public static File createTmpFile(Context context, String name) {
		return new File(AndroidUtils.getCacheDirectory(context), name);
	}
}

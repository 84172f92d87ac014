package com.tordalia.app.countdown;

import android.app.Activity;
import android.os.Environment;

import java.io.File;

/**
 * Where the photos taken by CapturePhoto are kept.
 */
public class ImageManageFileUtils {

	/**
	 * The app's external pictures directory (its internal files directory when there is no
	 * external storage), created when missing.
	 */
	public static File getAlbumDir(Activity activity) {
		File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			dir = activity.getFilesDir();
		}
		dir.mkdirs();
		return dir;
	}
}

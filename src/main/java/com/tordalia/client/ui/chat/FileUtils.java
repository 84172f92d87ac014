package com.tordalia.client.ui.chat;

import android.content.Context;
import android.webkit.MimeTypeMap;

import java.io.File;

public class FileUtils {

	/**
	 * A chat file is a voice record when its extension names an audio type; otherwise it is a picture.
	 */
	public static boolean isRecordFile(Context context, File file) {
		String name = file.getName();
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
		return type != null && type.startsWith("audio/");
	}
}

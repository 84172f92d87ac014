// Stand-in for the Umeng social SDK (share and sign-in): an image to share (a drawable id, file, URL, bitmap or bytes).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {
	private final Object source;
	private UMImage thumb;

	private UMImage(Object source) {
		this.source = source;
	}

	public UMImage(Context context, int resId) {
		this((Object) resId);
	}

	public UMImage(Context context, File file) {
		this((Object) file);
	}

	public UMImage(Context context, String url) {
		this((Object) url);
	}

	public UMImage(Context context, Bitmap bitmap) {
		this((Object) bitmap);
	}

	public UMImage(Context context, byte[] data) {
		this((Object) data);
	}

	public void setThumb(UMImage thumb) {
		this.thumb = thumb;
	}
}

/*
 * Static helpers for hiding the on-screen keyboard and for turning an .mp4 file into a scaled
 * thumbnail bitmap; thumbPic checks the path and hands off to getVideoImage, which grabs a video
 * frame and resizes it.
 */
package com.tordalia.myyAggregation.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.File;

public class AndroidUtils
{
	public static void hideSoftKeyboard(View ediText)
	{
		if(ediText==null){
			return;
		}
		InputMethodManager imManager = (InputMethodManager) ediText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides only when the input method is active and the view is attached to a window, because
		// a detached view has no window token to hide from.
		if (imManager.isActive()&&  ediText.getWindowToken()!=null) {
			imManager.hideSoftInputFromWindow(ediText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public static void hideInputMethod(Context context, EditText editText) {
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(),0);
	}

	public static Bitmap thumbPic(File file, int width, int hight) {
		// Matches ".mp4" anywhere in the path, so a null file or any other path returns null
		// without reading anything.
		if (file != null&&file.getAbsolutePath().contains(".mp4")) {// 视频截图
			Bitmap videoImage = getVideoImage(file.getAbsolutePath(), width, hight);
			return videoImage;
		} else {
			return null;
		}
	}
	
	public static Bitmap getVideoImage(String path, int width, int hight) {
		   Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, 2);
		   // OPTIONS_RECYCLE_INPUT lets extractThumbnail recycle the full-size frame, so only
		   // bitmap2 is usable afterwards.
		   Bitmap bitmap2 = ThumbnailUtils.extractThumbnail(bitmap, width, hight,ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		   return bitmap2;
	}
}

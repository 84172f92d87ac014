/*
 * Turns the first string argument, a video file path, into a Bitmap by calling
 * AndroidUtils.thumbPic with 640 and 360. onPostExecute then hands that Bitmap, or null when the
 * path is null, to the ThumbCallBack given to the constructor, if that callback is not null.
 */
package com.tordalia.myyAggregation.util;

import android.graphics.Bitmap;

import java.io.File;

import evvirel.commons.util.OptionalExecutorTask;

public class ThumbAsyncTask extends OptionalExecutorTask<String, Void, Bitmap> {
	ThumbCallBack callback;
	public ThumbAsyncTask(ThumbCallBack callback) {
		this.callback=callback;
	}
	@Override
	protected Bitmap doInBackground(String... params) {
		String videoPath=params[0];
		if(videoPath != null){
			File videoFile=new File(videoPath);
			return AndroidUtils.thumbPic(videoFile, 640, 360);
		}else{
			return null;
		}
	}
	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		if(callback!=null){
			callback.createThumb(result);
		}
	}
	public interface ThumbCallBack {
		public void createThumb(Bitmap bm);
	}

}

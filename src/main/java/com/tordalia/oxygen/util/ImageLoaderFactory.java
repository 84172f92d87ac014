/*
 * Sets up the global Universal Image Loader and builds its display options. initImageLoader must
 * run before display, because display goes through the same ImageLoader singleton.
 */
package com.tordalia.oxygen.util;

import android.content.Context;
import android.widget.ImageView;

import com.tordalia.oxygen.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageLoaderFactory {

	public static ImageLoaderConfiguration getConfiguration(Context mContext) {
		// Thread priority is NORM_PRIORITY - 2 = 3, and the memory cache is 1024*1024*2 =
		// 2,097,152 bytes. Each image is kept in memory at one size only. Disc cache files are
		// named by MD5, and LIFO loads the newest requests first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext).threadPriority(Thread.NORM_PRIORITY - 2).memoryCacheSize(1024 * 1024 * 2).denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).build();
		return config;
	}

	public static void initImageLoader(Context mContext) {
		ImageLoader.getInstance().init(getConfiguration(mContext));
	}

	public static DisplayImageOptions getImageOptions(int loadingImg, int loadErrorImg) {
		// loadingImg shows while an image loads, and loadErrorImg shows for an empty URI. A corner
		// radius of 0 leaves the corners square.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showStubImage(loadingImg)
					.showImageForEmptyUri(loadErrorImg)
					.cacheInMemory()
					.cacheOnDisc()
					.displayer(new RoundedBitmapDisplayer(0))
					.build();
		return options;
	}

	public static DisplayImageOptions getDefaultImageOptions() {
		return getImageOptions(R.drawable.default_imageloader, R.drawable.default_imageloader);
	}

	public static void display(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, getDefaultImageOptions());
	}
}

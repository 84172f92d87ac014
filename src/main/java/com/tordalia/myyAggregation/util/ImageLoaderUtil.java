/*
 * Wraps Universal Image Loader. Three builders make DisplayImageOptions for plain, circular and
 * rounded-corner display, and the load methods pass a URL, a target view and those options to the
 * shared ImageLoader instance, which fetches and shows the image asynchronously. The loader must
 * be initialised with a configuration before any load call. Each call builds a fresh options
 * object, and the single resource id is shown while loading, for an empty URI and on failure.
 */
package com.tordalia.myyAggregation.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 修改后调用可以为：
 * 
 * <pre>
 * <code>
 * ImageLoaderUtil.loadImage(avartar, device.getDeviceHeadIcon(), R.drawable.picture_unknown);
 * ImageLoaderUtil.loadCircleImage(avartar, device.getDeviceHeadIcon(), R.drawable.picture_unknown);
 * ImageLoaderUtil.loadRoundedImage(avartar, device.getDeviceHeadIcon(), R.drawable.picture_unknown);
 * </code>
 * </pre>
 * 
 */
public class ImageLoaderUtil {

    /***
     * 获取DisplayImageOptions
     * 
     * @return DisplayImageOptions
     */
    public static DisplayImageOptions getOptions(int resId) {
        // Memory caching is off and disk caching is on, so a repeat load decodes again from disk.
        // RGB_565 uses two bytes per pixel and drops alpha, IN_SAMPLE_INT lets the decoder scale
        // down by a whole-number factor, and EXIF orientation is applied.
        return new DisplayImageOptions.Builder()
        .showImageOnLoading(resId) // resource or drawable
                .showImageForEmptyUri(resId) // resource or drawable
                .showImageOnFail(resId) // resource or drawable
                .cacheInMemory(false)
                .cacheOnDisk(true) 
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .considerExifParams(true)
                .build();
    }
    /***
     * 获取DisplayImageOptions
     * 圆形的
     */
    public static DisplayImageOptions getCircleOptions(int resId) {
        return new DisplayImageOptions.Builder()
        .showImageOnLoading(resId) // resource or drawable
                .showImageForEmptyUri(resId) // resource or drawable
                .showImageOnFail(resId) // resource or drawable
                .cacheInMemory(false)
                .cacheOnDisk(true) 
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new CircleBitmapDisplayer())//圆形
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .considerExifParams(true)
                .build();
    }
    
    /**
     * Unlike the other two builders, this one keeps decoded bitmaps in memory and turns scaling
     * off with NONE, so images are held at full size; the corners are rounded with a radius of 20
     * pixels.
     */
    public static DisplayImageOptions getRoundOptions(int resId) {
        return new DisplayImageOptions.Builder()
        .showImageOnLoading(resId) // resource or drawable
                .showImageForEmptyUri(resId) // resource or drawable
                .showImageOnFail(resId) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true) 
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(20))//圆角化
                .imageScaleType(ImageScaleType.NONE)
                .considerExifParams(true)
                .build();
    }

    /**
     * A null or empty URL shows the placeholder set through showImageForEmptyUri instead of
     * starting a download.
     */
    public static void loadImageByOptions(DisplayImageOptions options, ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
    
    public static void loadImage(ImageView imageView, String url, int resId) {
        loadImageByOptions(getOptions(resId), imageView, url);
    }
    
    public static void loadCircleImage(ImageView imageView, String url, int resId) {
        loadImageByOptions(getCircleOptions(resId),imageView, url);
    }
    
    public static void loadRoundedImage(ImageView imageView, String url, int resId) {
        loadImageByOptions(getRoundOptions(resId),imageView, url);
    }

    /**
     * Works like the three-argument overload but also reports the start, completion, failure and
     * cancellation of the load to the listener.
     */
    public static void loadImageByOptions(DisplayImageOptions options,ImageView imageView, String url, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url,imageView, options,listener);
    }

}

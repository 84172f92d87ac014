/*
 * Picture or video chosen for upload, with its bitmap, a number, a video path and a playing flag.
 */
package com.tordalia.myyAggregation.bean;

import android.graphics.Bitmap;

public class PictureBean {

    /**
     * fileType is a plain int that defaults to 0, which matches none of these constants until it
     * is set.
     */
    public static final int FILE_TYPE_NONE = -1;
    public static final int FILE_TYPE_PIC = 1;
    public static final int FILE_TYPE_VIDEO = 2;

    public Bitmap bmp;
    public int num;
    public String videoPath;

    //视频是否在播放中
    public boolean isplaying;

    //文件类型{@link #FILE_TYPE_*}
    public int fileType;
}

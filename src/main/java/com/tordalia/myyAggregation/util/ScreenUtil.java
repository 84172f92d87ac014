/*
 * Reads screen sizes in pixels from the context's display metrics.
 */
package com.tordalia.myyAggregation.util;

import android.content.Context;

public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        // The metrics follow the current orientation, so width and height swap on rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度（px），取系统的 status_bar_height
     */
    public static int getStatusHeight(Context context) {
        // getIdentifier yields 0 when the dimen is absent, and getDimensionPixelSize then throws
        // Resources.NotFoundException.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(id);
    }
}

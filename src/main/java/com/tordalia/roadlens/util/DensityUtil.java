/*
 * Converts density-independent pixels to screen pixels.
 */
package com.tordalia.roadlens.util;

import android.content.Context;

public class DensityUtil {

	/**
	 * dp 转 px，四舍五入。
	 */
	public static int dp2px(Context context, float dpValue) {
		// Adding 0.5 before truncating rounds the result: 3dp at density 1.5 gives 4.5 + 0.5, so
		// 5.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}

package evvirel.commons.util;

import android.content.Context;

/**
 * Display helpers.
 */
public abstract class CommonUtilities {

	/**
	 * @return the dp value in pixels on this screen, rounded.
	 */
	public static int dip2px(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}
}

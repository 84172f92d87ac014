/*
 * Each toast is built with Toast.makeText from either text or a string resource, with a short or
 * long duration, and is then shown through show. Returning the toast lets a caller cancel it
 * later.
 */
package evvirel.commons.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows toasts. Each method shows the toast and returns it.
 */
public abstract class ToastManager {

	public static Toast showShort(Context context, CharSequence text) {
		return show(Toast.makeText(context, text, Toast.LENGTH_SHORT));
	}

	public static Toast showShort(Context context, int resId) {
		return show(Toast.makeText(context, resId, Toast.LENGTH_SHORT));
	}

	public static Toast showLong(Context context, CharSequence text) {
		return show(Toast.makeText(context, text, Toast.LENGTH_LONG));
	}

	public static Toast showLong(Context context, int resId) {
		return show(Toast.makeText(context, resId, Toast.LENGTH_LONG));
	}

	private static Toast show(Toast toast) {
		toast.show();
		return toast;
	}
}

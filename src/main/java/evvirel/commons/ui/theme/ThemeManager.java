package evvirel.commons.ui.theme;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps, per context, whether the app's theme is applied to what is built in that context. Off
 * until set.
 */
public abstract class ThemeManager {

	private static final Map<Context, Boolean> APPLY_THEME = new WeakHashMap<Context, Boolean>();

	public static boolean getApplyTheme(Context context) {
		Boolean apply = APPLY_THEME.get(context);
		return apply != null && apply;
	}

	public static void setApplyTheme(Context context, boolean applyTheme) {
		APPLY_THEME.put(context, applyTheme);
	}
}

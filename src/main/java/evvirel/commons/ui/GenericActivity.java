package evvirel.commons.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import evvirel.commons.ui.fragment.GenericFragment;

/**
 * Base activity for support fragments, with the refresh broadcast of the framework.
 */
public class GenericActivity extends FragmentActivity {

	/**
	 * Tells every live {@link GenericFragment} whose getRefreshTypes() holds the type, through its
	 * onRefresh(type, bundle). The fragments are called on the main thread: at once when this is
	 * called there, otherwise from a posted message.
	 */
	public static void sendRefresh(Context context, final String type, final Bundle bundle) {
		if (Looper.myLooper() == context.getMainLooper()) {
			GenericFragment.dispatchRefresh(type, bundle);
		} else {
			new Handler(context.getMainLooper()).post(new Runnable() {

				@Override
				public void run() {
					GenericFragment.dispatchRefresh(type, bundle);
				}
			});
		}
	}
}

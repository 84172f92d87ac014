package evvirel.commons.ui.dialog;

import android.app.Dialog;

/**
 * Gets a created dialog just before it is shown.
 */
public interface BeforeShowCallback {

	void onBeforeShow(Dialog dialog);
}

package evvirel.commons.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Builds and shows the dialogs of {@link DialogManager}. Each show method creates the dialog,
 * passes it to the callback (when not null), shows it and returns it.
 */
public abstract class DialogCreator {

	/**
	 * @param setNotAutoDismiss
	 *            true keeps the dialog open when a button is clicked.
	 */
	protected abstract Dialog showAlertDialog(Context context, String title, String message, String[] buttonTexts,
			DialogInterface.OnClickListener onClickListener, boolean setNotAutoDismiss, BeforeShowCallback callback);

	protected abstract Dialog showProgressDialog(Context context, String title, String message, String[] buttonTexts,
			DialogInterface.OnClickListener onClickListener, boolean setNotAutoDismiss, BeforeShowCallback callback);

	/**
	 * @return a context with the theme the view dialogs use, to inflate their views with.
	 */
	protected abstract Context convertThemeForViewDialog(Context context);

	protected abstract Dialog showViewDialog(Context context, String title, View view, String[] buttonTexts,
			DialogInterface.OnClickListener onClickListener, boolean setNotAutoDismiss, BeforeShowCallback callback);
}

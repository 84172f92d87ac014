/*
 * Builds, shows and returns the three dialog kinds that DialogCreator declares: a plain alert, a
 * progress dialog and an alert holding a caller's view. Each show method applies the optional
 * title, body and up to three button labels, runs the before-show callback on the unshown dialog,
 * and shows it. If asked, it then swaps the dialog's internal button handler through reflection,
 * so clicks reach the listener but nothing dismisses the dialog. convertThemeForViewDialog returns
 * a context carrying the alert dialog theme.
 */
package evvirel.commons.ui.dialog;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.reflect.Field;

import evvirel.commons.telephony.TelephonyMgr;

public class DefaultDialogCreator extends DialogCreator{
	@Override
	protected Dialog showAlertDialog(Context context, String title,
			String message, String[] buttonTexts,
			DialogInterface.OnClickListener onClickListener, boolean setNotAutoDismiss,
			BeforeShowCallback callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if(title != null)
			builder.setTitle(title);
		if(message != null)
			builder.setMessage(message);
		// Button labels map by position: index 0 is positive, 1 negative and 2 neutral, and any
		// beyond the third are ignored. All buttons share one listener, which tells them apart by
		// its which argument.
		if(buttonTexts != null){
			if(buttonTexts.length >= 1)
				builder.setPositiveButton(buttonTexts[0], onClickListener);
			if(buttonTexts.length >= 2)
				builder.setNegativeButton(buttonTexts[1], onClickListener);
			if(buttonTexts.length >= 3)
				builder.setNeutralButton(buttonTexts[2], onClickListener);
		}
		AlertDialog dialog = builder.create();
		// The callback gets the dialog after create() but before show(), so it can still adjust
		// it.
		if(callback != null)
			callback.onBeforeShow(dialog);
		dialog.show();
		// setNotAutoDismiss runs only after show(), as its contract requires.
		return setNotAutoDismiss ? setNotAutoDismiss(dialog) : dialog;
	}
	
	/**
	 * 设定对话框不自动消失，需在 show 方法调用后调用此方法
	 * @return dialog 便于直接向上层返回
	 */
	public static AlertDialog setNotAutoDismiss(final AlertDialog dialog) {
		// Reaches the AlertController held in AlertDialog's private mAlert field and replaces its
		// private mHandler. A missing field or denied access is rethrown unchecked.
		try {
			Field field = AlertDialog.class.getDeclaredField("mAlert");
			field.setAccessible(true);
			Object obj = field.get(dialog);// AlertController
			field = obj.getClass().getDeclaredField("mHandler");
			field.setAccessible(true);
			// The replacement Handler binds to the calling thread's Looper, so this must run on a
			// thread that has one, such as the UI thread. It forwards each button message to the
			// listener carried in msg.obj, passing this dialog and the button id, and drops all
			// other messages. Nothing here dismisses the dialog, so the listener must do that
			// itself.
			field.set(obj, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case DialogInterface.BUTTON_POSITIVE:
					case DialogInterface.BUTTON_NEGATIVE:
					case DialogInterface.BUTTON_NEUTRAL:
						((DialogInterface.OnClickListener) msg.obj).onClick(
								dialog, msg.what);
						break;
					}
				}
			});
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return dialog;
	}

	@Override
	protected Dialog showProgressDialog(Context context, String title,
			String message, String[] buttonTexts,
			DialogInterface.OnClickListener onClickListener, boolean setNotAutoDismiss,
			BeforeShowCallback callback) {
		ProgressDialog dialog = new ProgressDialog(context);
		if(title != null)
			dialog.setTitle(title);
		if(message != null)
			dialog.setMessage(message);
		if(buttonTexts != null){
			if(buttonTexts.length >= 1)
				dialog.setButton(DialogInterface.BUTTON_POSITIVE, buttonTexts[0], onClickListener);
			if(buttonTexts.length >= 2)
				dialog.setButton(DialogInterface.BUTTON_NEGATIVE, buttonTexts[1], onClickListener);
			if(buttonTexts.length >= 3)
				dialog.setButton(DialogInterface.BUTTON_NEUTRAL, buttonTexts[2], onClickListener);
		}
		if(callback != null)
			callback.onBeforeShow(dialog);
		dialog.show();
		// ProgressDialog extends AlertDialog, so it can go through the same reflection and be cast
		// back.
		return setNotAutoDismiss ? (ProgressDialog)setNotAutoDismiss(dialog) : dialog;
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected Context convertThemeForViewDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// AlertDialog.Builder.getContext() exists only from API 11. On API 10 and below the themed
		// context is taken from a throwaway dialog created by the same builder.
		if(TelephonyMgr.getSDKVersion() <= 10){ // <=10
			AlertDialog dialog = builder.create();
			context = dialog.getContext();
		}else{
			context = builder.getContext();
		}
		return context;
	}

	@Override
	protected Dialog showViewDialog(Context context, String title, View view,
			String[] buttonTexts, DialogInterface.OnClickListener onClickListener,
			boolean setNotAutoDismiss, BeforeShowCallback callback) {
		// Same flow as showAlertDialog, with the caller's view in place of a message text.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if(title != null)
			builder.setTitle(title);
		if(view != null)
			builder.setView(view);
		if(buttonTexts != null){
			if(buttonTexts.length >= 1)
				builder.setPositiveButton(buttonTexts[0], onClickListener);
			if(buttonTexts.length >= 2)
				builder.setNegativeButton(buttonTexts[1], onClickListener);
			if(buttonTexts.length >= 3)
				builder.setNeutralButton(buttonTexts[2], onClickListener);
		}
		AlertDialog dialog = builder.create();
		if(callback != null)
			callback.onBeforeShow(dialog);
		dialog.show();
		return setNotAutoDismiss ? setNotAutoDismiss(dialog) : dialog;
	}

}

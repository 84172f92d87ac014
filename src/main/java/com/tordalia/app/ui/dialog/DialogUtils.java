/*
 * Offers static shortcuts that configure CustomAlertDialog.Builder for common one- or two-button
 * dialogs, showing either a text message or a custom content view. The overloads named after an
 * orientation fix the layout and pass true for imgClosevisibility with a do-nothing close
 * listener, which makes create() hide the close image. The general overloads take both of these as
 * arguments. Every method only creates the dialog and returns it, so callers still need to call
 * show().
 */
package com.tordalia.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class DialogUtils {
	
	public static Dialog showVerticalCustomDialog(Context context, String msg, String negativeText,
			DialogInterface.OnClickListener negativeButtonClickListener) {
		// Single-button variants put their one button in the negative slot; no positive text is
		// set, so create() hides the positive button.
		return showCustomDialog(context, msg, negativeText, negativeButtonClickListener, CustomAlertDialog.VERTICAL);
	}

	public static Dialog showHorizontalCustomDialog(Context context, String msg, String negativeText,
			DialogInterface.OnClickListener negativeButtonClickListener) {
		// Differs from the vertical shortcut only in the orientation constant, which selects the
		// horizontal layout.
		return showCustomDialog(context, msg, negativeText, negativeButtonClickListener, CustomAlertDialog.HORIZONTAL);
	}

	/**
	 * 单按钮，自定义消息
	 * 
	 * @param context
	 * @param msg
	 * @param negativeText
	 * @param negativeButtonClickListener
	 * @param orientation
	 * @return
	 */
	public static Dialog showCustomDialog(Context context, String msg, String negativeText, DialogInterface.OnClickListener negativeButtonClickListener,
			int orientation) {
		// Only the message and the negative button are set, so the close image follows the builder
		// default of true and is hidden.
		Dialog dialog = new CustomAlertDialog.Builder(context).setMessage(msg)
				.setNegativeButton(negativeText, negativeButtonClickListener).setOrientation(orientation).create();
		return dialog;
	}

	/**
	 * 双按钮 自定义事件
	 * 
	 * @param context
	 * @param msg
	 * @param positiveText
	 * @param positiveButtonClickListener
	 * @param negativeText
	 * @param negativeButtonClickListener
	 * @return
	 */
	public static Dialog showVerticalCustomDialog(Context context, String msg, String positiveText,
			DialogInterface.OnClickListener positiveButtonClickListener, String negativeText,
			DialogInterface.OnClickListener negativeButtonClickListener) {
		// The empty close listener is never invoked, because passing true hides the close image;
		// it only fills the general overload's parameter.
		return showCustomDialog(context, msg, positiveText, positiveButtonClickListener, negativeText,
				negativeButtonClickListener, CustomAlertDialog.VERTICAL, true, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
					}
				});
	}

	public static Dialog showHorizontalCustomDialog(Context context, String msg, String positiveText,
			DialogInterface.OnClickListener positiveButtonClickListener, String negativeText,
			DialogInterface.OnClickListener negativeButtonClickListener) {
		return showCustomDialog(context, msg, positiveText, positiveButtonClickListener, negativeText,
				negativeButtonClickListener, CustomAlertDialog.HORIZONTAL, true, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
					}
				});
	}

	/**
	 * 双按钮，自定义消息，自定义事件
	 * 
	 * @param context
	 * @param msg
	 * @param positiveText
	 * @param positiveButtonClickListener
	 * @param negativeText
	 * @param negativeButtonClickListener
	 * @param orientation
	 * @return
	 */
	public static Dialog showCustomDialog(Context context, String msg, String positiveText,
			DialogInterface.OnClickListener positiveButtonClickListener, String negativeText,
			DialogInterface.OnClickListener negativeButtonClickListener, int orientation, boolean imgClosevisibility, View.OnClickListener closeClickListener) {
		// A null positiveText or negativeText hides that button, so this two-button form can also
		// produce a single-button dialog. A null msg leaves contentView unset too, so the layout's
		// default content area is kept.
		Dialog dialog = new CustomAlertDialog.Builder(context).setMessage(msg)
				.setPositiveButton(positiveText, positiveButtonClickListener)
				.setNegativeButton(negativeText, negativeButtonClickListener).setOrientation(orientation).setImgCloseVisibility(imgClosevisibility).setImgCloseClickListener(closeClickListener)
				.create();
		return dialog;
	}

	/**
	 * Content variants set no message, so create() places a non-null contentView into the content
	 * area.
	 */
	public static Dialog showVerticalCustomDialogContent(Context context, View contentView, String negativeText,
			DialogInterface.OnClickListener negativeButtonClickListener) {
		return showCustomDialogContent(context, contentView, negativeText, negativeButtonClickListener,
				CustomAlertDialog.VERTICAL, true, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
					}
				});
	}

	public static Dialog showHorizontalCustomDialogContent(Context context, View contentView, String negativeText,
			DialogInterface.OnClickListener negativeButtonClickListener) {
		return showCustomDialogContent(context, contentView, negativeText, negativeButtonClickListener,
				CustomAlertDialog.HORIZONTAL, true, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
					}
				});
	}

	/**
	 * 单按钮，自定义内容
	 * 
	 * @param context
	 * @param contentView
	 * @param negativeText
	 * @param negativeButtonClickListener
	 * @param orientation
	 * @return
	 */
	public static Dialog showCustomDialogContent(Context context, View contentView, String negativeText,
			DialogInterface.OnClickListener negativeButtonClickListener, int orientation, boolean imgClosevisibility, View.OnClickListener closeClickListener) {
		// The imgClosevisibility and closeClickListener pair behaves as in the message form: false
		// shows the close image and routes its clicks to the listener.
		Dialog dialog = new CustomAlertDialog.Builder(context).setContentView(contentView)
				.setNegativeButton(negativeText, negativeButtonClickListener).setOrientation(orientation).setImgCloseVisibility(imgClosevisibility).setImgCloseClickListener(closeClickListener)
				.create();
		return dialog;
	}

	/**
	 * 双按钮 自定义事件
	 * 
	 * @param context
	 * @param contentView
	 * @param negativeText
	 * @param negativeButtonClickListener
	 * @param positiveText
	 * @param positiveButtonClickListener
	 * @return
	 */
	public static Dialog showVerticalCustomDialogContent(Context context, View contentView, String negativeText,
			DialogInterface.OnClickListener negativeButtonClickListener, String positiveText,
			DialogInterface.OnClickListener positiveButtonClickListener) {
		// Callers pass the negative arguments before the positive ones here, and they are
		// reordered to match the general overload, which takes positive first.
		return showCustomDialogContent(context, contentView, positiveText, positiveButtonClickListener,
				negativeText, negativeButtonClickListener, CustomAlertDialog.VERTICAL,true, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
					}
				});
	}

	public static Dialog showHorizontalCustomDialogContent(Context context, View contentView, String negativeText,
			DialogInterface.OnClickListener negativeButtonClickListener, String positiveText,
			DialogInterface.OnClickListener positiveButtonClickListener) {
		// Same reordering as the vertical form, with the HORIZONTAL layout.
		return showCustomDialogContent(context, contentView, positiveText, positiveButtonClickListener,
				negativeText, negativeButtonClickListener, CustomAlertDialog.HORIZONTAL, true, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
					}
				});
	}

	/**
	 * 双按钮 自定义内容，自定义事件
	 * 
	 * @param context
	 * @param contentView
	 * @param positiveText
	 * @param positiveButtonClickListener
	 * @param negativeText
	 * @param negativeButtonClickListener
	 * @param orientation
	 * @return
	 */
	public static Dialog showCustomDialogContent(Context context, View contentView, String positiveText,
			DialogInterface.OnClickListener positiveButtonClickListener, String negativeText,
			DialogInterface.OnClickListener negativeButtonClickListener, int orientation, boolean imgClosevisibility, View.OnClickListener closeClickListener) {
		// Two-button content form: each button is shown only when its text is non-null, and its
		// listener, if given, receives the dialog and has to dismiss it itself.
		Dialog dialog = new CustomAlertDialog.Builder(context).setContentView(contentView)
				.setPositiveButton(positiveText, positiveButtonClickListener)
				.setNegativeButton(negativeText, negativeButtonClickListener).setOrientation(orientation).setImgCloseVisibility(imgClosevisibility).setImgCloseClickListener(closeClickListener)
				.create();
		return dialog;
	}

}

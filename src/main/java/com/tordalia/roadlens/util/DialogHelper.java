/*
 * Builds and immediately shows dialogs whose whole content is one layout resource, and returns the
 * shown dialog so callers can look up its views and dismiss it.
 */
package com.tordalia.roadlens.util;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.tordalia.roadlens.R;

public class DialogHelper {
	

	/**
	 * 隐藏默认dialog中的title和line
	 * @param context
	 * @param layoutId
	 */
	public static AlertDialog showCustomAlertDialog(Context context , int layoutId) {
		View dialogView = LayoutInflater.from(context).inflate(layoutId, null);
		AlertDialog.Builder builder=new AlertDialog.Builder(context);
		final AlertDialog dialogWarning=builder.create();
		dialogWarning.setView(dialogView);
		dialogWarning.show();
		dialogWarning.setCancelable(true);
		final View dialogWarningView=LayoutInflater.from(context).inflate(layoutId, null);
		// This is set after show() because the alert installs its own frame, with title and
		// divider, while it is being shown. Replacing the window content afterwards leaves only
		// the inflated layout.
		dialogWarning.getWindow().setContentView(dialogWarningView);
		
		return dialogWarning;
	}
	
	
	
	public static Dialog showCustomDialog(Context context , int layoutId) {
		Dialog customDialog = new Dialog(context, R.style.my_dialog_style);
		customDialog.setContentView(layoutId);
		customDialog.show();
		return customDialog;
	}

}

/*
 * Displays the custom_emissions layout as a translucent-themed dialog centered in the window,
 * leaves the content behind it undimmed, and animates it with a zoom window animation.
 */
package com.tordalia.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.ixmerio.xiaojuchelian.R;

public class EmissionWriteDialog extends Dialog {

	public EmissionWriteDialog(Context context) {
		super(context, R.style.ThemeTranslucentDialog);
		setContentView(R.layout.custom_emissions);

		Window dialogWindow=getWindow();
		dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		lp.gravity = Gravity.CENTER;

		dialogWindow.setAttributes(lp);
		dialogWindow.setWindowAnimations(R.style.AlertDialogAnimationZoom);
	}
	
	

}

package com.tordalia.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.ixmerio.xiaojuchelian.R;

/**
 * The main screen's alert dialog, in the translucent dialog theme.
 */
public class MianAlertDialog extends Dialog {

	public MianAlertDialog(Context context) {
		super(context, R.style.ThemeTranslucentDialog);
	}
}

package com.tordalia.app.ui.view.model;

import android.content.Context;
import android.widget.Toast;

/**
 * One shared toast: a new message replaces the one on screen instead of queueing behind it.
 */
public class CToast {

	private static CToast instance;
	private Toast mToast;

	public static CToast getInstance() {
		if (instance == null) {
			instance = new CToast();
		}
		return instance;
	}

	public void show(Context context, String text) {
		if (mToast == null) {
			mToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
		}
		mToast.show();
	}
}

package com.tordalia.app.utils;

import android.content.Context;
import android.view.View;

/**
 * The home menu buttons use the pressed background of oxygen's DrawableHelp.
 */
public class DrawableHelp {

	private com.tordalia.oxygen.util.DrawableHelp help;

	private DrawableHelp(Context context) {
		help = com.tordalia.oxygen.util.DrawableHelp.getInstance(context);
	}

	public static DrawableHelp getInstance(Context context) {
		return new DrawableHelp(context);
	}

	/**
	 * The view shows inite; when pressed, focus is drawn over it.
	 */
	public void setHomeMenuBackground(View view, int inite, int focus) {
		help.setBackground(view, inite, focus);
	}
}

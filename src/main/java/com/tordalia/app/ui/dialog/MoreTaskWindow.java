package com.tordalia.app.ui.dialog;

import android.app.Activity;

/**
 * The points-task popup of the vhr module, under the app's name.
 */
public class MoreTaskWindow extends com.tordalia.vhr.ui.widget.MoreTaskWindow {

	public MoreTaskWindow(Activity activity) {
		super(activity);
	}
}

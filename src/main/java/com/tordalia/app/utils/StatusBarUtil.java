package com.tordalia.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixmerio.xiaojuchelian.R;

public class StatusBarUtil {

	/**
	 * Lets the content draw under a transparent status bar, and puts a status-bar-high view with
	 * black at statusBarAlpha (0-255) over it. The view is child 1 of android.R.id.content with
	 * the id statusbarutil_translucent_view, so screens can recolour it; a second call reuses it.
	 */
	public static void setTranslucentForImageViewAndFragment(Activity activity, int statusBarAlpha) {
		Window window = activity.getWindow();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else {
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		View view = content.findViewById(R.id.statusbarutil_translucent_view);
		if (view == null) {
			view = new View(activity);
			view.setId(R.id.statusbarutil_translucent_view);
			content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					getStatusBarHeight(activity)));
		}
		view.setBackgroundColor(Color.argb(statusBarAlpha, 0, 0, 0));
	}

	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}

package com.tordalia.oxygen.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Opens a folder: the content view drops down under the anchor, across the whole width of the
 * root view, until dismiss() or a touch outside it.
 */
public class OFOpenFolder {

	private final Context mContext;
	private PopupWindow mPopup;

	public OFOpenFolder(Context context) {
		mContext = context;
	}

	/**
	 * @param anchor the view the folder opens under
	 * @param root a view of the window the folder belongs to; its width is the folder's width
	 * @param content the folder's content, shown by the same window each time
	 * @param height the folder's height in pixels
	 * @param mode the only mode used is 1, the folder below the anchor
	 */
	public void openFolderView(View anchor, View root, View content, int height, int mode) {
		if (mPopup == null) {
			mPopup = new PopupWindow(mContext);
			mPopup.setContentView(content);
			mPopup.setFocusable(true);
			mPopup.setBackgroundDrawable(new ColorDrawable(0));
			mPopup.setOutsideTouchable(true);
			mPopup.setAnimationStyle(android.R.style.Animation_Dialog);
		}
		if (mPopup.isShowing()) {
			return;
		}
		mPopup.setWidth(root.getWidth());
		mPopup.setHeight(height);
		int[] location = new int[2];
		anchor.getLocationInWindow(location);
		mPopup.showAtLocation(root, Gravity.LEFT | Gravity.TOP, 0, location[1] + anchor.getHeight());
	}

	public void dismiss() {
		if (mPopup != null && mPopup.isShowing()) {
			mPopup.dismiss();
		}
	}
}

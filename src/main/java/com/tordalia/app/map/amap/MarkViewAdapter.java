/*
 * Declares a callback that builds and returns the View shown for one Markable item.
 */
package com.tordalia.app.map.amap;

import android.view.LayoutInflater;
import android.view.View;

public interface MarkViewAdapter {
	public View getView(
			LayoutInflater inflater, Markable markItem);
}

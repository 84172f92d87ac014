package com.tordalia.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The roadlens MyGridView (measures all rows, never scrolls itself) under the app's name.
 */
public class MyGridView extends com.tordalia.roadlens.view.MyGridView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

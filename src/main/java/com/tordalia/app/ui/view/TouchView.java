package com.tordalia.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The tap area of the home page's rescue-order entry.
 */
public class TouchView extends View {

	public TouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

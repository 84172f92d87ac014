package com.tordalia.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tordalia.oxygen.widget.ToolActionBar;

/**
 * The app's title bar. It is the oxygen ToolActionBar under the name the app's layouts and
 * screens use.
 */
public class OFActionBar extends ToolActionBar {

	public OFActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

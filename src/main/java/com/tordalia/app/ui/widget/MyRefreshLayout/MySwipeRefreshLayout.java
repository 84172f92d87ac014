/*
 * Adds no behaviour to SwipeRefreshLayout. Its only member is the constructor that XML inflation
 * calls.
 */
package com.tordalia.app.ui.widget.MyRefreshLayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The pull-down spinner of MyPulltoRefresh.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

	public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

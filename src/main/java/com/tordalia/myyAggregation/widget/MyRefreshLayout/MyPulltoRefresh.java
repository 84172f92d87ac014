package com.tordalia.myyAggregation.widget.MyRefreshLayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's MyPulltoRefresh (its layout myy_mypulltorefresh came from this module) under the
 * module's name.
 */
public class MyPulltoRefresh extends com.tordalia.app.ui.widget.MyRefreshLayout.MyPulltoRefresh {

	public MyPulltoRefresh(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

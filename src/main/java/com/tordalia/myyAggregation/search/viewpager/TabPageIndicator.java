package com.tordalia.myyAggregation.search.viewpager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The oxygen module's scrolling tab indicator under this module's package.
 */
public class TabPageIndicator extends com.tordalia.oxygen.xthird.viewpage.TabPageIndicator {

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

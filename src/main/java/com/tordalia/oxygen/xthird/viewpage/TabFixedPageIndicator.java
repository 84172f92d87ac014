/*
 * Stretches the tab row to fill the indicator and weights every tab equally, so together the tabs
 * cover its whole width.
 */
package com.tordalia.oxygen.xthird.viewpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Tabs that share the indicator's width equally instead of scrolling.
 */
public class TabFixedPageIndicator extends TabPageIndicator {

	public TabFixedPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
	}

	@Override
	protected LinearLayout.LayoutParams newTabLayoutParams() {
		// Zero width and weight 1 give each tab an equal share.
		return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
	}
}

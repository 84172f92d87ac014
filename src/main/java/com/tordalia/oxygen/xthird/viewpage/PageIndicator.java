package com.tordalia.oxygen.xthird.viewpage;

import android.support.v4.view.ViewPager;

/**
 * A view that shows the pages of a ViewPager and follows it.
 */
public interface PageIndicator {

	/** The pager must already have its adapter. */
	void setViewPager(ViewPager view);

	void setCurrentItem(int item);

	/** Gets the pager's page changes after the indicator has seen them. */
	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}

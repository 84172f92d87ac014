package com.tordalia.app.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that pages by itself: once started it moves to the next page every interval, and
 * from the last page back to the first.
 */
public class LoopViewPager extends ViewPager {

	/**
	 * Milliseconds between pages. startAutoScroll(int) changes it; startAutoScroll() reuses it.
	 */
	private int mInterval = 5000;

	private final Runnable mScrollTask = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			// With no adapter or a single page there is nothing to move, but the task keeps
			// running so pages set later are scrolled too.
			if (adapter != null && adapter.getCount() > 1) {
				int next = getCurrentItem() + 1;
				if (next >= adapter.getCount()) {
					setCurrentItem(0, false);
				} else {
					setCurrentItem(next, true);
				}
			}
			postDelayed(this, mInterval);
		}
	};

	public LoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoScroll() {
		// A second start restarts the wait instead of adding another task.
		removeCallbacks(mScrollTask);
		postDelayed(mScrollTask, mInterval);
	}

	public void startAutoScroll(int interval) {
		mInterval = interval;
		startAutoScroll();
	}

	public void stopAutoScroll() {
		removeCallbacks(mScrollTask);
	}
}

package evvirel.commons.ui.pageradapterview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for tabs: pages change only through setCurrentItem (the tab buttons), not by
 * swiping.
 */
public class TabPager extends ViewPager {

	public TabPager(Context context) {
		super(context);
	}

	public TabPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}

package com.tordalia.oxygen.xthird.viewpage;

/**
 * A pager adapter whose tabs show an icon above the title.
 */
public interface IconPagerAdapter {

	int getIconResId(int index);

	int getCount();
}

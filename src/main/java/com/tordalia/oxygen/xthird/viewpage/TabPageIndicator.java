/*
 * Keeps a horizontally scrolling row of text tabs in step with a ViewPager. setViewPager registers
 * this view as the pager's page-change listener and as an observer on its adapter. Each adapter
 * change rebuilds one tab per page from getPageTitle, adding an icon when the adapter is an
 * IconPagerAdapter. Tapping a tab moves the pager to that tab's index, and the pager's
 * onPageSelected callback then marks that tab selected and scrolls it to the centre. Page events
 * are also passed on to the single listener set through setOnPageChangeListener.
 */
package com.tordalia.oxygen.xthird.viewpage;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page title, that scrolls sideways. Tapping a tab shows its page; the
 * tab of the current page is selected. The tabs follow the adapter's data changes.
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator, ViewPager.OnPageChangeListener {

	/**
	 * Text colours for the selected and unselected states, combined into one ColorStateList for
	 * each tab.
	 */
	private static final int SELECTED_COLOR = 0xFF1E88E5;
	private static final int NORMAL_COLOR = 0xFF666666;

	/**
	 * Holds the tabs in page order, so a child's index is its page position; the click listener
	 * and selectTab both rely on this.
	 */
	protected final LinearLayout mTabLayout;
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;

	/**
	 * Rebuilds the tabs whenever the adapter reports a change; it is registered on the adapter in
	 * setViewPager.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			notifyDataSetChanged();
		}
	};

	/**
	 * One shared instance serves every tab, because the tapped view's child index already equals
	 * its page position.
	 */
	private final OnClickListener mTabClickListener = new OnClickListener() {
		@Override
		public void onClick(View tab) {
			mViewPager.setCurrentItem(mTabLayout.indexOfChild(tab));
		}
	};

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		mTabLayout = new LinearLayout(context);
		// The row wraps its width so it can grow wider than this view and be scrolled, and it
		// fills the height.
		addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Passing the same pager again does nothing, so the listener and observer are not
		// registered twice.
		if (mViewPager == view) {
			return;
		}
		// Detaches from the previous pager and its adapter so they stop driving this view.
		if (mViewPager != null) {
			mViewPager.removeOnPageChangeListener(this);
			mViewPager.getAdapter().unregisterDataSetObserver(mObserver);
		}
		mViewPager = view;
		view.addOnPageChangeListener(this);
		view.getAdapter().registerDataSetObserver(mObserver);
		// Builds the tabs for the new adapter right away and selects the pager's current page.
		notifyDataSetChanged();
	}

	/**
	 * Discards every tab and creates one per adapter page, so after each change tab indices match
	 * page positions again.
	 */
	private void notifyDataSetChanged() {
		mTabLayout.removeAllViews();
		PagerAdapter adapter = mViewPager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			CharSequence title = adapter.getPageTitle(i);
			// 0 means no icon, and setCompoundDrawablesWithIntrinsicBounds draws nothing for
			// resource id 0.
			int iconResId = adapter instanceof IconPagerAdapter ? ((IconPagerAdapter) adapter).getIconResId(i) : 0;
			TextView tab = newTab();
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tab.setTextColor(new ColorStateList(new int[][] { { android.R.attr.state_selected }, {} }, new int[] { SELECTED_COLOR, NORMAL_COLOR }));
			// Converts 8dp to pixels; for example, density 2.0 gives 16px top and bottom and 32px
			// left and right.
			int padding = (int) (8 * getResources().getDisplayMetrics().density);
			tab.setPadding(2 * padding, padding, 2 * padding, padding);
			tab.setText(title == null ? "" : title);
			// Icons are usually selectors, so they follow the tab's selected state too.
			tab.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
			tab.setOnClickListener(mTabClickListener);
			mTabLayout.addView(tab, newTabLayoutParams());
		}
		// The tabs were just recreated unselected, so the current page has to be marked again.
		selectTab(mViewPager.getCurrentItem());
	}

	/** The view of one tab; subclasses may draw more on it. */
	protected TextView newTab() {
		return new TextView(getContext());
	}

	/**
	 * Each tab wraps its width to its content and fills the row's height; subclasses may override
	 * this.
	 */
	protected LinearLayout.LayoutParams newTabLayoutParams() {
		return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/**
	 * Marks only the tab at position as selected, which switches its text colour through the
	 * ColorStateList.
	 */
	private void selectTab(int position) {
		for (int i = 0; i < mTabLayout.getChildCount(); i++) {
			mTabLayout.getChildAt(i).setSelected(i == position);
		}
		// getChildAt returns null for a position outside the tabs, for example when there are no
		// pages, so no scroll is posted then.
		final View tab = mTabLayout.getChildAt(position);
		if (tab != null) {
			// Centres the selected tab once the row has been laid out.
			post(new Runnable() {
				@Override
				public void run() {
					// Centres the tab. For example, a 100px tab at left 500 in a 400px wide view
					// scrolls to 500 - (400 - 100) / 2 = 350; HorizontalScrollView clamps targets
					// below 0 or past the end.
					smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
				}
			});
		}
	}

	@Override
	public void setCurrentItem(int item) {
		// Goes through the pager, and the tab highlight then follows from the pager's
		// onPageSelected callback.
		mViewPager.setCurrentItem(item);
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		// Only one extra listener is kept: a new call replaces the previous one, and null stops
		// forwarding.
		mListener = listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// The tabs are updated before the event is forwarded.
		selectTab(position);
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}
}

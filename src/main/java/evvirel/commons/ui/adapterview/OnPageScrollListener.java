package evvirel.commons.ui.adapterview;

import android.widget.AbsListView;

/**
 * Scroll listener that calls onPageScrolled whenever the list shows its last item, the moment to
 * load the next page.
 */
public abstract class OnPageScrollListener implements AbsListView.OnScrollListener {

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			onPageScrolled(view);
		}
	}

	/**
	 * Called when the last item of the list is visible; may be called again while it stays so.
	 */
	public abstract void onPageScrolled(AbsListView view);

	/**
	 * Calls onPageScrolled now if the list shows its last item, for when paging was held back
	 * and no scroll is coming.
	 */
	public void checkOnPageScrolled(AbsListView view) {
		int count = view.getCount();
		if (count > 0 && view.getLastVisiblePosition() >= count - 1) {
			onPageScrolled(view);
		}
	}
}

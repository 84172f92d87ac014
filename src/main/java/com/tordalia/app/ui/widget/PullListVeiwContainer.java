package com.tordalia.app.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A paged ListView: pulling it down asks the listener for page 0 again, and scrolling to its end
 * asks for the next page while pages remain. Pages count from 0. One request runs at a time,
 * until onRefreshComplete. The empty text sits under the last row.
 */
public class PullListVeiwContainer extends SwipeRefreshLayout {

	public interface RefreshDataListener {
		public void getCurrentPageData(int page);
	}

	private ListView mListView;
	private TextView mEmptyView;
	private RefreshDataListener mListener;
	private int mPages = 0;
	private int mCurrentPage = 0;
	private boolean mLoading = false;

	public PullListVeiwContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mListView = new ListView(context);
		LinearLayout footer = new LinearLayout(context);
		mEmptyView = new TextView(context);
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		mEmptyView.setPadding(padding, padding, padding, padding);
		mEmptyView.setGravity(Gravity.CENTER);
		mEmptyView.setVisibility(View.GONE);
		footer.addView(mEmptyView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// The footer goes in before the caller sets an adapter; false makes it unselectable.
		mListView.addFooterView(footer, null, false);
		addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (mListener == null || mLoading) {
					setRefreshing(false);
					return;
				}
				mCurrentPage = 0;
				mLoading = true;
				mListener.getCurrentPageData(mCurrentPage);
			}
		});
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (!mLoading && mListener != null && totalItemCount > 0
						&& firstVisibleItem + visibleItemCount == totalItemCount && mCurrentPage + 1 < mPages) {
					mCurrentPage++;
					mLoading = true;
					mListener.getCurrentPageData(mCurrentPage);
				}
			}
		});
	}

	public ListView getListView() {
		return mListView;
	}

	public void setRefreshDataListener(RefreshDataListener listener) {
		mListener = listener;
	}

	/**
	 * @param pages the number of pages the server has
	 */
	public void setPages(int pages) {
		mPages = pages;
	}

	public void showEmpty(String text) {
		mEmptyView.setText(text);
		mEmptyView.setVisibility(View.VISIBLE);
	}

	public void hideEmpty() {
		mEmptyView.setVisibility(View.GONE);
	}

	/**
	 * Ends the pull spinner and lets the next request go.
	 */
	public void onRefreshComplete() {
		setRefreshing(false);
		mLoading = false;
	}
}

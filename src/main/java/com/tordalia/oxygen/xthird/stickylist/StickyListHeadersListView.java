package com.tordalia.oxygen.xthird.stickylist;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * A ListView showing each section's header above the section's first item, with the header of
 * the topmost section pinned at the top while its items scroll under it. Positions given to the
 * listeners are the adapter's item positions.
 */
public class StickyListHeadersListView extends ListView {

	private StickyListHeadersAdapter mAdapter;
	private View mStickyHeader;
	private SectionAdapter mSectionAdapter;

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(StickyListHeadersAdapter adapter) {
		if (mSectionAdapter != null) {
			mSectionAdapter.release();
		}
		mAdapter = adapter;
		mStickyHeader = null;
		mSectionAdapter = new SectionAdapter(adapter);
		super.setAdapter(mSectionAdapter);
	}

	private boolean startsSection(int position) {
		return position == 0 || mAdapter.getHeaderId(position) != mAdapter.getHeaderId(position - 1);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int first = getFirstVisiblePosition() - getHeaderViewsCount();
		if (mAdapter == null || getChildCount() == 0 || first < 0 || first >= mAdapter.getCount()) {
			return;
		}
		mStickyHeader = mAdapter.getHeaderView(first, mStickyHeader, this);
		if (mStickyHeader.getLayoutParams() == null) {
			// a header inflated without a parent has none, and a TextView reads them when its text changes
			mStickyHeader.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		mStickyHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int height = mStickyHeader.getMeasuredHeight();
		mStickyHeader.layout(0, 0, width, height);
		// The next section's header pushes the pinned one up and out.
		int top = getPaddingTop();
		View next = getChildAt(1);
		if (next != null && first + 1 < mAdapter.getCount() && startsSection(first + 1) && next.getTop() < top + height) {
			top = next.getTop() - height;
		}
		canvas.save();
		canvas.translate(getPaddingLeft(), top);
		canvas.clipRect(0, 0, width, height);
		mStickyHeader.draw(canvas);
		canvas.restore();
	}

	/**
	 * Each row is the item with its section's header above it; the header is hidden on all but
	 * the section's first row.
	 */
	private class SectionAdapter extends BaseAdapter {
		private final StickyListHeadersAdapter mDelegate;
		private final DataSetObserver mObserver;

		SectionAdapter(StickyListHeadersAdapter delegate) {
			mDelegate = delegate;
			mObserver = new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			};
			delegate.registerDataSetObserver(mObserver);
		}

		private void release() {
			mDelegate.unregisterDataSetObserver(mObserver);
		}

		@Override
		public int getCount() {
			return mDelegate.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mDelegate.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mDelegate.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return mDelegate.hasStableIds();
		}

		@Override
		public int getViewTypeCount() {
			return mDelegate.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			return mDelegate.getItemViewType(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout row = (LinearLayout) convertView;
			if (row == null) {
				row = new LinearLayout(parent.getContext());
				row.setOrientation(LinearLayout.VERTICAL);
			}
			View oldHeader = row.getChildCount() == 2 ? row.getChildAt(0) : null;
			View oldItem = row.getChildCount() == 2 ? row.getChildAt(1) : null;
			View header = mDelegate.getHeaderView(position, oldHeader, row);
			View item = mDelegate.getView(position, oldItem, row);
			if (header != oldHeader || item != oldItem) {
				row.removeAllViews();
				row.addView(header);
				row.addView(item);
			}
			header.setVisibility(startsSection(position) ? View.VISIBLE : View.GONE);
			return row;
		}
	}
}

package com.tordalia.oxygen.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * A list laid out left to right that scrolls and flings sideways. Only the items inside the view
 * are attached; the others are recycled.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/** Scroll position in pixels from the left edge of item 0. */
	private int mOffset;
	/** Part of a pixel dragged but not yet added to mOffset. */
	private float mRemainderX;
	private int mMaxOffset;
	private int mFirstPosition;
	/** Left edge of every item at the last layout, plus the total width at the end. */
	private int[] mLefts = new int[1];
	/** Item count that mLefts was measured for; -1 when the items must be measured again. */
	private int mMeasured = -1;
	/** Item to scroll to at the next layout, or -1. */
	private int mPendingPosition = -1;
	private final LinkedList<View> mRecycled = new LinkedList<View>();
	private final Scroller mScroller;
	private final GestureDetector mGesture;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mMeasured = -1;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			mOffset = 0;
			mMeasured = -1;
			mRecycled.clear();
			requestLayout();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				mScroller.forceFinished(true);
				mRemainderX = 0;
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// A sideways drag belongs to this list, not to a scrolling parent.
				if (Math.abs(distanceX) > Math.abs(distanceY)) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				float dx = distanceX + mRemainderX;
				mOffset += (int) dx;
				mRemainderX = dx - (int) dx;
				requestLayout();
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				mScroller.fling(mOffset, 0, (int) -velocityX, 0, 0, mMaxOffset, 0, 0);
				requestLayout();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				Rect rect = new Rect();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					child.getHitRect(rect);
					if (rect.contains((int) e.getX(), (int) e.getY())) {
						int position = mFirstPosition + i;
						performItemClick(child, position, mAdapter.getItemId(position));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		mOffset = 0;
		mMeasured = -1;
		mRecycled.clear();
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
		scrollPositon(position);
	}

	@Override
	public int getFirstVisiblePosition() {
		return mFirstPosition;
	}

	/**
	 * Scrolls so that the item at position starts at the left edge, or as near as the list's end
	 * allows. It takes effect at the next layout, so it may follow a data change directly.
	 */
	public void scrollPositon(int position) {
		mScroller.forceFinished(true);
		mPendingPosition = position;
		requestLayout();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		return mGesture.onTouchEvent(ev) || handled;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mAdapter == null) {
			return;
		}
		if (changed) {
			mMeasured = -1;
		}
		if (mScroller.computeScrollOffset()) {
			mOffset = mScroller.getCurrX();
		}
		layoutItems();
		// The total width is known only after a pass; scrolling past either end is pulled back.
		int clamped = Math.max(0, Math.min(mOffset, mMaxOffset));
		if (clamped != mOffset) {
			mOffset = clamped;
			mScroller.forceFinished(true);
			layoutItems();
		}
		if (!mScroller.isFinished()) {
			post(new Runnable() {
				@Override
				public void run() {
					requestLayout();
				}
			});
		}
	}

	private void layoutItems() {
		for (int i = 0; i < getChildCount(); i++) {
			mRecycled.add(getChildAt(i));
		}
		removeAllViewsInLayout();
		int count = mAdapter.getCount();
		int width = getWidth();
		if (mMeasured != count) {
			// Every item is measured once per data change to know where each one starts.
			mLefts = new int[count + 1];
			for (int i = 0; i < count; i++) {
				View child = obtainView(i);
				mLefts[i + 1] = mLefts[i] + child.getMeasuredWidth();
				mRecycled.add(child);
			}
			mMeasured = count;
		}
		if (mPendingPosition >= 0 && mPendingPosition < count) {
			mOffset = mLefts[mPendingPosition];
		}
		mPendingPosition = -1;
		mMaxOffset = Math.max(0, mLefts[count] - width);
		mFirstPosition = -1;
		for (int i = 0; i < count; i++) {
			if (mLefts[i + 1] <= mOffset || mLefts[i] >= mOffset + width) {
				continue;
			}
			if (mFirstPosition < 0) {
				mFirstPosition = i;
			}
			View child = obtainView(i);
			addViewInLayout(child, -1, child.getLayoutParams(), true);
			int childLeft = mLefts[i] - mOffset;
			child.layout(childLeft, getPaddingTop(), childLeft + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
		}
		if (mFirstPosition < 0) {
			mFirstPosition = 0;
		}
	}

	private View obtainView(int position) {
		View child = mAdapter.getView(position, mRecycled.poll(), this);
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			child.setLayoutParams(params);
		}
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, params.width),
				getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY), 0, params.height));
		return child;
	}
}

package com.tordalia.oxygen.xthird.viewpage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Fixed tabs that can carry a red message mark at their top right corner.
 */
public class TabRelativeFixedPageIndicator extends TabFixedPageIndicator {

	public TabRelativeFixedPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The group holding the tabs; each child is a tab's TextView. */
	public ViewGroup getIcs() {
		return mTabLayout;
	}

	/** Removes the message mark of the tab at index. */
	public void setMessage(int index) {
		setMessage(index, 0, 0);
	}

	/**
	 * Marks the tab at index: a count above 0 is shown in a red circle, otherwise dot 1 shows a
	 * plain red dot and dot 0 no mark.
	 */
	public void setMessage(int index, int dot, int count) {
		MessageTab tab = (MessageTab) mTabLayout.getChildAt(index);
		tab.mDot = dot == 1;
		tab.mCount = count;
		tab.invalidate();
	}

	@Override
	protected TextView newTab() {
		return new MessageTab(getContext());
	}

	private static class MessageTab extends TextView {
		boolean mDot;
		int mCount;
		private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		MessageTab(Context context) {
			super(context);
			mPaint.setTextAlign(Paint.Align.CENTER);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if (!mDot && mCount <= 0) {
				return;
			}
			float density = getResources().getDisplayMetrics().density;
			float radius = (mCount > 0 ? 8 : 4) * density;
			float cx = getWidth() / 2f + 14 * density;
			float cy = getPaddingTop() + radius;
			mPaint.setColor(0xFFFF3B30);
			canvas.drawCircle(cx, cy, radius, mPaint);
			if (mCount > 0) {
				mPaint.setColor(0xFFFFFFFF);
				mPaint.setTextSize(10 * density);
				canvas.drawText(String.valueOf(mCount), cx, cy - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
			}
		}
	}
}

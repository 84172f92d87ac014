package com.tordalia.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circles under a looping pager, one per real page, the current one filled white. It also pages
 * the pager every delay time while its pager task runs.
 * <p>
 * A looping adapter with more than one item is padded: [A, B, C] is given as [C, A, B, C, A]
 * (see HomePageFragment.HomeImagePager), so index 1 is the first real page. When the pager comes
 * to rest on a padding page it is moved, without animation, to the real page with the same
 * content, so the pages go round without end.
 */
public class LoopCirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private static final int COLOR_NORMAL = 0x80FFFFFF;
	private static final int COLOR_SELECTED = 0xFFFFFFFF;

	private ViewPager mViewPager;
	private long mDelayTime = 2000;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mRadius;
	private final float mGap;

	private final Runnable mPagerTask = new Runnable() {
		@Override
		public void run() {
			if (getRealCount() > 1) {
				mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
			}
			postDelayed(this, mDelayTime);
		}
	};

	public LoopCirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mRadius = 3 * density;
		mGap = 6 * density;
		mPaint.setStyle(Paint.Style.FILL);
	}

	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
		mViewPager.addOnPageChangeListener(this);
		requestLayout();
		invalidate();
	}

	/**
	 * @param delayTime milliseconds between two pages of the pager task
	 */
	public void setDelayTime(long delayTime) {
		mDelayTime = delayTime;
	}

	public void startPagerTask() {
		// A second start restarts the wait instead of adding another task.
		removeCallbacks(mPagerTask);
		postDelayed(mPagerTask, mDelayTime);
	}

	public void stopPagerTask() {
		removeCallbacks(mPagerTask);
	}

	private int getCount() {
		if (mViewPager == null) {
			return 0;
		}
		PagerAdapter adapter = mViewPager.getAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}

	/**
	 * The number of real pages: the two padding pages are not counted.
	 */
	private int getRealCount() {
		int count = getCount();
		return count > 1 ? count - 2 : count;
	}

	private int getRealPosition() {
		int count = getCount();
		if (count <= 1) {
			return 0;
		}
		int current = mViewPager.getCurrentItem();
		if (current == 0) {
			return count - 3;
		}
		if (current == count - 1) {
			return 0;
		}
		return current - 1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int n = getRealCount();
		int width = (int) (getPaddingLeft() + getPaddingRight() + n * 2 * mRadius + Math.max(0, n - 1) * mGap + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int n = getRealCount();
		if (n <= 1) {
			return;
		}
		int selected = getRealPosition();
		float total = n * 2 * mRadius + (n - 1) * mGap;
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < n; i++) {
			mPaint.setColor(i == selected ? COLOR_SELECTED : COLOR_NORMAL);
			canvas.drawCircle(left + mRadius + i * (2 * mRadius + mGap), cy, mRadius, mPaint);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The adapter may have changed its pages since the last measure.
		requestLayout();
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state != ViewPager.SCROLL_STATE_IDLE) {
			return;
		}
		int count = getCount();
		if (count <= 1) {
			return;
		}
		// Resting on a padding page: jump to the real page that shows the same item.
		int current = mViewPager.getCurrentItem();
		if (current == 0) {
			mViewPager.setCurrentItem(count - 2, false);
		} else if (current == count - 1) {
			mViewPager.setCurrentItem(1, false);
		}
	}
}

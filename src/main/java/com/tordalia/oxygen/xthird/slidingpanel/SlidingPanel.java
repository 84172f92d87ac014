package com.tordalia.oxygen.xthird.slidingpanel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.tordalia.oxygen.R;

/**
 * A drawer: a LinearLayout holding a handle (id panelHandle) and a content view (id
 * panelContent). Tapping the handle opens or closes the content, which slides out from behind the
 * edge of the panel it is laid against, the handle moving with it: a content placed before the
 * handle comes from above (or the left), one placed after it from below (or the right). The
 * panel starts open if the content is visible in the layout.
 */
public class SlidingPanel extends LinearLayout {

	public interface OnPanelListener {
		void onPanelOpened(SlidingPanel panel);

		void onPanelClosed(SlidingPanel panel);
	}

	private static final int DURATION = 750;

	private View mHandle;
	private View mContent;
	private boolean mOpen;
	private Interpolator mInterpolator;
	private OnPanelListener mListener;
	private ValueAnimator mAnimator;

	public SlidingPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mHandle = findViewById(R.id.panelHandle);
		mContent = findViewById(R.id.panelContent);
		mOpen = mContent.getVisibility() == View.VISIBLE;
		mHandle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setOpen(!mOpen, true);
			}
		});
	}

	public void setInterpolator(Interpolator interpolator) {
		mInterpolator = interpolator;
	}

	public void setOnPanelListener(OnPanelListener listener) {
		mListener = listener;
	}

	public boolean isOpen() {
		return mOpen;
	}

	/**
	 * Opens or closes the content, sliding it when animate is true. The listener hears of it
	 * once the content has arrived.
	 */
	public void setOpen(final boolean open, boolean animate) {
		if (open == mOpen) {
			return;
		}
		mOpen = open;
		if (mAnimator != null) {
			ValueAnimator running = mAnimator;
			mAnimator = null;
			running.cancel();
		}
		if (!animate) {
			setOffset(0);
			mContent.setVisibility(open ? View.VISIBLE : View.GONE);
			notifyListener();
			return;
		}
		if (!open) {
			slide(false);
			return;
		}
		// The content's size is known only after it has been laid out.
		mContent.setVisibility(View.VISIBLE);
		mContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				mContent.getViewTreeObserver().removeOnPreDrawListener(this);
				if (mOpen) {
					slide(true);
				}
				return true;
			}
		});
	}

	private void slide(final boolean open) {
		float size = getOrientation() == VERTICAL ? mContent.getHeight() : mContent.getWidth();
		float hidden = indexOfChild(mContent) < indexOfChild(mHandle) ? -size : size;
		mAnimator = open ? ValueAnimator.ofFloat(hidden, 0) : ValueAnimator.ofFloat(0, hidden);
		mAnimator.setDuration(DURATION);
		if (mInterpolator != null) {
			mAnimator.setInterpolator(mInterpolator);
		}
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setOffset((Float) animation.getAnimatedValue());
			}
		});
		mAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// A slide replaced by another one ends here without effect.
				if (animation != mAnimator) {
					return;
				}
				mAnimator = null;
				setOffset(0);
				if (!open) {
					mContent.setVisibility(View.GONE);
				}
				notifyListener();
			}
		});
		mAnimator.start();
	}

	private void setOffset(float offset) {
		if (getOrientation() == VERTICAL) {
			mHandle.setTranslationY(offset);
			mContent.setTranslationY(offset);
		} else {
			mHandle.setTranslationX(offset);
			mContent.setTranslationX(offset);
		}
	}

	private void notifyListener() {
		if (mListener == null) {
			return;
		}
		if (mOpen) {
			mListener.onPanelOpened(this);
		} else {
			mListener.onPanelClosed(this);
		}
	}
}

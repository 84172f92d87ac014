package com.tordalia.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose height follows its width: height = width / aspectRatio. A ratio of 0 (the
 * default) leaves the normal measuring.
 */
public class AspectRatioImageView extends ImageView {

	private float mAspectRatio = 0;

	public AspectRatioImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param aspectRatio width / height, e.g. 2.29 for a wide banner
	 */
	public void setAspectRatio(float aspectRatio) {
		mAspectRatio = aspectRatio;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mAspectRatio > 0) {
			int width = getMeasuredWidth();
			setMeasuredDimension(width, (int) (width / mAspectRatio));
		}
	}
}

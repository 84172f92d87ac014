/*
 * View whose height is half of the usable screen height (screen minus status bar) left after a
 * full-width 16:9 band, e.g. 1860 usable and 1080 wide gives (1860 - 607.5) / 2, so 626; width is
 * measured normally.
 */
package com.tordalia.myyAggregation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tordalia.myyAggregation.util.ScreenUtil;

public class SimpleCoverView extends View {

	float screenWidth;
	float screenHeight;

	public SimpleCoverView(Context context, AttributeSet attrs) {
		super(context, attrs);
		screenHeight = ScreenUtil.getScreenHeight(context) - ScreenUtil.getStatusHeight(context);
		screenWidth = ScreenUtil.getScreenWidth(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getMeasuredWidth(), (int) ((screenHeight - screenWidth * 9 / 16) / 2));
	}

}

/*
 * Stretches a video view to fill the space its parent offers, rather than keeping the video's
 * aspect ratio.
 */
package com.tordalia.myyAggregation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FixVideoView extends VideoView {
    public FixVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With zero as the wanted size, each result is the spec size, or zero when the spec is
        // unspecified; a zero on either axis sends measuring back to the base video view.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        if (width > 0 && height > 0) {
        	//这里可以修改视频尺寸
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

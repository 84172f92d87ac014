/*
 * Image view that derives its height from its width when the width spec is EXACTLY: height is
 * width times ratio, rounded to the nearest pixel, with 0.5625 by default; otherwise the given
 * specs pass through unchanged.
 */
package com.tordalia.myyAggregation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

public class RatioImageView extends ImageView{

	float ratio=0.5625f;
	public RatioImageView(Context context,AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		int widthSize=MeasureSpec.getSize(widthMeasureSpec);
		int widthMode=MeasureSpec.getMode(widthMeasureSpec);
		int heightSize=MeasureSpec.getSize(heightMeasureSpec);
		int heightMode=MeasureSpec.getMode(heightMeasureSpec);
		if(widthMode==MeasureSpec.EXACTLY){
			// Adding 0.5 before truncating rounds to nearest: 1080 wide gives 607.5 + 0.5, so 608
			// high.
			heightSize=(int) (widthSize*ratio+0.5f);
			heightMeasureSpec=MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
		}
		Log.e("xu", "onMeasure: heightSize"+ heightSize+"widthSize"+widthSize);
		setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
	}

	public void setRatio(float inRatio){
		this.ratio=inRatio;
	}
}

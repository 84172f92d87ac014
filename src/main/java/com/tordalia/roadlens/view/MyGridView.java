/*
 * Grid meant to sit inside a scrolling parent: it measures tall enough to show every row and
 * neither scrolls nor intercepts touches itself.
 */
package com.tordalia.roadlens.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context) {
		super(context);
	}


	// 设置不滚动
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);

	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Refusing move events stops the grid from scrolling on a drag, while down and up still
		// reach GridView so item taps work.
		if(ev.getAction() == MotionEvent.ACTION_MOVE){
			return false;
		}
		return super.onTouchEvent(ev);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		//不拦截事件
		return false;
	}

}

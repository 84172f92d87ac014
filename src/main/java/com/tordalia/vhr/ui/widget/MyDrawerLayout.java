/*
 * Makes a DrawerLayout take over a gesture once it moves sideways more than the system touch slop
 * and more horizontally than vertically, so horizontal swipes that start over child views go to
 * the drawer. Every other case is left to the base class.
 */
package com.tordalia.vhr.ui.widget;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class MyDrawerLayout extends DrawerLayout {

    private float mInitialMotionX;
    private float mInitialMotionY;
    private float mLastMotionX;
    private float mLastMotionY;
	//默认的TouchSlop值
    private int touchSlop;;
    public MyDrawerLayout(Context context) {
		super(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public MyDrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public MyDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (MotionEventCompat.getActionMasked(event)) {
			// The down position is the origin for every later distance check in the same gesture.
			case MotionEvent.ACTION_DOWN:
				mInitialMotionX = event.getX();
				mInitialMotionY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				mLastMotionX = event.getX();
				mLastMotionY = event.getY();
				float xDistance = Math.abs(mLastMotionX - mInitialMotionX);
				float yDistance = Math.abs(mLastMotionY - mInitialMotionY);
				// 横向滑动超过TouchSlop且大于纵向滑动距离时拦截
				if ((int) xDistance > touchSlop && xDistance > yDistance) {
					// With a slop of 8, a move 12 px across and 5 px down is intercepted, but 12
					// across and 20 down is not; the int cast truncates, so 8.9 px counts as 8 and
					// does not pass.
					return true;
				}
				break;
			default:
				break;
		}
		// Down events and small moves still reach DrawerLayout, so its own drag handling keeps
		// seeing the whole gesture.
		return super.onInterceptTouchEvent(event);
	}

}

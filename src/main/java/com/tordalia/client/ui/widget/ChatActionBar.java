/*
 * Builds its three children in code: a 48dp back button, a title that takes the remaining width,
 * and a 48dp right image button. The right button stays hidden until a tab sets it through
 * setImgRightOnclickListener.
 */
package com.tordalia.client.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;

/**
 * 车友的标题栏: back (closes the screen), the title, and one right image button that the shown tab
 * sets.
 */
public class ChatActionBar extends LinearLayout {
	private final TextView titleView;
	private final ImageView imgRight;

	public ChatActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// 48dp in pixels; at a display density of 3 this gives 144.
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
		ImageView back = new ImageView(context);
		back.setScaleType(ImageView.ScaleType.CENTER);
		back.setImageResource(android.R.drawable.ic_menu_revert);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishes only when the view sits directly in an Activity context; any other
				// context makes the button do nothing.
				if (getContext() instanceof Activity) {
					((Activity) getContext()).finish();
				}
			}
		});
		addView(back, new LayoutParams(size, size));
		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		// Width 0 with weight 1 makes the title fill the space between the two buttons.
		addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		imgRight = new ImageView(context);
		imgRight.setId(R.id.chat_actionbar_right);
		imgRight.setScaleType(ImageView.ScaleType.CENTER);
		// INVISIBLE rather than GONE keeps the 48dp slot, so the title stays centered between two
		// sides of equal width.
		imgRight.setVisibility(INVISIBLE);
		addView(imgRight, new LayoutParams(size, size));
	}

	public void setTitles(int resId) {
		titleView.setText(resId);
	}

	public void setImgRightOnclickListener(int resId, OnClickListener listener) {
		imgRight.setImageResource(resId);
		imgRight.setOnClickListener(listener);
		// Once shown, the button stays visible; later calls only replace its image and listener.
		imgRight.setVisibility(VISIBLE);
	}
}

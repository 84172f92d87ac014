/*
 * Builds StateListDrawable backgrounds that show a highlight while a view is pressed. The single
 * instance keeps the context it was first created with for its resource lookups.
 */
package com.tordalia.oxygen.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.tordalia.oxygen.R;

public class DrawableHelp {

	public static DrawableHelp instance = null;
	private Context mContext;

	private DrawableHelp(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * Only the first call's context is stored. Later contexts are ignored.
	 */
	public static DrawableHelp getInstance(Context mContext) {
		if (instance == null) {
			instance = new DrawableHelp(mContext);
		}
		return instance;
	}

	public void setPressedBackground(View view, int resId) {
		Resources res = mContext.getResources();
		Drawable inite = view.getBackground();
		Drawable focus = res.getDrawable(resId);
		Drawable res3 = focus;
		// When the view already has a background, the highlight is layered on top of it. With no
		// background, the pressed state shows only the highlight and the unpressed state gets
		// null.
		if (inite != null) {
			Drawable[] array = new Drawable[] { inite, focus };
			res3 = new LayerDrawable(array);
		}
		StateListDrawable bg = new StateListDrawable();
		bg.addState(new int[] { android.R.attr.state_pressed }, res3);
		// The negated attribute matches whenever the view is not pressed, so this state covers the
		// rest.
		bg.addState(new int[] { -android.R.attr.state_pressed }, inite);
		view.setBackgroundDrawable(bg);
	}

	public void setdefalutPressedBackground(View view) {
		setPressedBackground(view, R.drawable.of_pressed);
	}

	public void setBackground(View view, int inite, int focus) {
		Resources res = mContext.getResources();
		Drawable init = res.getDrawable(inite);
		Drawable fo = res.getDrawable(focus);
		Drawable[] drawablelist = { init, fo };
		// LayerDrawable draws init first and fo over it, so the pressed state shows both.
		LayerDrawable layer = new LayerDrawable(drawablelist);
		StateListDrawable bg = new StateListDrawable();
		bg.addState(new int[] { android.R.attr.state_pressed }, layer);
		bg.addState(new int[] { -android.R.attr.state_pressed }, init);
		view.setBackgroundDrawable(bg);
	}
}

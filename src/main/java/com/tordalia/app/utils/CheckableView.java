package com.tordalia.app.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A grid cell built in code: an icon above a title. As a Checkable, a grid in choice mode marks
 * it; the checked state shows as the selected state of its children.
 */
public class CheckableView extends LinearLayout implements Checkable {

	private ImageView mImage;
	private TextView mTitle;
	private boolean mChecked;

	public CheckableView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		mImage = new ImageView(context);
		mTitle = new TextView(context);
		mTitle.setGravity(Gravity.CENTER);
		addView(mImage);
		addView(mTitle);
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	public void setDrawable(int resId) {
		mImage.setImageResource(resId);
	}

	@Override
	public void setChecked(boolean checked) {
		mChecked = checked;
		setSelected(checked);
	}

	@Override
	public boolean isChecked() {
		return mChecked;
	}

	@Override
	public void toggle() {
		setChecked(!mChecked);
	}
}

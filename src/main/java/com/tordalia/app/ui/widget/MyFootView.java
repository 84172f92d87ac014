package com.tordalia.app.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;

/**
 * The footer of a paged list. It shows one of three states: loading (spinner and text), a
 * closing text (all loaded, no data, an error), or a text with a refresh button. It starts in
 * the loading state.
 */
public class MyFootView extends LinearLayout {

	private ProgressBar mProgressBar;
	private TextView mTextView;
	private Button mRefreshButton;

	public MyFootView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);

		mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mTextView = new TextView(context);
		mTextView.setPadding(padding, 0, padding, 0);
		mRefreshButton = new Button(context);
		mRefreshButton.setText(R.string.foot_refresh);
		addView(mProgressBar);
		addView(mTextView);
		addView(mRefreshButton);
		showGetingProgress();
	}

	/**
	 * The button of the refresh state; the list sets its click listener.
	 */
	public Button getRefreshButton() {
		return mRefreshButton;
	}

	public void showGetingProgress() {
		mProgressBar.setVisibility(View.VISIBLE);
		mTextView.setText(R.string.foot_loading);
		mRefreshButton.setVisibility(View.GONE);
	}

	public void showGetOverText(String text) {
		mProgressBar.setVisibility(View.GONE);
		mTextView.setText(text);
		mRefreshButton.setVisibility(View.GONE);
	}

	public void showRefreshButton(String text) {
		mProgressBar.setVisibility(View.GONE);
		mTextView.setText(text);
		mRefreshButton.setVisibility(View.VISIBLE);
	}
}

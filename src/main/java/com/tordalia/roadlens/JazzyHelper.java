/*
 * Implements the list scroll listener with empty callbacks, so attaching it to an AbsListView has
 * no effect; the constructor ignores its arguments.
 */
package com.tordalia.roadlens;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

/**
 * 列表滚动动画助手。列表项不加动画，滚动回调什么也不做。
 */
public class JazzyHelper implements AbsListView.OnScrollListener {

	public JazzyHelper(Context context, AttributeSet attrs) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}

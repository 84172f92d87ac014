// Stand-in for the AMap maps SDK (a renderer): a plain frame that owns an AMap, reports it loaded once on screen, passes touches to it,
// and holds the shown info window's view at its top.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private final AMap map = new AMap(this);
	private View infoWindow;

	public MapView(Context context) {
		super(context);
		setClickable(true);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	/** Shows this info window (null: none) at the top of the map, where a finger can reach its views. */
	void showInfoWindow(View window) {
		if (infoWindow != null) removeView(infoWindow);
		infoWindow = window;
		if (window != null && window.getParent() == null) addView(window, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
	}

	public AMap getMap() {
		return map;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onDestroy() {
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		post(new Runnable() {
			@Override
			public void run() {
				map.loaded();
			}
		});
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		map.sized();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		map.touch(event);
		return true;
	}

	/** A click without a touch position taps the middle of the map. */
	@Override
	public boolean performClick() {
		super.performClick();
		map.tap(getWidth() / 2f, getHeight() / 2f);
		return true;
	}
}

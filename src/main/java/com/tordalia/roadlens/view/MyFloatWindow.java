/*
 * Shows a small floating progress badge in a PopupWindow over an activity, lets the user drag it,
 * and snaps it to the left or right screen edge on release. The badge view comes from MyFloatView,
 * and its position is saved to and loaded from the same "floatViewPosition" preferences. setData
 * moves a CustomInstrumentPanelProgress dial from 0 to 100 in equal steps as a remaining count
 * falls, and initPop restarts that sequence. Tapping the badge opens another screen through
 * BaseFragment.startVerticalActivity.
 */
package com.tordalia.roadlens.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordalia.roadlens.Constants;
import com.tordalia.roadlens.R;
import com.tordalia.roadlens.Utilities;
import com.tordalia.roadlens.fragment.BaseFragment;

import evvirel.commons.util.LogManager;

public class MyFloatWindow {
	private MyFloatView mFloatView;
	private PopupWindow window;
	private Activity activity;
	private View popupView;
	private SharedPreferences sp;
	private TextView text_size;
	private int screenWidth;
	private int screenHeight;
	private CustomInstrumentPanelProgress customprogress;
	/**
	 * count is the number of setData calls since creation or initPop; total is the left value of
	 * the first call, and one is the integer percent per step.
	 */
	private int count = 0;
	private int total;
	private int one;

	public MyFloatWindow(Activity activity, BaseFragment fragment) {
		// 注意这里传入上下文不要用getApplicationContext
		this.activity = activity;
		mFloatView = new MyFloatView(activity, fragment);
		popupView = mFloatView.createNewView();
		popupView.setOnTouchListener(new TouchListener());
		popupView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseFragment.startVerticalActivity(MyFloatWindow.this.activity, "同步列表", Constants.TYPE_FRAGMENT_DOWN, null);
			}
		});
		initParams(activity);
		window = new PopupWindow(popupView, activity.getResources().getDimensionPixelSize(R.dimen.index_float_widthHeight), activity.getResources().getDimensionPixelSize(R.dimen.index_float_widthHeight));
		// Not focusable and not outside-touchable, so the activity underneath keeps key input and
		// the popup stays open when the user touches elsewhere.
		window.setFocusable(false);
		window.setOutsideTouchable(false);
		sp = activity.getSharedPreferences("floatViewPosition", Context.MODE_PRIVATE);
		startAnim(0, 0, customprogress);
	}

	/**
	 * The first call fixes the step size from left, and each later call animates one step as left
	 * falls; the step reaching left 1 ends at 100 so integer rounding leaves no gap. For example
	 * with left 3, 2, 1: one = 33, and the animations run 0 to 33, 33 to 66, then 66 to 100.
	 */
	public void setData(int left) {
		if (count == 0) {
			total = left;
			one = 100 / total;
			startAnim(0, 100 / total, customprogress);
		} else if (left - 1 == 0) {
			startAnim(one * (total - left), 100, customprogress);
		} else {
			startAnim(one * (total - left), one * (total - (left - 1)), customprogress);
		}
		count++;
		text_size.setText(String.valueOf(left));
	}

	private void startAnim(float startVal, float endVal, final CustomInstrumentPanelProgress customprogress) {
		// 动画从startVal平滑变换到endVal，调用animator.start()后会不断回调onAnimationUpdate
		ValueAnimator animator = ValueAnimator.ofFloat(startVal, endVal).setDuration(2000);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// 每次变换都需要更新当前值，否则view没有动画效果
				float curPrecent = (Float) animation.getAnimatedValue();
				customprogress.setCurProgress(curPrecent);
			}
		});
		animator.start();
	}

	private void initParams(Activity activity) {
		customprogress = (CustomInstrumentPanelProgress) popupView.findViewById(R.id.customprogress);
		customprogress.setInitAngle(-90);
		customprogress.setMinValue(0);
		customprogress.setMaxValue(100);
		text_size = (TextView) popupView.findViewById(R.id.txt_size);
		WindowManager wm = (WindowManager) activity.getApplicationContext().getSystemService("window");
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
	}

	/**
	 * A saved position of (0,0) places the badge at the left edge near the bottom, at a different
	 * height when a navigation bar shows. Otherwise x snaps to 0 or screenWidth, depending on
	 * which half it lies in, and isUpdate moves an already shown window instead of showing it.
	 */
	public void showAtLocation(boolean isUpdate, View view) {
		int[] location = mFloatView.getOldLocation();
		int locationX = location[0];
		int locationY = location[1];
		if (locationX == 0 && locationY == 0) {
			if (Utilities.isNavigationBarShow(activity)) {
				window.showAtLocation(view, Gravity.NO_GRAVITY, 0, screenHeight - Utilities.STATUS_BOTTOM_BAR_HEIGHT);
			} else {
				window.showAtLocation(view, Gravity.NO_GRAVITY, 0, screenHeight + Utilities.STATUS_BAR_HEIGHT / 2);
			}

		} else {
			if (locationX <= screenWidth / 2) {
				locationX = 0;
			} else {
				locationX = screenWidth;
			}
			if (isUpdate) {
				// 更新位置
				window.update(locationX, locationY, -1, -1);
			} else {
				// 初始定位位置
				window.showAtLocation(view, Gravity.NO_GRAVITY, locationX, locationY);
			}
		}
		window.update();
	}

	public void dismiss() {
		// dismiss时可能抛出运行时异常，这里要捕获一下
		try {
			window.dismiss();
		} catch (RuntimeException e) {
			LogManager.logE(MyFloatWindow.class, "dismiss ToastWindow failed.", e);
		}
	}

	public boolean isShowing() {
		return window.isShowing();
	}

	/**
	 * commit writes synchronously, so the position is stored before the method returns; the result
	 * is always true.
	 */
	private Boolean setOldLoaction(int startX, int startY) {
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt("x", startX);
		edit.putInt("y", startY);
		edit.commit();
		return true;
	}

	class TouchListener implements View.OnTouchListener {
		int lastX, lastY;
		int nowX, nowY;
		int moveX, moveY;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
				lastY = (int) event.getRawY();
				moveX = 0;
				moveY = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				nowX = (int) event.getRawX();
				nowY = (int) event.getRawY();
				moveX = nowX - lastX;
				moveY = nowY - lastY;

				// The badge follows the finger only once it has moved 10 px on either axis; its
				// top sits one view height above the finger, never above the status bar height
				// and, with a navigation bar shown, never below screenHeight minus
				// STATUS_BOTTOM_BAR_HEIGHT.
				if (isNewPosition(moveX, moveY)) {
					int y = Math.max(nowY - v.getHeight(), Utilities.STATUS_BAR_HEIGHT);
					if (Utilities.isNavigationBarShow(activity) && y > screenHeight - Utilities.STATUS_BOTTOM_BAR_HEIGHT) {
						y = screenHeight - Utilities.STATUS_BOTTOM_BAR_HEIGHT;
					}
					window.update(nowX - v.getWidth() / 2, y, -1, -1);
				}
				break;
			case MotionEvent.ACTION_UP:
				// nowX, nowY, moveX and moveY come from the last ACTION_MOVE. moveX and moveY are
				// reset on ACTION_DOWN, so a release with no move changes nothing.
				if (nowX <= screenWidth / 2) {
					lastX = 0;
				} else {
					lastX = screenWidth;
				}

				lastY = Math.max(nowY - v.getHeight() / 2, Utilities.STATUS_BAR_HEIGHT);
				if (Utilities.isNavigationBarShow(activity)) {
					if (lastY > screenHeight - Utilities.STATUS_BOTTOM_BAR_HEIGHT) {
						lastY = screenHeight - Utilities.STATUS_BOTTOM_BAR_HEIGHT;
					}
				}
				if (isNewPosition(moveX, moveY)) {
					window.update(lastX, lastY, -1, -1);
					// The position is saved only when the window was moved.
					setOldLoaction(lastX, lastY);
				}
				break;
			}
			// Returning false lets the view's own touch handling, and so its click listener, see
			// each event too.
			return false;
		}
	}

	/**
	 * True when either offset reaches 10 px, so (6, -12) counts as a move while (9, 9) does not.
	 */
	public boolean isNewPosition(int moveX, int moveY) {
		return Math.abs(moveX) >= 10 || Math.abs(moveY) >= 10;
	}

	public void setPopShow() {
		popupView.setVisibility(View.VISIBLE);
	}

	public void setPopDismiss() {
		// INVISIBLE hides the badge but keeps the popup showing at its size and position.
		popupView.setVisibility(View.INVISIBLE);
	}

	public void initPop() {
		startAnim(0, 0, customprogress);
		count = 0;
	}

}

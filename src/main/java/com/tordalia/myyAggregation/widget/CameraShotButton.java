package com.tordalia.myyAggregation.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 拍摄按钮: a tap takes a photo; holding it past the press animation records a video (when
 * recording is allowed) until it is released or the longest recording time is reached, with the
 * elapsed time drawn as a ring.
 */
public class CameraShotButton extends View {
	/** 最长录制时间 */
	public static final int MAX_RECORD_TIME = 15000;
	private static final int PRESS_ANI_TIME = 300;

	public interface ShotListener {
		/** 点击拍照 */
		void onShot();

		/** 长按开始录像 */
		void onRecordStart();

		/** 松开或到时结束录像 */
		void onRecordEnd();
	}

	float radiusBigCricle;
	float radiusSmallCricle;
	boolean isPress;
	private boolean isRecording;
	private boolean canRecord = true;
	private float progress;
	private float normalBig, normalSmall;
	private ValueAnimator timer;
	private ValueAnimator pressAni;
	private ShotListener listener;
	private final Paint bigPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint smallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF arcRect = new RectF();

	public CameraShotButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		bigPaint.setColor(0x99DDDDDD);
		smallPaint.setColor(Color.WHITE);
		progressPaint.setColor(0xFF1AAD19);
		progressPaint.setStyle(Paint.Style.STROKE);
	}

	public void setShotListener(ShotListener listener) {
		this.listener = listener;
	}

	/**
	 * false: a long press takes no video (only photos).
	 */
	public void setCanRecord(boolean canRecord) {
		this.canRecord = canRecord;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		normalBig = Math.min(w, h) / 2f * 0.75f;
		normalSmall = normalBig * 0.75f;
		radiusBigCricle = normalBig;
		radiusSmallCricle = normalSmall;
		progressPaint.setStrokeWidth(Math.min(w, h) / 2f * 0.12f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		canvas.drawCircle(cx, cy, radiusBigCricle, bigPaint);
		canvas.drawCircle(cx, cy, radiusSmallCricle, smallPaint);
		if (isRecording) {
			float r = radiusBigCricle - progressPaint.getStrokeWidth() / 2;
			arcRect.set(cx - r, cy - r, cx + r, cy + r);
			canvas.drawArc(arcRect, -90, 360 * progress, false, progressPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isPress = true;
			startPressAni();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!isPress) {
				break;
			}
			isPress = false;
			if (isRecording) {
				stopTimer();
			} else if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
				listener.onShot();
			}
			post(resetAni);
			break;
		}
		return true;
	}

	/**
	 * 按下: the outer ring grows and the inner dot shrinks; a press still held at the end starts the
	 * recording.
	 */
	private void startPressAni() {
		ValueAnimator big = ValueAnimator.ofFloat(radiusBigCricle, normalBig * 4 / 3);
		big.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			/**
			 * The animator must emit Float values, or the cast fails. Each frame stores the value as the
			 * big circle radius and redraws.
			 */
			public void onAnimationUpdate(ValueAnimator animator) {
				radiusBigCricle = (Float) animator.getAnimatedValue();
				invalidate();
			}
		});
		ValueAnimator small = ValueAnimator.ofFloat(radiusSmallCricle, normalSmall * 2 / 3);
		pressAni = small;
		small.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			/**
			 * The animator must emit Float values. Each frame stores the value as the small circle radius
			 * and redraws.
			 */
			public void onAnimationUpdate(ValueAnimator animator) {
				radiusSmallCricle = (Float) animator.getAnimatedValue();
				invalidate();
			}
		});
		small.addListener(new AnimatorListenerAdapter() {
			/**
			 * startTimer is reached only if isPress is still set when the animation ends.
			 */
			public void onAnimationEnd(Animator animator) {
				if (isPress && animator == pressAni) {
					startTimer();
				}
			}
		});
		big.setDuration(PRESS_ANI_TIME).start();
		small.setDuration(PRESS_ANI_TIME).start();
	}

	/**
	 * 松开: both circles go back to their normal size.
	 */
	private final Runnable resetAni = new Runnable() {
		@Override
		public void run() {
			ValueAnimator big = ValueAnimator.ofFloat(radiusBigCricle, normalBig);
			big.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				/**
				 * Reaches the button through the enclosing runnable. The animator must emit Float values. Each frame
				 * sets the big radius and redraws.
				 */
				public void onAnimationUpdate(ValueAnimator animator) {
					radiusBigCricle = (Float) animator.getAnimatedValue();
					invalidate();
				}
			});
			ValueAnimator small = ValueAnimator.ofFloat(radiusSmallCricle, normalSmall);
			small.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				/**
				 * Reaches the button through the enclosing runnable. The animator must emit Float values. Each frame
				 * sets the small radius and redraws.
				 */
				public void onAnimationUpdate(ValueAnimator animator) {
					radiusSmallCricle = (Float) animator.getAnimatedValue();
					invalidate();
				}
			});
			small.addListener(new AnimatorListenerAdapter() {
				/**
				 * Only redraws at the end; unlike the press animation's end, no timer is started.
				 */
				public void onAnimationEnd(Animator animator) {
					invalidate();
				}
			});
			big.setDuration(PRESS_ANI_TIME).start();
			small.setDuration(PRESS_ANI_TIME).start();
		}
	};

	/**
	 * 开始录像计时 (only where recording is allowed).
	 */
	void startTimer() {
		if (!canRecord) {
			return;
		}
		isRecording = true;
		progress = 0;
		if (listener != null) {
			listener.onRecordStart();
		}
		timer = ValueAnimator.ofFloat(0f, 1f);
		timer.setDuration(MAX_RECORD_TIME);
		timer.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animator) {
				progress = (Float) animator.getAnimatedValue();
				invalidate();
			}
		});
		timer.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// 到达最长时间, as if released
				if (isRecording) {
					isPress = false;
					stopTimer();
					post(resetAni);
				}
			}
		});
		timer.start();
	}

	private void stopTimer() {
		isRecording = false;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		invalidate();
		if (listener != null) {
			listener.onRecordEnd();
		}
	}
}

/*
 * Camera preview frame holding a full-size SurfaceView with an animated focus indicator above it.
 * A one-finger press shows the indicator at the touch point and records that point. On release, if
 * focus is ready and allowed, the point becomes a square focus area and auto-focus runs. A second
 * finger cancels that pending focus, while pinch gestures step the camera zoom one level at a
 * time. Callers pass the camera to setCamera, which also reads zoom limits, and enable tap focus
 * with setIsFocusReady(true); setCanFoucus(false) turns off focus, zoom and the autofocus cancel.
 */
package com.tordalia.myyAggregation.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.net.Logs;

import java.util.ArrayList;
import java.util.List;

public class SquareCameraPreview extends FrameLayout{
	//标签
	public final static String TAG = "SquareCameraPreview";
	//标签id
	final static int msgId = 1;
	//屏幕宽高比
	private static final double ASPECT_RATIO = 0.75;

	//屏幕X偏移坐标
	private float mLastTouchX;
	//屏幕Y偏移坐标
	private float mLastTouchY;
	//对焦切换点宽度
	private static final int FOCUS_SQR_SIZE = 100;
	//对焦指针
	private int mActivePointerId = -1;

	//无效指针id
	private static final int INVALID_POINTER_ID = -1;
	//手势查看器
	private ScaleGestureDetector mScaleDetector;
	//缩放因子
	private int mScaleFactor = 1;
	//是否能缩放
	private boolean mIsZoomSupported;
	//最大缩放
	private int mMaxZoom;
	//缩小
	private static final int ZOOM_OUT = 0;
	//放大
	private static final int ZOOM_IN = 1;
	//缩放步长
	private static final int ZOOM_DELTA = 1;
	//是否对焦
	private boolean mIsFocus;
	//是否可以对焦
	private boolean mIsFocusReady;
	//最大焦点
	private static final int FOCUS_MAX_BOUND = 1000;
	//最小焦点
	private static final int FOCUS_MIN_BOUND = -FOCUS_MAX_BOUND;
	//对焦焦点
	private Camera.Area mFocusArea;
	//对焦焦点集
	private ArrayList<Camera.Area> mFocusAreas;
	//相机
	private Camera mCamera;
	//能否对焦
	private boolean canFoucus=true;
	//对焦框
	private View vHolderView;
	//外部surfaceView
	SurfaceView surfaceView;
	//handler 删除对焦框
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			removeHolderView();
		}
	};

	public SquareCameraPreview(Context context) {
		super(context);
		init(context);
	}

	public SquareCameraPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SquareCameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		surfaceView = new SurfaceView(context);
		// -1 is MATCH_PARENT and -2 below is WRAP_CONTENT; the surface is added first so the
		// indicator, added second, draws above it.
		LayoutParams params = new LayoutParams(-1,-1);
		surfaceView.setLayoutParams(params);
		vHolderView = View.inflate(getContext(), R.layout.holder_view, null);
		LayoutParams params1 = new LayoutParams(-2,-2);
		vHolderView.setVisibility(INVISIBLE);
		vHolderView.setLayoutParams(params1);
		this.addView(surfaceView);
		this.addView(vHolderView);

		mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());

		// The list holds this one area object, so setFocusBound only updates its rect before
		// handleFocus sends the list; 1000 is the largest weight the camera API accepts.
		mFocusArea = new Camera.Area(new Rect(), FOCUS_MAX_BOUND);
		mFocusAreas = new ArrayList<Camera.Area>();
		mFocusAreas.add(mFocusArea);
	}

	public SurfaceView getSurfaceView(){
		return surfaceView;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public int getViewWidth() {
		return getWidth();
	}

	public int getViewHeight() {
		return getHeight();
	}

	public void setCamera(Camera camera) {
		mCamera = camera;
		// Zoom support and limit are read once per camera; passing null keeps the earlier values.
		if (mCamera != null) {
			Camera.Parameters params = mCamera.getParameters();
			mIsZoomSupported = params.isZoomSupported();
			if (mIsZoomSupported) {
				mMaxZoom = params.getMaxZoom();
			}
		}
	}
	private void removeHolderView() {
		if (vHolderView != null) {
			((ViewGroup) getParent()).removeView(vHolderView);
			vHolderView = null;
		}
	}

	private void setHolderView(float touchX,float touchY){
		vHolderView.setVisibility(VISIBLE);
		// Clamps the centre so the indicator stays inside the view, using half its width on both
		// axes; a 100 px indicator moves a tap at x 20 to 50, putting its left edge at 0.
		if(touchX<vHolderView.getWidth()/2){
			touchX=vHolderView.getWidth()/2;
		}
		if(touchX> getWidth()-vHolderView.getWidth()/2){
			touchX=getWidth()-vHolderView.getWidth()/2;
		}
		if(touchY<vHolderView.getWidth()/2){
			touchY=vHolderView.getWidth()/2;
		}
		if(touchY> getBottom()-vHolderView.getWidth()/2){
			touchY=getBottom()-vHolderView.getWidth()/2;
		}
		vHolderView.setX(touchX-vHolderView.getWidth()/2);
		vHolderView.setY(touchY-vHolderView.getHeight()/2);
		Log.e(TAG, "setHolderView: "+getHeight()+"--"+getWidth() );
		requestLayout();
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(vHolderView, "scaleX", 1.0f,0.6f);
		ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(vHolderView, "scaleY", 1.0f,0.6f);
		ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(vHolderView, "alpha", 1.0f,0.4f,1.0f,0.4f,1.0f,0.4f,1.0f);
		AnimatorSet set = new AnimatorSet();
		// Scale shrinks from 1.0 to 0.6 on both axes together, then alpha blinks three times;
		// setDuration applies to each child, so the run takes about 800 ms before the indicator is
		// hidden again.
		set.play(objectAnimator).with(objectAnimator1).before(objectAnimator3);
		set.setDuration(400);
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				vHolderView.setVisibility(INVISIBLE);
			}
		});
		set.start();

	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The scale detector sees every event first, so pinches are tracked even though the switch
		// below also consumes them.
		mScaleDetector.onTouchEvent(event);
		final int action = event.getAction();
		// Masking drops the pointer index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP match
		// for any finger.
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mIsFocus = true;
			mLastTouchX = event.getX();
			mLastTouchY = event.getY();
			if(event.getPointerCount()<2){
				setHolderView(mLastTouchX,mLastTouchY);
			} 
			mActivePointerId = event.getPointerId(0);
			break;
		case MotionEvent.ACTION_MOVE: {
			break;
		}
		case MotionEvent.ACTION_CANCEL:
			mActivePointerId = INVALID_POINTER_ID;
			break;
		case MotionEvent.ACTION_UP:
			// Focus runs only if no second finger went down during the gesture, the caller marked
			// focus ready, and focus is allowed.
			if (mIsFocus && mIsFocusReady&&canFoucus) {
				handleFocus();
			} 
			mActivePointerId = INVALID_POINTER_ID;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// No camera is set when it failed to open; the preview stays on screen.
			if(canFoucus && mCamera != null){
				mCamera.cancelAutoFocus();
			}
			// A second finger marks the gesture as a pinch, so the later release does not trigger
			// tap focus.
			mIsFocus = false;
			break;
		}
		return true;
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			if(canFoucus && mCamera != null){
				// Truncating the per-event scale factor picks the direction: 1.08 becomes 1
				// (ZOOM_IN), 0.93 becomes 0 (ZOOM_OUT), and 2.0 or more matches neither, leaving
				// zoom unchanged.
				mScaleFactor = (int) detector.getScaleFactor();
				handleZoom(mCamera.getParameters());
			}
			return true;
		}
	}

	/**
	 * 缩放
	 * @param params
	 */
	private void handleZoom(Camera.Parameters params) {
		// Steps one level per scale event, kept within 0..mMaxZoom; parameters are read fresh and
		// written back each time.
		int zoom = params.getZoom();
		if (mScaleFactor == ZOOM_IN) {
			if (zoom < mMaxZoom) {
				zoom += ZOOM_DELTA;
			}
		} else if (mScaleFactor == ZOOM_OUT) {
			if (zoom > 0) {
				zoom -= ZOOM_DELTA;
			}
		}
		params.setZoom(zoom);
		mCamera.setParameters(params);
	}

	/**
	 * 对焦
	 */
	private void handleFocus() {
		try{
			Camera.Parameters params = mCamera.getParameters();
			// A false result means the focus square would cross the -1000..1000 bounds, so no
			// focus is attempted and only the indicator shows.
			if (!setFocusBound(mLastTouchX, mLastTouchY)) {
				return;
			}
			List<String> supportedFocusModes = params.getSupportedFocusModes();
			if (supportedFocusModes != null && supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
				Log.d(TAG, ""+mFocusAreas.size());
				params.setFocusAreas(mFocusAreas);
				params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
				mCamera.setParameters(params);
				//自动对焦，用户点击屏幕时触发
				mCamera.autoFocus(new Camera.AutoFocusCallback() {
					@Override
					public void onAutoFocus(boolean success, Camera camera) {
					}
				});
			}
		}catch (Exception e){
			// Any exception from the camera calls is logged and dropped, so a failed focus never
			// reaches the touch handler.
			Logs.e(TAG,"handle focus wrong:"+e);
		}

	}

	public void setIsFocusReady(boolean isFocusReady) {
		mIsFocusReady = isFocusReady;
	}

	public void setCanFoucus(boolean canFoucus) {
		this.canFoucus = canFoucus;
	}

	private boolean setFocusBound(float x, float y) {
		// Maps the tap from view pixels to the camera's -1000..1000 area and builds a 100-unit square
		// around it: the view's middle gives left -50, right 50, top -50, bottom 50.
		x = x * 2 * FOCUS_MAX_BOUND / getWidth() - FOCUS_MAX_BOUND;
		y = y * 2 * FOCUS_MAX_BOUND / getHeight() - FOCUS_MAX_BOUND;
		int left = (int) (x - FOCUS_SQR_SIZE / 2);
		int right = (int) (x + FOCUS_SQR_SIZE / 2);
		int top = (int) (y - FOCUS_SQR_SIZE / 2);
		int bottom = (int) (y + FOCUS_SQR_SIZE / 2);

		// Each edge must stay within bounds: a tap 10 px from the left of a 1000 px wide view maps
		// to -980, giving left -1030, so it is rejected; on that view, taps closer than 25 px to
		// that edge are ignored.
		if (FOCUS_MIN_BOUND <= left && left <= FOCUS_MAX_BOUND) {
		} else {
			return false;
		}
		if (FOCUS_MIN_BOUND <= right && right <= FOCUS_MAX_BOUND) {} else {
			return false;
		}
		if (FOCUS_MIN_BOUND <= top && top <= FOCUS_MAX_BOUND) {} else {
			return false;
		}
		if (FOCUS_MIN_BOUND <= bottom && bottom <= FOCUS_MAX_BOUND) {} else {
			return false;
		}
		mFocusArea.rect.set(left, top, right, bottom);
		return true;
	}

}

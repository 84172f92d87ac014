/*
 * Supplies the parts of a floating badge: it inflates the badge layout, reads the badge's last
 * screen position from the private "floatViewPosition" preferences, and holds a gesture detector
 * and a plain new-position flag. MyFloatWindow saves that position under keys "x" and "y" and
 * reads it back through getOldLocation. MyImageView passes its touches to the detector, whose
 * listener consumes confirmed single taps.
 */
package com.tordalia.roadlens.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.tordalia.roadlens.R;
import com.tordalia.roadlens.Utilities;
import com.tordalia.roadlens.fragment.BaseFragment;
import com.tordalia.roadlens.util.DensityUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class MyFloatView {
	private Context mContext;
	private DisplayImageOptions mDefalutNoRoundImageOptions;
	public static final String Tag = "===MyFloatView===";

	private SharedPreferences sp;

	private GestureDetector gestureDetector;

	private boolean isNewPosition;

	private BaseFragment fragment;

	public MyFloatView(Context context, BaseFragment fragment) {
		mDefalutNoRoundImageOptions = Utilities.createCircleDisplayImageOptions(R.drawable.suspension_bg, false);
		this.mContext = context;
		this.fragment = fragment;
		sp = mContext.getSharedPreferences("floatViewPosition", Context.MODE_PRIVATE);
		gestureDetector = new GestureDetector(context, new MyGestureListener(context));

	}

	public View createNewView() {
		// Inflating with a null parent means the layout root's own layout parameters are not
		// applied, so the caller sizes the view, for example as a PopupWindow's content.
		View view = LayoutInflater.from(mContext).inflate(R.layout.roadlens_suspension, null);
		return view;
	}

	/**
	 * With nothing saved, x defaults to 50 raw pixels while y defaults to 50 dp converted to
	 * pixels, so at a density of 2 the result is {50, 100}.
	 */
	public int[] getOldLocation() {
		int lastX = sp.getInt("x", 50);
		int lastY = sp.getInt("y", DensityUtil.dp2px(mContext, 50.0F));
		return new int[]{lastX, lastY};
	}

	class MyImageView extends ImageView {
		public MyImageView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		public MyImageView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public MyImageView(Context context) {
			super(context);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			return gestureDetector.onTouchEvent(event);
		}
	}

	public boolean isNewPosition() {
		return isNewPosition;
	}

	public void setNewPosition(boolean isNewPosition) {
		this.isNewPosition = isNewPosition;
	}

	class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
		private Context mContext = null;

		public MyGestureListener(Context context) {
			this.mContext = context;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return true;
		}
	}

}

/*
 * A circular gauge view. It draws a background bitmap, clips the canvas to a pie slice sized by
 * the current progress, then draws a foreground bitmap that shows only inside that slice. The
 * slice starts at mInitAngle and sweeps (progress - min) * 360 / (max - min) degrees. setMaxValue
 * and setMinValue must give a nonzero range before the first draw, since both default to 0.
 */
package com.tordalia.roadlens.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.tordalia.roadlens.R;

@SuppressLint("NewApi")
public class CustomInstrumentPanelProgress extends View {
	Bitmap mforeBitmap,mbackBitmap;
	int radius;
	
	private float curProgress = 0;
	private int maxValue;
	private int minValue;
	private int mInitAngle = 150;
	
	public CustomInstrumentPanelProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		// clipPath is not supported on a hardware-accelerated canvas in older Android versions, so
		// this view draws through a software layer.
		if (Build.VERSION.SDK_INT > 11) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomInstrumentPanelProgress);
		Drawable fore = a.getDrawable(R.styleable.CustomInstrumentPanelProgress_foreIcon);
		Drawable back = a.getDrawable(R.styleable.CustomInstrumentPanelProgress_backIcon);
		// Both attributes must be bitmap drawables, or these casts fail. The radius is half the
		// background width, so both bitmaps are drawn at the origin around a centre at (radius,
		// radius).
		mforeBitmap = ((BitmapDrawable) fore).getBitmap();
		mbackBitmap = ((BitmapDrawable) back).getBitmap();
		setWillNotDraw(false);
		radius = mbackBitmap.getWidth()/2;
		a.recycle();
	}

	public float getCurProgress() {
		return curProgress;
	}

	/**
	 * postInvalidate lets this setter be called off the UI thread. The angle and range setters do
	 * not invalidate, so their values appear at the next redraw.
	 */
	public void setCurProgress(float curProgress) {
		this.curProgress = curProgress;
		postInvalidate();
	}
	
	public void setInitAngle(int angle) {
		mInitAngle = angle; 
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}

	public void setMinValue(int minValue) {
		this.minValue = minValue;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(mbackBitmap, 0f, 0f, null);
		// Example: min 0, max 100, progress 25 and start angle 150 give an end angle of 150 + 25 *
		// 360 / 100 = 240, a 90-degree slice.
		getSectorClipCanvas(canvas, radius, radius, radius, mInitAngle, mInitAngle + (curProgress - minValue) * 360/ (maxValue -  minValue));
		canvas.drawBitmap(mforeBitmap, 0f, 0f, null);
	}

	/**
	 * Degrees are converted to radians for cos and sin. Because screen y grows downward, angles
	 * increase clockwise. The triangle from the centre to both arc ends, together with the arc
	 * contour filled as a circular segment, covers the slice. The clip stays in force for the rest
	 * of onDraw.
	 */
	private void getSectorClipCanvas(Canvas canvas, float centerX, float centerY, float radius, float startAngle, float endAngle) {
		Path path = new Path();
		path.moveTo(centerX, centerY);
		path.lineTo((float) (centerX + radius * Math.cos(startAngle * Math.PI / 180)), (float) (centerY + radius * Math.sin(startAngle * Math.PI / 180)));
		path.lineTo((float) (centerX + radius * Math.cos(endAngle * Math.PI / 180)), (float) (centerY + radius * Math.sin(endAngle * Math.PI / 180)));
		path.close();
		path.addArc(new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius), startAngle, endAngle-startAngle);
		canvas.clipPath(path);
	}
	
}

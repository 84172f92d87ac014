package com.tordalia.oxygen.widget.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circle filled with water up to a level, with a moving wave on the surface. WaveHelper drives
 * the level and the wave.
 */
public class WaveView extends View {

	private static final int WAVE_COLOR = 0x881E88E5;
	private static final int BEHIND_WAVE_COLOR = 0x441E88E5;
	private static final int BORDER_COLOR = 0xFF1E88E5;

	/** 0 to 1: how far the wave has moved along one wave length. */
	private float mWaveShiftRatio;
	/** 0 (empty) to 1 (full). */
	private float mWaterLevelRatio;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mPath = new Path();
	private final Path mClip = new Path();

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setWaveShiftRatio(float waveShiftRatio) {
		mWaveShiftRatio = waveShiftRatio;
		invalidate();
	}

	public void setWaterLevelRatio(float waterLevelRatio) {
		mWaterLevelRatio = waterLevelRatio;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = Math.min(getWidth(), getHeight());
		if (size <= 0) {
			return;
		}
		float border = size / 40;
		float radius = size / 2 - border;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;

		canvas.save();
		mClip.reset();
		mClip.addCircle(cx, cy, radius, Path.Direction.CW);
		canvas.clipPath(mClip);
		mPaint.setStyle(Paint.Style.FILL);
		// The wave behind runs half a wave length ahead of the one in front.
		mPaint.setColor(BEHIND_WAVE_COLOR);
		canvas.drawPath(wavePath(cx - radius, cy + radius, 2 * radius, mWaveShiftRatio + 0.5f), mPaint);
		mPaint.setColor(WAVE_COLOR);
		canvas.drawPath(wavePath(cx - radius, cy + radius, 2 * radius, mWaveShiftRatio), mPaint);
		canvas.restore();

		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(border);
		mPaint.setColor(BORDER_COLOR);
		canvas.drawCircle(cx, cy, radius, mPaint);
	}

	/** The water below a sine surface, one wave length across the circle's width. */
	private Path wavePath(float left, float bottom, float width, float shift) {
		float surface = bottom - width * mWaterLevelRatio;
		float amplitude = width / 20;
		mPath.reset();
		mPath.moveTo(left, bottom);
		for (float x = 0; x <= width; x += 2) {
			mPath.lineTo(left + x, surface + amplitude * (float) Math.sin(2 * Math.PI * (x / width + shift)));
		}
		mPath.lineTo(left + width, bottom);
		mPath.close();
		return mPath;
	}
}

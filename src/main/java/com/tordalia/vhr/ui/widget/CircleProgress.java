/*
 * Draws a ring sized to the shorter side of the view. Its value is animated over one second by a
 * ValueAnimator whose updates write the value field and redraw. setValue starts from the value
 * shown at that moment and reStartValue starts from 0. Either one cancels a running animation
 * first and clamps the target to 0..100.
 */
package com.tordalia.vhr.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring showing a score out of 100: a grey track, an arc in the main colour from the top, and the
 * score in the middle. Value changes are animated.
 */
public class CircleProgress extends View {

    private static final float MAX = 100f;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float value;
    private ValueAnimator animator;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(Color.LTGRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setMainColor(Color.RED);
    }

    /** Colour of the arc and the score text. */
    public void setMainColor(int color) {
        arcPaint.setColor(color);
        textPaint.setColor(color);
        invalidate();
    }

    /** Animates from the score shown now to the new one. */
    public void setValue(float newValue) {
        animate(value, newValue);
    }

    /** Animates the score again from 0. */
    public void reStartValue(float newValue) {
        animate(0, newValue);
    }

    private void animate(float from, float to) {
        if (animator != null) {
            // Cancelling keeps the older animation from writing value alongside the new one.
            animator.cancel();
        }
        // Clamping keeps the arc within one turn: a target of 130 animates to 100, and a target of
        // -5 animates to 0.
        animator = ValueAnimator.ofFloat(from, Math.max(0, Math.min(MAX, to)));
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                value = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12;
        trackPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        // Half a stroke is inset on each side because a stroke is centred on the oval's edge. In a
        // 240x120 view, size is 120 and stroke is 10, so the oval spans 65..175 by 5..115.
        float left = (getWidth() - size) / 2 + stroke / 2;
        float top = (getHeight() - size) / 2 + stroke / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // Starting at -90 degrees puts the start of the arc at the top, and a value of 25 sweeps
        // 90 degrees clockwise.
        canvas.drawArc(oval, -90, 360 * value / MAX, false, arcPaint);
        textPaint.setTextSize(size / 4);
        // Ascent is negative, so subtracting half of descent plus ascent from the centre line
        // centres the digits vertically.
        float baseline = getHeight() / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(String.valueOf(Math.round(value)), getWidth() / 2, baseline, textPaint);
    }
}

/*
 * Draws a circular countdown ring: a full background circle, a white arc for the part not yet used
 * up by progress, and a filled dot at the arc's moving end. setProgress stores a fraction and
 * invalidates the view, so onDraw redraws with the new value.
 */
package com.tordalia.myyAggregation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tordalia.myyAggregation.R;

public class MyView extends View {
    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        this.invalidate();//如何刷新view

    }

    /**
     * The drawing math expects 0 to 1: 0 gives a full white circle, and 1 gives no white arc.
     */
    public float progress;

    Paint mPaint1;//绘制小点的画笔
    Paint mPaint2;//绘制主圆进度的画笔
    Paint mPaint3;//绘制背景的画笔
    public MyView(Context context) {
        super(context);
        init();

    }

    public MyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public MyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();

    }

    private void init() {
        //初始化画笔
        mPaint2 = new Paint();
        mPaint2.setAntiAlias(true);
        mPaint2.setStrokeWidth(3); //画笔宽度
        mPaint2.setColor(Color.parseColor("#ffffff")); //画笔颜色
        mPaint2.setStyle(Paint.Style.STROKE); //画笔为空心

        mPaint3 = new Paint();
        mPaint3.setAntiAlias(true);
        mPaint3.setStrokeWidth(3); //画笔宽度
        mPaint3.setColor(getResources().getColor(R.color.myy_green)); //画笔颜色
        mPaint3.setStyle(Paint.Style.STROKE); //画笔为空心

        mPaint1 = new Paint();
        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeWidth(3); //画笔宽度
        mPaint1.setColor(getResources().getColor(R.color.myy_green)); //画笔颜色
        mPaint1.setStyle(Paint.Style.FILL); //画笔为实心

    }

    @Override
    protected void onDraw(Canvas canvas) {
        //准备RectF
        RectF rectF1 = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        //画圆
        canvas.drawArc(rectF1, 0, 360, false, mPaint3);
        // Starts at the top (-90 degrees) and sweeps clockwise over 360·(1−progress) degrees; at
        // progress 0.25 the white arc covers 270 degrees, from 12 to 9 o'clock.
        canvas.drawArc(rectF1, -90, 360 - progress * 360, false, mPaint2);
        //画小点,就是利用三角函数做数学题
        float circleR = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2.0f;
        // The dot angle is counted clockwise from the top. cos(2πp+π) equals −cos(2πp), so at p=0
        // the dot sits at the top; at p=0.25 the sine is −1 and the cosine is 0, which puts it at
        // the left edge where the arc ends. Both coordinates take half the width as the centre, so
        // the dot matches the ring only in a square view.
        float pointY = getWidth() / 2.0f + (float) Math.cos(progress*Math.PI*2+Math.PI) * circleR;
        float pointX = getWidth() / 2.0f + (float) Math.sin(progress*Math.PI*2+Math.PI) * circleR;
        canvas.drawCircle(pointX, pointY, 3, mPaint1);
    }
}

/*
 * Slides a panel up from below the bottom edge of a RelativeLayout parent and back down, and
 * reports vertical swipes made on it. The panel is hidden by a negative bottom margin equal to its
 * height. show and hide step that margin on a main-thread Handler until it reaches zero or minus
 * the height, then call the stored listener. A state field shared by show, hide and the handler
 * drops new requests while a slide runs. Touch handling takes mostly vertical drags away from
 * children and, on release, reports UP or DOWN if the drag was long enough.
 */
package com.tordalia.myyAggregation.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tordalia.myyAggregation.util.DensityUtil;

public class MyMomentLayout extends FrameLayout{
    private static final String TAG = "MyMomentLayout";
    /**
     * 30 dp in pixels; a drag must move this far on some axis before it can be intercepted.
     */
    private int scaledTouchSlop;
    /**滑动事件的最短距离*/
    private int slideEventMinDistance;
    /**按下时获取的 Y */
    private int downRawY;
    private int downRawX;

    public enum SlideType {UP,DOWN}
    public interface OnSlideListener{
        void onSlide(SlideType slideType);
    }
    public interface OnShowListener{
        void onShowFinished();
    }
    public interface OnHideListener{
        void onHideFinished();
    }

    private OnSlideListener onSlideListener;
    private int slideSize=45;//每次位置移动的距离

    public OnSlideListener getOnSlideListener() {
        return onSlideListener;
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        this.onSlideListener = onSlideListener;
    }

    public MyMomentLayout(Context context) {
        super(context);
        init(context);
    }

    public MyMomentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyMomentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        scaledTouchSlop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        // 37 dp in pixels: the vertical distance between press and release needed to report a
        // slide.
        slideEventMinDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 37, context.getResources().getDisplayMetrics());
        // slideSize starts as 45 dp and is turned into pixels here, giving the margin step for
        // each animation frame.
        slideSize= DensityUtil.dp2px(context,slideSize);
    }

    private boolean isDoFirstHide=false;
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Only on the first layout, the bottom margin is set to minus the measured height so the
        // panel starts hidden below the bottom; the cast requires a RelativeLayout parent.
        if(!isDoFirstHide){
            RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) getLayoutParams();
            params.bottomMargin= -getMeasuredHeight();
            setLayoutParams(params);
            isDoFirstHide=true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawY = (int) ev.getRawY();
                downRawX = (int) ev.getRawX();
                break;

            case MotionEvent.ACTION_MOVE:
                int distanceY = (int) (ev.getRawY() - downRawY);
                int distanceX = (int) (ev.getRawX() - downRawX);
                // Intercepts only after a move of at least the slop and only when the vertical
                // part is larger, so horizontal drags still reach children. At density 1 the slop
                // is 30 px, so 40 px up and 10 px sideways is intercepted.
                if (Math.abs(distanceY) >= scaledTouchSlop || Math.abs(distanceX) >= scaledTouchSlop) {

                    if(Math.abs(distanceY)>Math.abs(distanceX)){
                        intercept = true;
                    }
                }
                break;
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Uses the downRawY stored in onInterceptTouchEvent; a positive distance means the
                // finger moved down and is reported as DOWN. Returning true keeps the rest of the
                // gesture coming here.
                int distanceY = (int) (event.getRawY() - downRawY);
                if (Math.abs(distanceY) >= slideEventMinDistance&&onSlideListener!=null) {
                    onSlideListener.onSlide(distanceY>0  ? SlideType.DOWN : SlideType.UP);
                }
                break;
        }
        return true;
    }

    /**
     * Any show or hide request made while state is 2 is dropped without calling its listener.
     */
    private int state=0;//动画状态处理 0 已隐藏 1 已显示 2动画中不可点击
    private OnShowListener onShowListener;
    private OnHideListener onHideListener;

    public void show(final OnShowListener listener){
        if(state==2){
            return;
        }else if(state==1){
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(listener!=null)listener.onShowFinished();
                }
            });
            return;
        }else{
            // Stores the listener for the handler and locks state, then the posted task resets the
            // margin to minus the current height and starts the upward slide with message 1.
            if(state==0){
                onShowListener=listener;
                state=2;
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) getLayoutParams();
                        params.bottomMargin=-getHeight();
                        setLayoutParams(params);
                        setVisibility(View.VISIBLE);
                        uiHandler.sendEmptyMessage(1);
                    }
                });
            }
        }
    }

    public void hide(final OnHideListener listener){
        if(state==2){
            return;
        }else if(state==0){
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(listener!=null)listener.onHideFinished();
                }
            });
            return;
        }else if(state==1){
            // Starts from margin 0 and slides down with message 0; the finished callback is kept
            // in onHideListener until the handler reaches the end.
            onHideListener=listener;
            state=2;
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) getLayoutParams();
                    params.bottomMargin=0;
                    setLayoutParams(params);
                    setVisibility(View.VISIBLE);
                    uiHandler.sendEmptyMessage(0);
                }
            });
        }
    }

    /**
     * Runs each animation frame on the main looper. Message 0 lowers the bottom margin by
     * slideSize and message 1 raises it, clamping at minus the height or zero. Until the clamp is
     * reached it sends the same message again 5 ms later, then sets state to 0 or 1 and calls the
     * matching stored listener.
     */
    private Handler uiHandler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            state=2;
            boolean doNext=true;
            RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) getLayoutParams();
            int height=getHeight();
            if(msg.what==0){
                //隐藏
                params.bottomMargin=params.bottomMargin-slideSize;
                if(params.bottomMargin<=-height){
                    doNext=false;
                    params.bottomMargin=-height;
                }
            }else if(msg.what==1){
                //显示
                params.bottomMargin=params.bottomMargin+slideSize;
                // With height 300 px and slideSize 90 px, showing goes -300, -210, -120, -30, then
                // 60 is clamped to 0 and the show ends.
                if(params.bottomMargin>=0){
                    doNext=false;
                    params.bottomMargin=0;
                }
            }

            setLayoutParams(params);
            if(doNext){
                sendEmptyMessageDelayed(msg.what,5);
            }else{
                state=msg.what==0?0:1;
                if(msg.what==1){
                    if(onShowListener!=null)onShowListener.onShowFinished();
                }

                if(msg.what==0){
                    if(onHideListener!=null)onHideListener.onHideFinished();
                }
            }
        }
    };

}

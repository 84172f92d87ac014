/*
 * Shows a three-frame loading animation by cycling an image view through three drawables.
 * startAnim starts a Timer whose background task counts frames and sends the frame number to a
 * Handler, which swaps the image on the thread that created the view. stopAnim cancels the timer
 * and clears isStart, so a later startAnim restarts from the first frame.
 */
package com.tordalia.myyAggregation.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.tordalia.myyAggregation.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Description:光圈旋转view
 */

public class MyLoadImageView extends AppCompatImageView{

    public MyLoadImageView(Context context) {
        this(context,null);
    }

    public MyLoadImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MyLoadImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Frame order for the animation; init shows the first frame centred without scaling until
     * startAnim runs.
     */
    int[] images={R.drawable.myy_add_load1,R.drawable.myy_add_load2,R.drawable.myy_add_load3};
    private void init(){
        setImageResource(images[0]);
        setScaleType(ScaleType.CENTER);
    }


    /**
     * isStart keeps a second startAnim call from creating another timer while one is running.
     */
    boolean isStart=false;
    int index=0;
    Timer timer=null;

    public void startAnim(){
        if(!isStart){
            isStart=true;
            index=0;
            timer=new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {

                    // Wraps the counter to 0..2 before it is used, so frames go 0, 1, 2, 0, … with
                    // the first after 100 ms and each next one 200 ms later.
                    index=index%3;
                    if(index==0){
                        handler.sendEmptyMessage(0);
                    }else if(index==1){
                        handler.sendEmptyMessage(1);
                    }else if(index==2){
                        handler.sendEmptyMessage(2);
                    }

                    index++;

                }
            },100,200);
        }

    }

    /**
     * The handler uses the looper of the thread that builds the view, so setImageResource runs
     * there and not on the timer thread.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(msg.what==0){
                setImageResource(images[0]);
            }else if(msg.what==1){
                setImageResource(images[1]);
            }else if(msg.what==2){
                setImageResource(images[2]);
            }
        }
    };


    public void stopAnim(){
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
        isStart=false;
    }
}

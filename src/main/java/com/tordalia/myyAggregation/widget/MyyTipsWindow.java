/*
 * Shows a tip dialog built from a layout with two buttons, and closes it when the user taps
 * outside. button1 calls the registered callback, if there is one, and then closes the dialog;
 * button2 only closes it.
 */
package com.tordalia.myyAggregation.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.tordalia.myyAggregation.R;

public class MyyTipsWindow extends Dialog implements View.OnClickListener{
    public interface myyClickCallBack{
        void gotoMyyCamera();
    }
    private myyClickCallBack callBack;
    public void setClickCallBack(myyClickCallBack clickCallBack){
        this.callBack=clickCallBack;
    }
    public MyyTipsWindow(@NonNull Context context) {
        this(context,R.style.OF_AlertDialog);
    }

    public MyyTipsWindow(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // The content is set before initView so that both buttons exist when their click listeners
        // are attached.
        setContentView(R.layout.myy_tip_window);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        findViewById(R.id.button1).setOnClickListener(this);
        findViewById(R.id.button2).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button1) {
            // With no callback set, button1 just closes the dialog, like button2.
            if(callBack!=null){
                callBack.gotoMyyCamera();
            }
            dismiss();
        }else if(v.getId()==R.id.button2){
            dismiss();
        }
    }
}

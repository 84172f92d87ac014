/*
 * Shows a modal progress dialog from a layout and later turns it into a short-lived success state.
 * All three static show overloads end in the five-argument one. That overload stores a thread
 * label in a static field that every instance shares, hides the message view when the text is
 * empty, and shows the dialog. dismissCompleteHud swaps the spinner for a checkmark and sets a
 * flag that makes dismiss do nothing, then reopens the dialog. A delayed task clears the flag and
 * closes it. Because it creates a Handler, it must run on a thread with a Looper.
 */
package com.tordalia.oxygen.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tordalia.oxygen.R;

public class OFProgressHUD extends Dialog
{
	/**
	 * Milliseconds the success state stays visible before the delayed task closes the dialog.
	 */
	private static final int DISSCOMELETE_TIME = 2000;// 消失时间
	private OFProgressHUD(Context context) {
        super(context);
    }
	 private static String mThreadName;
	 private boolean misShowComplete = false;//是否正在显示成功消息
	 
	public static  String getmThreadName() {
		return mThreadName;
	}
	private OFProgressHUD(Context context, int theme) {
        super(context, theme);
    }

	private OFProgressHUD(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


	public static OFProgressHUD show(Context context, String message, String thread)
    {
        return show(context, message, thread, false, null);
    }

    public static OFProgressHUD show(Context context, String message, boolean cancelable, OnCancelListener cancelListener){
        return show(context, message, "", cancelable, cancelListener);
    }

    public static OFProgressHUD show(Context context, String message, String thread, boolean cancelable, OnCancelListener cancelListener){
    	// Overwritten on every show call, and the four-argument overload stores an empty string
    	// here.
    	mThreadName = thread;
    	OFProgressHUD dialog = new OFProgressHUD(context,R.style.OF_ProgressHUD);
        dialog.setContentView(R.layout.of_progress_hud);
        TextView message_view = (TextView) dialog.findViewById(R.id.hud_protext);
        // A null or empty message sets the TextView to GONE, so the dialog shows the spinner
        // alone.
        if(TextUtils.isEmpty(message)){
        	message_view.setVisibility(View.GONE);
        }else{
        	message_view.setVisibility(View.VISIBLE);
        	message_view.setText(message);
        }
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    @Override
	public void dismiss() {
    	//正在显示消息,返回
		if(this.misShowComplete){
			// While the success state is showing, other dismiss calls are ignored so the checkmark
			// stays up for the full delay.
			return;
		}
		super.dismiss();
	}
    /**
     * 
    * @Description: 取消动画,显示成功消息层
     */
    public void dismissCompleteHud(String text){
    	//隐藏当前hud
    	this.dismiss();
    	//显示成功消息
    	this.misShowComplete = true;
    	// The earlier dismiss ran before the flag was set, so it really closed the dialog; show()
    	// below reopens it with the swapped views.
    	findViewById(R.id.hud_progress).setVisibility(View.INVISIBLE);
    	findViewById(R.id.hud_checkmark).setVisibility(View.VISIBLE);
    	TextView message_view = (TextView) findViewById(R.id.hud_protext);
        if(TextUtils.isEmpty(text)){
        	message_view.setVisibility(View.GONE);
        }else{
        	message_view.setVisibility(View.VISIBLE);
        	message_view.setText(text);
        }
    	show();
    	//定时消失消息层
        new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// The flag must be cleared first, or the overridden dismiss would return without
				// closing.
				misShowComplete = false;
				dismiss();
			}
		}, DISSCOMELETE_TIME);
    }
}

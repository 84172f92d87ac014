/*
 * A modal progress dialog built from one fixed layout and style. The static show() overloads all
 * funnel into the five-argument one, which creates, configures and displays a new instance and
 * records the thread name in a static field shared by every instance. dismissCompleteHud() swaps
 * the spinner for a checkmark, shows the same dialog again, and closes it about two seconds later.
 * While that completion view is up, dismiss() does nothing, so other callers cannot close it
 * early.
 */
package com.tordalia.myyAggregation.net;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tordalia.myyAggregation.R;

public class OFProgressHUD extends Dialog {
	/**
	 * Delay in milliseconds between showing the checkmark view and closing it.
	 */
	private static final int DISSCOMELETE_TIME = 2000;
	/**
	 * While true, dismiss() returns without closing; it is set by dismissCompleteHud() and cleared
	 * only by its delayed runnable.
	 */
	private boolean misShowComplete = false;
	private OFProgressHUD(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	private OFProgressHUD(Context context, int theme) {
		super(context, theme);
	}

	private OFProgressHUD(Context context) {
		super(context);
	}

	/**
	 * Static and overwritten by every show() call, so it holds only the latest caller's name; the
	 * cancelable overload stores an empty string.
	 */
	private static String mThreadName;

	public static String getmThreadName() {
		return mThreadName;
	}

	public static OFProgressHUD show(Context context, String message, String threadName) {
		return show(context, message, threadName, false, null);
	}

	public static OFProgressHUD show(Context context, String message, boolean cancelable, OnCancelListener cancelListener) {
		return show(context, message, "", cancelable, cancelListener);
	}

	public static OFProgressHUD show(Context context, String message, String threadName, boolean cancelable, OnCancelListener cancelListener) {
		mThreadName = threadName;
		OFProgressHUD dialog = new OFProgressHUD(context, R.style.OF_ProgressHUD);
		dialog.setContentView(R.layout.of_progress_hud2);
		TextView protext = (TextView) dialog.findViewById(R.id.hud_protext);
		// An empty or null message hides the text view, so the spinner shows alone.
		if (TextUtils.isEmpty(message)) {
			protext.setVisibility(View.GONE);
		} else {
			protext.setVisibility(View.VISIBLE);
			protext.setText(message);
		}
		dialog.setCanceledOnTouchOutside(false);// 禁止外部
		dialog.setCancelable(cancelable);// 拦截返回键
		dialog.setOnCancelListener(cancelListener);
		/* 显示 */
		dialog.show();

		return dialog;
	}

	@Override
	public void dismiss() {
		if(misShowComplete){
			return;
		}
		super.dismiss();
	}
	
	public void dismissCompleteHud(String message){
		// Runs before the flag is set so the override actually closes the dialog; if a previous
		// completion is still pending, the flag is already true and this call does nothing.
		dismiss();  
		misShowComplete=true;
		
		findViewById(R.id.hud_progress).setVisibility(View.INVISIBLE);
		findViewById(R.id.hud_checkmark).setVisibility(View.VISIBLE);
		TextView protext = (TextView) findViewById(R.id.hud_protext);
		if (TextUtils.isEmpty(message)) {
			protext.setVisibility(View.GONE);
		} else {
			protext.setVisibility(View.VISIBLE);
			protext.setText(message);
		}
		show();
		
		
		 //延迟2秒隐藏
		Handler handler = new Handler();
		Runnable runnable=new Runnable() {
	        @Override
	        public void run() {
	        	// The flag must be cleared first, or the overridden dismiss() would ignore the
	        	// call and the dialog would stay open.
	        	misShowComplete=false;
	        	dismiss();
	        }
	    };
	    handler.postDelayed(runnable, DISSCOMELETE_TIME);
	}
}

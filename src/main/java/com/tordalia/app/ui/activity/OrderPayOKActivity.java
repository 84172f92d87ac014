/*
 * Shows a five-second countdown after a payment and then leaves according to the "tag" extra. A
 * single MyRunnable reposts itself on mHandler once a second and uses flag as the tick count. At
 * the end, tag "1" posts an UpdateEvent with the order id and closes the screen, and tag "2" opens
 * RescueOrdersActivity for that order and closes. Pressing back cancels the countdown and takes
 * the same exit action. onDestroy removes the pending callback so it cannot run after the screen
 * is gone.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.event.UpdateEvent;
import com.tordalia.app.ui.base.BaseActivtiy;

import de.greenrobot.event.EventBus;

public class OrderPayOKActivity extends BaseActivtiy {

	TextView texttime;
	public int flag = 0;
	public String tag = "0";
	public String orderId ="";
	private Handler mHandler = new Handler();
	 MyRunnable runable = new
			  MyRunnable();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_payok);
		setTitles(getString(R.string.orderpayactivity_msg1));
		initView();
		startTime();
	}

	public void initView() {
		tag = getIntent().getStringExtra("tag");
		orderId = getIntent().getStringExtra("orderId");
		texttime = (TextView) findViewById(R.id.texttime);
	}

	public void startTime() {

		mHandler.postDelayed(runable, 1000);
	}

	// Counts down five seconds, then leaves according to the tag
	class MyRunnable implements Runnable {
		@Override
		public void run() {
			if (flag != 5) {
				// On runs with flag 0 to 4 the text reads 5 down to 1. On the sixth run flag is 5
				// and the exit branch is taken.
				texttime.setText(5 - flag + "");
				flag++;
				mHandler.postDelayed(this, 1000);
			} else {
				// With any other tag, including null when the extra is missing, the screen stays
				// open after the countdown.
				if("1".equals(tag)){
					EventBus.getDefault().post(new UpdateEvent("1", orderId));
					finish();  
				}else if("2".equals(tag)){
					Intent intent = new Intent(OrderPayOKActivity.this,RescueOrdersActivity.class);
					intent.putExtra("orderId", orderId);
					startActivity(intent);
					finish();
				}
				
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		// Removing the callback stops the countdown from repeating the exit action after back has
		// already done it.
		mHandler.removeCallbacks(runable);
		if("1".equals(tag)){
			EventBus.getDefault().post(new UpdateEvent("1", orderId));
		}else if("2".equals(tag)){
			Intent intent = new Intent(OrderPayOKActivity.this,RescueOrdersActivity.class);
			intent.putExtra("orderId", orderId);
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		mHandler.removeCallbacks(runable);
		super.onDestroy();
	}
}

package com.tordalia.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.utils.CountDown;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 验证码发送按钮. A tap asks the listener to send a code; startTickWork then starts the resend
 * countdown. The countdown lives in the CountDown given to setCountDownTimerInterface (its timer
 * task on the stack, the seconds left in time), so it goes on when the screen is left and a new
 * button shows it again. While it runs the button is disabled and shows the seconds left.
 */
public class SendValidateButton extends Button {

	public interface SendValidateButtonListener {
		/**
		 * The button was tapped while no countdown runs.
		 */
		public void onClickSendValidateButton();

		/**
		 * Called each second while the countdown runs.
		 */
		public void onTick();
	}

	/**
	 * Seconds of a countdown; the countdown is set back to it when it ends.
	 */
	private static final int TIME = 60;
	private static final Timer TIMER = new Timer(true);

	private CountDown mCountDown;
	private SendValidateButtonListener mListener;

	private final Runnable mShowTick = new Runnable() {
		@Override
		public void run() {
			showState();
		}
	};

	public SendValidateButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText(R.string.send_validate_code);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onClickSendValidateButton();
				}
			}
		});
	}

	public void setCountDownTimerInterface(CountDown countDown) {
		mCountDown = countDown;
		// A countdown started on an earlier screen shows here at once.
		showState();
	}

	public void setmListener(SendValidateButtonListener listener) {
		mListener = listener;
	}

	/**
	 * Starts the countdown from the countdown's time, unless one is already running.
	 */
	public void startTickWork() {
		if (!mCountDown.empty()) {
			return;
		}
		final CountDown countDown = mCountDown;
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				countDown.setTime(countDown.getTime() - 1);
				if (countDown.getTime() <= 0) {
					cancel();
					countDown.remove(this);
					countDown.setTime(TIME);
				}
			}
		};
		countDown.push(task);
		TIMER.schedule(task, 1000, 1000);
		showState();
	}

	private void showState() {
		removeCallbacks(mShowTick);
		if (mCountDown != null && !mCountDown.empty()) {
			setEnabled(false);
			setText(getContext().getString(R.string.send_validate_tick, mCountDown.getTime()));
			if (mListener != null) {
				mListener.onTick();
			}
			postDelayed(mShowTick, 1000);
		} else {
			setEnabled(true);
			setText(R.string.send_validate_code);
		}
	}
}

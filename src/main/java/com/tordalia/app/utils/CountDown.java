package com.tordalia.app.utils;

import java.util.Stack;
import java.util.TimerTask;

/**
 * State of a verification-code countdown that outlives the screen showing it: the running timer
 * task sits on the stack, and time holds the seconds left.
 */
public class CountDown extends Stack<TimerTask> {

	private int time = 60;

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	/**
	 * The countdown of the bind-phone code button.
	 */
	public static class BindPhoneCountDown extends CountDown {

		private static BindPhoneCountDown instance;

		public static BindPhoneCountDown getInstance() {
			if (instance == null) {
				instance = new BindPhoneCountDown();
			}
			return instance;
		}
	}
}

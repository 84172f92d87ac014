/*
 * Picks a date in one of two dialogs chosen by the mode fixed at construction and hands the chosen
 * value to a caller's callback. Any mode other than 0 gets the year-and-month dialog. Both dialogs
 * open on today's year and month.
 */
package com.tordalia.oxygen.view;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date dialog starting at today. Mode 0 picks a day and answers "yyyy-MM-dd"; mode 1 picks a
 * month and answers "yyyy-MM". The callback runs only when the user confirms.
 */
public class OFDatePicker {

	public interface DateCallBack {
		void onDateSet(String date);
	}

	private final Context mContext;
	private final int mMode;

	public OFDatePicker(Context context, int mode) {
		mContext = context;
		mMode = mode;
	}

	public void showDate(final DateCallBack callBack) {
		Calendar now = Calendar.getInstance();
		// Mode 0 returns right after showing the platform dialog, so the number pickers below are
		// built only for the month mode.
		if (mMode == 0) {
			new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int month, int day) {
					// DatePicker months run from 0, so month + 1 is needed: year 2020, month 2,
					// day 5 gives "2020-03-05".
					callBack.onDateSet(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
				}
			}, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
			return;
		}
		final NumberPicker year = new NumberPicker(mContext);
		year.setMinValue(1900);
		year.setMaxValue(2100);
		year.setValue(now.get(Calendar.YEAR));
		final NumberPicker month = new NumberPicker(mContext);
		month.setMinValue(1);
		month.setMaxValue(12);
		// Calendar.MONTH is also 0-based; adding 1 fits the picker's 1 to 12 range.
		month.setValue(now.get(Calendar.MONTH) + 1);
		LinearLayout layout = new LinearLayout(mContext);
		layout.setGravity(Gravity.CENTER);
		layout.addView(year);
		layout.addView(month);
		new AlertDialog.Builder(mContext).setView(layout)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The pickers are read only when OK is pressed, and cancel has no
						// listener, so the callback never runs on cancel.
						callBack.onDateSet(String.format(Locale.US, "%04d-%02d", year.getValue(), month.getValue()));
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}
}

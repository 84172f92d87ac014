package com.tordalia.app.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A box that shows one of its choices (android:entries in the layout). A tap drops down the
 * list of choices and shows the one picked.
 */
public class DropDownBox extends TextView {

	private CharSequence[] mEntries;

	public DropDownBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.entries });
		mEntries = a.getTextArray(0);
		a.recycle();
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mEntries == null || mEntries.length == 0) {
					return;
				}
				new AlertDialog.Builder(getContext()).setItems(mEntries, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setText(mEntries[which]);
					}
				}).show();
			}
		});
	}

	/**
	 * Shows the choice equal to value.
	 *
	 * @return false when value is not one of the choices; the text is then left as it was
	 */
	public boolean select(String value) {
		if (mEntries != null) {
			for (CharSequence entry : mEntries) {
				if (entry.toString().equals(value)) {
					setText(entry);
					return true;
				}
			}
		}
		return false;
	}
}

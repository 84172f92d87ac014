/*
 * An EditText whose input length limit can be set from code.
 */
package com.tordalia.app.ui.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

public class MyEditText extends EditText {

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 限制输入的字数
	 */
	public void setMaxLength(int maxLength) {
		// This replaces every input filter set before, not only an earlier length limit.
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
	}
}

/*
 * Shows or hides the soft keyboard for an EditText through InputMethodManager.
 */
package com.tordalia.roadlens.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtil {
	public static void openKeybord(EditText editText , Context context) {
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
	    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
	
	public static void closeKeybord(EditText editText,Context context) {
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides by the token of the window holding the edit text; flag 0 hides the keyboard
		// however it was shown.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
}

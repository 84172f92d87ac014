/*
 * Only sets the layout and title; it sends no request and reads no extras.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.ui.base.BaseActivtiy;

/**
 * Shown after a refund request was accepted.
 */
public class RefundSuccessActivity extends BaseActivtiy {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund_success);
		setTitles(R.string.refund_success_title);
	}
}

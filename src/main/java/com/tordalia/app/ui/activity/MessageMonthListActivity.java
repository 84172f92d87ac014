package com.tordalia.app.ui.activity;

import android.os.Bundle;

/**
 * 月报等按月消息: the messages of the type in the extra "msgType", under a header per month.
 */
public class MessageMonthListActivity extends MessageListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		byMonth = true;
		super.onCreate(savedInstanceState);
	}
}

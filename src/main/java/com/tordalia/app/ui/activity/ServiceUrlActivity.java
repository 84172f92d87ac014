package com.tordalia.app.ui.activity;

import android.os.Bundle;

import com.tordalia.app.ui.base.CommonWebActivity;

/**
 * 警务/保险服务网页: loads extra "url" with extra "name" as its title.
 */
public class ServiceUrlActivity extends CommonWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String name = getIntent().getStringExtra("name");
		if (name != null) {
			setTitles(name);
		}
	}
}

package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.ui.base.BaseActivtiy;

/**
 * A plain screen with its title and a short text (opened from the main tabs' layout).
 */
public class ServiceFor4SActivity extends BaseActivtiy {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_info_action);
		setTitles(R.string.service_4s);
		((TextView) findViewById(R.id.txt_car_info)).setText(R.string.service_4s_text);
	}
}

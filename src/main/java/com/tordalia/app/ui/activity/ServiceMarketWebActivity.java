package com.tordalia.app.ui.activity;

import android.os.Bundle;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.ui.base.CommonWebActivity;

/**
 * 服务商城网页: the mall page given as extra "url"; "fromsplash" as in CommonWebActivity.
 */
public class ServiceMarketWebActivity extends CommonWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitles(R.string.car_service_mall);
	}
}

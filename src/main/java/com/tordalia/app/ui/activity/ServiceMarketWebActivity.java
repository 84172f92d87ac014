package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.ui.base.CommonWebActivity;

/**
 * 服务商城网页: the mall page given as extra "url", or without one the mall's own page (UserPrefenrence.shopurl);
 * "fromsplash" as in CommonWebActivity.
 */
public class ServiceMarketWebActivity extends CommonWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitles(R.string.car_service_mall);
		if (TextUtils.isEmpty(getIntent().getStringExtra("url")) && !TextUtils.isEmpty(MyApplication.getPref().shopurl)) {
			((WebView) findView(R.id.webview)).loadUrl(MyApplication.getPref().shopurl);
		}
	}
}

/*
 * Opens the PK web page for the default car by appending its objId as the id query parameter to
 * the PKHtmlUrl stored in the init preferences.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.pref.InitPrefenrence;
import com.tordalia.app.ui.base.CommonWebActivity;

/**
 * 车辆PK网页: the PK page (init config "PKHtmlUrl") for the default car.
 */
public class VehiclePKActivity extends CommonWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitles(R.string.vehicle_pk_text);
		String pkUrl = InitPrefenrence.getSharedPreferences(this).getString("PKHtmlUrl", "");
		// Nothing is loaded without a stored URL or a default car; for example pk.html with objId
		// 42 loads pk.html?id=42.
		if (!TextUtils.isEmpty(pkUrl) && MyApplication.getDefaultCar() != null) {
			WebView webView = findView(R.id.webview);
			webView.loadUrl(pkUrl + "?id=" + MyApplication.getDefaultCar().objId);
		}
	}
}

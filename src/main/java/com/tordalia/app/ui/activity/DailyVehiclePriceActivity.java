/*
 * Builds the page URL from the stored base URL and the default car's objId, and loads it once in
 * onCreate.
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
 * 每日车价: the valuation page (init config "vehiclePriceAssessHtmlUrl" + "vehicleprice?id=") of the
 * default car, as the vhr CarPriceFragment shows it.
 */
public class DailyVehiclePriceActivity extends CommonWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitles(R.string.vhr_car_price);
		String priceUrl = InitPrefenrence.getSharedPreferences(this).getString("vehiclePriceAssessHtmlUrl", "");
		// With no base URL or no default car the page stays blank, and no message is shown.
		if (!TextUtils.isEmpty(priceUrl) && MyApplication.getDefaultCar() != null) {
			WebView webView = findView(R.id.webview);
			// No separator is added: "vehicleprice?id=" and the objId are appended directly, so
			// the stored base URL must already end with "/".
			webView.loadUrl(priceUrl + "vehicleprice" + "?id=" + MyApplication.getDefaultCar().objId);
		}
	}
}

package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CheckDrivingBehaviorCondBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.CommonWebActivity;
import com.tordalia.network.OFNetMessage;

/**
 * 驾驶习惯网页. The page is extra "url"; without it the page URL is asked for with
 * checkDrivingBehaviorCond for the default car, and its checkResult is shown when it may not be
 * seen (checkStatus other than "1").
 */
public class CarHabitActivity extends CommonWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitles(R.string.main_ubi);
		if (getIntent().getStringExtra("url") == null) {
			String objId = MyApplication.getDefaultCar() == null ? "" : MyApplication.getDefaultCar().objId;
			showProgressHUD("", "checkDrivingBehaviorCond");
			netPost("checkDrivingBehaviorCond", PackagePostData.checkDrivingBehaviorCond(MyApplication.getPref().userId, objId),
					CheckDrivingBehaviorCondBean.class);
		}
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		super.uiSuccess(netMessage);
		if ("checkDrivingBehaviorCond".equals(netMessage.threadName)) {
			CheckDrivingBehaviorCondBean bean = (CheckDrivingBehaviorCondBean) netMessage.responsebean;
			if (bean.detail == null) {
				return;
			}
			if ("1".equals(bean.detail.checkStatus) && bean.detail.url != null) {
				WebView webView = findView(R.id.webview);
				webView.loadUrl(bean.detail.url);
			} else {
				showToast(bean.detail.checkResult);
			}
		}
	}
}

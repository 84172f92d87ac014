package com.tordalia.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.ui.base.BaseFragment;

/**
 * 商城首页: the user's shop page (UserPrefenrence.shopurl) in a WebView. ServiceMarketActivity walks
 * back its history on Back.
 */
public class ServiceMarketHomeFragment extends BaseFragment {

	public WebView webview;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_common_web, container, false);
		webview = (WebView) view.findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		// Links open in this view, not in a browser.
		webview.setWebViewClient(new WebViewClient());
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitles(getResources().getStringArray(R.array.service_tab_name)[0]);
		String url = MyApplication.getPref().shopurl;
		if (url != null && !"".equals(url)) {
			webview.loadUrl(url);
		}
	}
}

package com.tordalia.app.ui.base;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixmerio.xiaojuchelian.R;

/**
 * Shows the page given as extra "url", with extra "title" as its title. Opened from the splash ad
 * ("fromsplash"), back returns to the splash at once; otherwise it first walks back the page
 * history.
 */
public class CommonWebActivity extends BaseActivtiy {

	private WebView webView;
	private boolean fromSplash;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_web);
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			setTitles(title);
		}
		fromSplash = getIntent().getBooleanExtra("fromsplash", false);
		webView = findView(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open in this view, not in a browser.
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("url");
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onBackPressed() {
		if (!fromSplash && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}

/*
 * Prepares a WebView from a fragment's layout for in-app browsing. It turns on zoom, JavaScript,
 * DOM storage, database and app cache, sends tel: links to the dialer and hands downloads to an
 * external viewer. A progress bar tracks loading, and the back key walks the page history.
 * initWebView looks up R.id.progressBar and R.id.webView in the given root, so the layout must
 * contain both, and loading a URL into the returned WebView is left to the caller.
 */
package com.tordalia.vhr.base;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.tordalia.vhr.R;

public class BaseWebFragment extends BaseFragment{
	protected WebView initWebView(View root,int viewId){
		root.findViewById(viewId);
		final ProgressBar mProgressBar = (ProgressBar) root.findViewById(R.id.progressBar);
		mProgressBar.setMax(100);
		final WebView mWebView = (WebView) root.findViewById(R.id.webView);
		mWebView.canGoBack();
		WebSettings seting = mWebView.getSettings();
		seting.setSupportZoom(true);
		seting.setBuiltInZoomControls(true);
		// 开启javascript
		seting.setJavaScriptEnabled(true);
		// 将图片调整到适合webview的大小
		seting.setLoadWithOverviewMode(true);
		seting.setUseWideViewPort(true);
		seting.setDomStorageEnabled(true);
		seting.setAppCacheEnabled(true);
		// App cache is capped at 8 MB (1024 × 1024 × 8 = 8,388,608 bytes).
		seting.setAppCacheMaxSize(1024 * 1024 * 8);
		seting.setCacheMode(WebSettings.LOAD_DEFAULT);
		seting.setJavaScriptCanOpenWindowsAutomatically(true);
		seting.setDatabaseEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true stops the WebView from loading tel: URIs itself and opens the
				// dialer with that number instead; every other URL returns false and loads in
				// place.
				if (url.startsWith("tel:")) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_DIAL);
					intent.setData(Uri.parse(url));
					startActivity(intent);
					return true;
				}
				return false;
			}
			
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any certificate error aborts the page load instead of proceeding.
				handler.cancel();
			}
		});

		mWebView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});

		getActivity().setProgressBarIndeterminateVisibility(true);
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar is hidden; below that it is shown again if needed, so a later
				// page load brings it back.
				if (newProgress == 100) {
					// 网页加载完成
					mProgressBar.setVisibility(View.GONE);
				} else {
					// 加载中
					if (mProgressBar.getVisibility() != View.VISIBLE) {
						mProgressBar.setVisibility(View.VISIBLE);
					}
					mProgressBar.setProgress(newProgress);
				}

			}

		});

		mWebView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is handled, so one press steps back once; with no history left,
                // false lets the host Activity handle back.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
		return mWebView;
	}
}

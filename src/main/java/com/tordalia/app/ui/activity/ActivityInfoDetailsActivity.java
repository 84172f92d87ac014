/*
 * Sends one cmsInfoDetail request when the screen is created and fills the page from its answer in
 * uiSuccess. The title from R.string.news_detail_title stays until the answer brings a non-null
 * infoTitle.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;

/**
 * 资讯详情: asks cmsInfoDetail for extra "newsId" (in menu "menuId"; "statistics" 1 when opened
 * from a home banner) and shows its title and HTML content.
 */
public class ActivityInfoDetailsActivity extends BaseActivtiy {

	/**
	 * Response shape that netPost parses the reply into. When detail is missing, the title and the
	 * web view are left as they were.
	 */
	public static class InfoDetailBean extends OFBaseBean {
		public Detail detail;

		public static class Detail {
			public String infoTitle;
			public String infoContent;
		}
	}

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_web);
		setTitles(R.string.news_detail_title);
		webView = findView(R.id.webview);
		String newsId = getIntent().getStringExtra("newsId");
		String menuId = getIntent().getStringExtra("menuId");
		int statistics = getIntent().getIntExtra("statistics", 0);
		showProgressHUD("", NetNameID.cmsInfoDetail);
		netPost(NetNameID.cmsInfoDetail, PackagePostData.cmsInfoDetail(newsId, menuId, statistics), InfoDetailBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		super.uiSuccess(netMessage);
		// uiSuccess is entered for any request of this screen, so the thread name picks out this
		// one before the cast.
		if (NetNameID.cmsInfoDetail.equals(netMessage.threadName)) {
			InfoDetailBean bean = (InfoDetailBean) netMessage.responsebean;
			if (bean.detail != null) {
				if (bean.detail.infoTitle != null) {
					setTitles(bean.detail.infoTitle);
				}
				// The content is HTML text, not a URL, so it is loaded as data. With a null base
				// URL, relative links and images in it have nothing to resolve against.
				webView.loadDataWithBaseURL(null, bean.detail.infoContent, "text/html", "utf-8", null);
			}
		}
	}
}

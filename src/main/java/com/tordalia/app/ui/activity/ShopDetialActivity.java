/*
 * Shows one POI's details. The icon is drawn at once from the passed iconUrl, then the
 * cxzPoiDetail reply fills the title and text fields and may replace the icon with the POI's logo.
 * isVendor and iconUrl are kept in fields because uiSuccess needs them to choose the icon.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.bean.PoiDetailBean;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.util.ImageLoaderFactory;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One POI (extra "poiId") with its details. The icon is extra "iconUrl" for a partner (extra
 * "isVendor" 1), else the POI's own logo.
 */
public class ShopDetialActivity extends BaseActivtiy {

	/**
	 * 1 marks a partner whose passed icon is preferred; it is 0 when the extra is absent.
	 */
	private int isVendor;
	private String iconUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_detial);
		setTitles(R.string.shop_detail_title);
		isVendor = getIntent().getIntExtra("isVendor", 0);
		iconUrl = getIntent().getStringExtra("iconUrl");
		// Drawn before the request so an icon can show while the details load.
		showIcon(iconUrl);
		String poiId = getIntent().getStringExtra("poiId");
		showProgressHUD("", NetNameID.cxzPoiDetail);
		netPost(NetNameID.cxzPoiDetail, PackagePostData.cxzPoiDetail(poiId), PoiDetailBean.class);
	}

	private void showIcon(String url) {
		ImageLoader.getInstance().displayImage(url, (ImageView) findView(R.id.shop_icon),
				ImageLoaderFactory.getImageOptions(R.drawable.imagedefault, R.drawable.imagedefault));
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		// A reply without detail leaves the screen as it is, with only the icon from the extra.
		PoiDetailBean.Detail detail = ((PoiDetailBean) netMessage.responsebean).detail;
		if (detail == null) {
			return;
		}
		setTitles(detail.poiName);
		// The logo replaces the passed icon unless the POI is a partner with a non-empty iconUrl;
		// for example isVendor 1 with an empty iconUrl still shows the logo.
		if (isVendor != 1 || TextUtils.isEmpty(iconUrl)) {
			showIcon(detail.logo);
		}
		setText(R.id.shop_name, detail.poiName);
		setText(R.id.shop_category, detail.categoryName);
		setText(R.id.shop_address, detail.address);
		setText(R.id.shop_tel, detail.telephone);
		// The hours line is set only when either end is given, and a null end prints as empty, so
		// start 08:00 with no end gives "营业时间：08:00-".
		if (!TextUtils.isEmpty(detail.serviceTimeStart) || !TextUtils.isEmpty(detail.serviceTimeEnd)) {
			setText(R.id.shop_service_time, "营业时间：" + (detail.serviceTimeStart == null ? "" : detail.serviceTimeStart) + "-" + (detail.serviceTimeEnd == null ? "" : detail.serviceTimeEnd));
		}
		setText(R.id.shop_scope, detail.businessScope);
		setText(R.id.shop_detail, detail.detail);
	}

	private void setText(int id, String text) {
		((TextView) findView(id)).setText(text);
	}
}

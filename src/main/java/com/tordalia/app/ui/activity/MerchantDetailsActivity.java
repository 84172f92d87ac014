/*
 * Shows one partner merchant. onCreate attaches a MerchantPicturePageAdapter to the pager and
 * posts getMerchantDetail with the "poiId" extra. uiSuccess fills in the name, address and phone,
 * then gives the adapter the picture URLs split from detailImgs.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.adapter.MerchantPicturePageAdapter;
import com.tordalia.app.bean.GetMerchantDetailBean;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;

import java.util.ArrayList;

/**
 * A partner merchant (extra "poiId"): its name, address, phone and detail pictures. Tapping a
 * picture opens it full screen.
 */
public class MerchantDetailsActivity extends BaseActivtiy {

	private MerchantPicturePageAdapter pictureAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchant_details);
		setTitles(R.string.merchant_details_title);
		pictureAdapter = new MerchantPicturePageAdapter(this);
		((ViewPager) findView(R.id.merchant_pictures)).setAdapter(pictureAdapter);
		String poiId = getIntent().getStringExtra("poiId");
		showProgressHUD("", NetNameID.getMerchantDetail);
		netPost(NetNameID.getMerchantDetail, PackagePostData.getMerchantDetail(poiId), GetMerchantDetailBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		// No thread name is checked. Every success reply is read as a merchant detail, since
		// getMerchantDetail is the only request this screen posts.
		GetMerchantDetailBean.Detail detail = ((GetMerchantDetailBean) netMessage.responsebean).detail;
		// A missing detail keeps the default title and leaves the pager without pictures.
		if (detail == null) {
			return;
		}
		setTitles(detail.name);
		((TextView) findView(R.id.merchant_name)).setText(detail.name);
		((TextView) findView(R.id.merchant_address)).setText(detail.address);
		((TextView) findView(R.id.merchant_tel)).setText(detail.telephone);
		// detailImgs: picture URLs separated by commas
		ArrayList<String> pictures = new ArrayList<String>();
		// When detailImgs is null or empty, setData is still called, with an empty list.
		if (!TextUtils.isEmpty(detail.detailImgs)) {
			for (String url : detail.detailImgs.split(",")) {
				// Blank pieces are dropped and the rest are trimmed: "a.jpg, ,b.jpg" yields a.jpg
				// and b.jpg.
				if (!TextUtils.isEmpty(url.trim())) {
					pictures.add(url.trim());
				}
			}
		}
		pictureAdapter.setData(pictures);
	}
}

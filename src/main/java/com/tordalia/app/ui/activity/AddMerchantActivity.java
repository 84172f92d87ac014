/*
 * On submit all three fields must be non-empty. The shop is then posted with generalAddPoiInfo
 * together with LocManager's current longitude and latitude, and the success toast closes the
 * screen.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.bean.GeneralAddPoiInfoBean;
import com.tordalia.app.manager.LocManager;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;

/**
 * A merchant adds its shop: name, phone and address, placed at the current position.
 */
public class AddMerchantActivity extends BaseActivtiy {

	private EditText nameEdit, telEdit, addressEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_merchant);
		setTitles(R.string.add_merchant_title);
		nameEdit = findView(R.id.merchant_name_edit);
		telEdit = findView(R.id.merchant_tel_edit);
		addressEdit = findView(R.id.merchant_address_edit);
		findView(R.id.merchant_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = nameEdit.getText().toString().trim();
				String tel = telEdit.getText().toString().trim();
				String address = addressEdit.getText().toString().trim();
				if (TextUtils.isEmpty(name) || TextUtils.isEmpty(tel) || TextUtils.isEmpty(address)) {
					showToast(getString(R.string.fill_all_fields));
					return;
				}
				LocManager loc = LocManager.getInstance();
				showProgressHUD(getString(R.string.doingNow), NetNameID.generalAddPoiInfo);
				// The coordinates are read when the user submits, not when the screen opens. They
				// are sent as decimal strings, longitude before latitude.
				netPost(NetNameID.generalAddPoiInfo, PackagePostData.generalAddPoiInfo(name, tel, address,
						String.valueOf(loc.getMyLongitude()), String.valueOf(loc.getMyLatitude())), GeneralAddPoiInfoBean.class);
			}
		});
	}

	/**
	 * generalAddPoiInfo is the only request this screen posts, so every success belongs to it; the
	 * GeneralAddPoiInfoBean reply is not read.
	 */
	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		showToast(getString(R.string.add_merchant_ok));
		finish();
	}
}

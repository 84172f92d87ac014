/*
 * Shows the store's name and sales phone and fills the mobile field with the signed-in user's
 * number. On submit it checks both fields and then posts the booking under the addBookTestdrive
 * name. A successful reply shows a toast and closes the screen.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.info.StoreInfo;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;

/**
 * Books a test drive of extra "productId" at the store of extra "info" (a StoreInfo).
 */
public class OrderCarDriveActivity extends BaseActivtiy {

	private StoreInfo store;
	private String productId;
	private EditText nameEdit, mobileEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_car_drive);
		setTitles(R.string.order_car_drive_title);
		// store and productId come only from the intent and are used again at submit time.
		store = getIntent().getParcelableExtra("info");
		productId = getIntent().getStringExtra("productId");
		((TextView) findView(R.id.store_name)).setText(store.storeName);
		((TextView) findView(R.id.store_phone)).setText(store.salePhone);
		nameEdit = findView(R.id.drive_name);
		mobileEdit = findView(R.id.drive_mobile);
		mobileEdit.setText(MyApplication.getPref().mobile);
		findView(R.id.drive_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = nameEdit.getText().toString().trim();
				String mobile = mobileEdit.getText().toString().trim();
				// Both fields are trimmed first, so a field holding only spaces counts as empty
				// and no request is sent.
				if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mobile)) {
					showToast(getString(R.string.fill_all_fields));
					return;
				}
				// The progress HUD is keyed by the same name as the request below.
				showProgressHUD(getString(R.string.doingNow), NetNameID.addBookTestdrive);
				netPost(NetNameID.addBookTestdrive, PackagePostData.addBookTestdrive(store.storeId, productId, name, mobile), OFBaseBean.class);
			}
		});
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		// Only one request type is posted here, so a success means the booking went through.
		showToast(getString(R.string.order_car_drive_ok));
		finish();
	}
}

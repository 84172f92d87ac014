/*
 * The extra "data" decides three things: the title, whether the mileage field is shown, and
 * whether mileage is sent. On submit the record is posted as addRepairMaintain, and a save toast
 * closes the screen.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 新增维修/保养记录 for the default car: "data" "1" a repair, "2" a maintenance with its mileage
 * (addRepairMaintain).
 */
public class AddServiceActivity extends BaseActivtiy {

	/**
	 * Record kind from the intent, passed to the request unchanged. On screen, any value other
	 * than "2" is treated as a repair.
	 */
	private String data;
	private EditText etItem, etDate, etMile, etProvide;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_service);
		data = getIntent().getStringExtra("data");
		setTitles("2".equals(data) ? R.string.add_maintain_record : R.string.add_repair_record);
		etItem = (EditText) findViewById(R.id.et_service_item);
		etDate = (EditText) findViewById(R.id.et_service_date);
		etMile = (EditText) findViewById(R.id.et_service_mile);
		etProvide = (EditText) findViewById(R.id.et_service_provide);
		etDate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
		if (!"2".equals(data)) {
			etMile.setVisibility(View.GONE);
		}
		findViewById(R.id.btn_service_submit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String item = etItem.getText().toString().trim();
				String date = etDate.getText().toString().trim();
				if (TextUtils.isEmpty(item) || TextUtils.isEmpty(date)) {
					showToast(getString(R.string.fill_service_record));
					return;
				}
				// Without a default car the click does nothing and shows no message.
				if (MyApplication.getDefaultCar() == null) {
					return;
				}
				// Mileage is sent only for a maintenance record. For a repair it is null, even if
				// the hidden field holds text.
				String mile = "2".equals(data) ? etMile.getText().toString().trim() : null;
				showProgressHUD("", "addRepairMaintain");
				netPost("addRepairMaintain", PackagePostData.addRepairMaintain(MyApplication.getDefaultCar().objId, data, item, date, mile,
						etProvide.getText().toString().trim()), null);
			}
		});
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		// Only the thread name is checked; the reply itself is never read.
		if ("addRepairMaintain".equals(netMessage.threadName)) {
			showToast(getString(R.string.save_success));
			finish();
		}
	}
}

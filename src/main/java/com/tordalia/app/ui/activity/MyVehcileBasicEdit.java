/*
 * Edits a car's plate number and name. onCreate parses a BasicProperty from the "json" extra and
 * fills both fields. On submit it posts modVehicleProperty with vehicleId and the trimmed values.
 * uiSuccess then posts those values on the default EventBus as an UpdateVehicleInfoEvent and
 * closes the screen.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.bean.VehiclePropertyBean;
import com.tordalia.app.event.UpdateVehicleInfoEvent;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.util.OFJsonUtil;

import de.greenrobot.event.EventBus;

/**
 * 编辑车辆基本信息: plate and name of the car given as "json" (VehiclePropertyBean.BasicProperty).
 * A saved change is posted as UpdateVehicleInfoEvent.
 */
public class MyVehcileBasicEdit extends BaseActivtiy {

	private VehiclePropertyBean.BasicProperty basic;
	private EditText etLpno;
	private EditText etIdName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_edit);
		setTitles(R.string.car_base_info);
		// basic is read again on submit for vehicleId, so the extra must parse to an object that
		// is not null.
		basic = OFJsonUtil.getObjectFromJson(getIntent().getStringExtra("json"), VehiclePropertyBean.BasicProperty.class);
		etLpno = (EditText) findViewById(R.id.et_car_lpno);
		etIdName = (EditText) findViewById(R.id.et_car_idname);
		etLpno.setText(basic.licensePlateNo);
		etIdName.setText(basic.idName);
		findViewById(R.id.btn_car_submit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String lpno = etLpno.getText().toString().trim();
				// Only the plate is required. An empty name is sent as an empty string.
				if (TextUtils.isEmpty(lpno)) {
					showToast(getString(R.string.input_lpno));
					return;
				}
				showProgressHUD("", "modVehicleProperty");
				// No bean class is given, because uiSuccess reads nothing from the reply.
				netPost("modVehicleProperty", PackagePostData.modVehicleProperty(basic.vehicleId, lpno, etIdName.getText().toString().trim()), null);
			}
		});
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		if ("modVehicleProperty".equals(netMessage.threadName)) {
			// The event carries the field values read again when the reply arrives, trimmed the
			// same way as on submit, and nothing taken from the reply.
			EventBus.getDefault().post(new UpdateVehicleInfoEvent(etLpno.getText().toString().trim(), etIdName.getText().toString().trim()));
			showToast(getString(R.string.save_success));
			finish();
		}
	}
}

/*
 * Uses the shared car layout and shows its input field and button. Submit checks that the device
 * id is not empty, then posts bindDeviceVehicle with the car's objId. On success the Vehicle from
 * the transfer store is changed in place.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.VehicleBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;

/**
 * 绑定设备: binds a device to the car handed over as "carInfo" (VehicleBean.Vehicle). On success
 * the car counts as bound, the caller gets RESULT_OK and the "car bound" screen opens.
 */
public class CarSetNoActivity extends BaseActivtiy {

	private VehicleBean.Vehicle carInfo;
	private EditText etDeviceId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_info_action);
		setTitles(R.string.bind_vehicle);
		carInfo = (VehicleBean.Vehicle) MyApplication.getFromTransfer("carInfo");
		((TextView) findViewById(R.id.txt_car_info)).setText(carInfo.getLpnoName());
		etDeviceId = (EditText) findViewById(R.id.et_car_input);
		etDeviceId.setVisibility(View.VISIBLE);
		etDeviceId.setHint(R.string.input_device_id);
		Button bind = (Button) findViewById(R.id.btn_car_action);
		bind.setVisibility(View.VISIBLE);
		bind.setText(R.string.bind);
		bind.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String deviceId = etDeviceId.getText().toString().trim();
				// The hint text doubles as the message when the field is left empty.
				if (TextUtils.isEmpty(deviceId)) {
					showToast(getString(R.string.input_device_id));
					return;
				}
				showProgressHUD("", "bindDeviceVehicle");
				netPost("bindDeviceVehicle", PackagePostData.bindDeviceVehicle(carInfo.objId, deviceId), null);
			}
		});
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		if ("bindDeviceVehicle".equals(netMessage.threadName)) {
			// Marks the same object the opener put in the transfer store, so anything still
			// holding it sees the car as bound without a reload.
			carInfo.isbind = "1";
			// CarAddActivity sends the same action, so car lists also reload from the server.
			sendBroadcast(new Intent("com.tordalia.cars.receiver"));
			// The result is set before the success screen opens, and finish then delivers
			// RESULT_OK to the activity that started this one.
			setResult(RESULT_OK);
			startActivity(new Intent(this, BindCarSuccessActivity.class));
			finish();
		}
	}
}

/*
 * Only the plate is required; the car name may be empty. After addVehicle succeeds, the reply's
 * vehicle list replaces the adapter's data and a broadcast tells listeners to reload cars. The
 * "from" extra then decides where to go next.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.CarListAdapter;
import com.tordalia.app.bean.VehicleBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.network.OFNetMessage;

/**
 * 添加车辆: plate and name. Opened with from="login" right after a scan login, it goes on to the
 * home tabs; otherwise it closes. A car list adapter handed over as CAR_ADAPTER gets the new list.
 */
public class CarAddActivity extends BaseActivtiy {

	private EditText etLpno;
	private EditText etIdName;
	private CarListAdapter carListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_edit);
		setTitles(R.string.add_vehicle);
		// Taken from MyApplication's transfer store under CAR_ADAPTER. It is null when the opener
		// put nothing there, and then the list update in uiSuccess is skipped.
		carListAdapter = (CarListAdapter) MyApplication.getFromTransfer(CarListAdapter.CAR_ADAPTER);
		etLpno = (EditText) findViewById(R.id.et_car_lpno);
		etIdName = (EditText) findViewById(R.id.et_car_idname);
		findViewById(R.id.btn_car_submit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String lpno = etLpno.getText().toString().trim();
				if (TextUtils.isEmpty(lpno)) {
					showToast(getString(R.string.input_lpno));
					return;
				}
				showProgressHUD("", "addVehicle");
				netPost("addVehicle", PackagePostData.addVehicle(lpno, etIdName.getText().toString().trim()), VehicleBean.class);
			}
		});
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		if ("addVehicle".equals(netMessage.threadName)) {
			VehicleBean bean = (VehicleBean) netMessage.responsebean;
			// The reply carries the whole vehicle list, not just the new car, so the adapter's
			// data source is replaced rather than appended to.
			if (carListAdapter != null && bean.detail != null && bean.detail.vehicleList != null) {
				carListAdapter.setDataSource(bean.detail.vehicleList);
				carListAdapter.notifyDataSetChanged();
			}
			showToast(getString(R.string.add_vehicle_success));
			// 通知重新加载车辆列表
			sendBroadcast(new Intent("com.tordalia.cars.receiver"));
			// Any other value, or no extra at all, finishes back to the caller.
			if ("login".equals(getIntent().getStringExtra("from"))) {
				AndroidUtils.goHome(this, false);
			} else {
				finish();
			}
		}
	}
}

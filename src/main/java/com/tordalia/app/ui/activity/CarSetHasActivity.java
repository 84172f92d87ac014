/*
 * Reads the car from MyApplication's transfer store under "carInfo" and shows its plate, name and
 * end date. The button starts the package list with that car's objId and plate.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.VehicleBean;
import com.tordalia.app.ui.base.BaseActivtiy;

/**
 * 车辆服务: the bound car handed over as "carInfo" (VehicleBean.Vehicle), its service end date, and
 * the way to buy more service (PaymentPackageListActivity).
 */
public class CarSetHasActivity extends BaseActivtiy {

	private VehicleBean.Vehicle carInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_info_action);
		setTitles(R.string.purchase_service);
		// The car must be in the transfer store before this screen starts; without it, carInfo is
		// null and the next line throws.
		carInfo = (VehicleBean.Vehicle) MyApplication.getFromTransfer("carInfo");
		// An empty or null end date shows as "--".
		String endDate = TextUtils.isEmpty(carInfo.serviceContractEndDate) ? "--" : carInfo.serviceContractEndDate;
		((TextView) findViewById(R.id.txt_car_info)).setText(carInfo.getLpnoName() + "\n" + String.format(getString(R.string.service_end_time), endDate));
		Button buy = (Button) findViewById(R.id.btn_car_action);
		// The layout is shared with the other car screens here, and each one shows only the views
		// it needs.
		buy.setVisibility(View.VISIBLE);
		buy.setText(R.string.purchase_service);
		buy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CarSetHasActivity.this, PaymentPackageListActivity.class);
				intent.putExtra("vehicleId", carInfo.objId);
				intent.putExtra("lpno", carInfo.lpno);
				startActivity(intent);
			}
		});
	}
}

/*
 * Collects a plate, engine number and frame number and hands them to
 * TrafficPeccancyHistoryActivity as a serialized QueryHisVehiclesBean.DetailBean under "carInfo".
 * It then closes itself, so going back from the history skips this form. Only the plate is
 * required.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.vhr.bean.QueryHisVehiclesBean;

/**
 * 违章查询 for a car not queried before (extra "traffics_status" 1): the plate, engine and frame
 * numbers typed here are queried by TrafficPeccancyHistoryActivity.
 */
public class TrafficPeccancyActivity extends BaseActivtiy {

	private EditText etPlateNumber, etEngineNo, etVin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_traffic_peccancy);
		setTitles(R.string.pecc_title);
		etPlateNumber = findView(R.id.et_plate_number);
		etEngineNo = findView(R.id.et_engine_no);
		etVin = findView(R.id.et_vin);
		findView(R.id.btn_pecc_query).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String plateNumber = etPlateNumber.getText().toString().trim();
				// Only the plate is checked; an empty engine or frame number is passed on as an
				// empty string.
				if (plateNumber.equals("")) {
					showToast(getString(R.string.pecc_plate_number));
					return;
				}
				// Apart from the three typed values, the constructor arguments are fixed as 0,
				// empty strings and "1".
				QueryHisVehiclesBean.DetailBean car = new QueryHisVehiclesBean.DetailBean(0, "", 0, "", "", "",
						etEngineNo.getText().toString().trim(), plateNumber, etVin.getText().toString().trim(), "1", "");
				Intent intent = new Intent(TrafficPeccancyActivity.this, TrafficPeccancyHistoryActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("carInfo", car);
				intent.putExtras(bundle);
				startActivity(intent);
				// Finished after starting the history, so this form leaves the back stack.
				finish();
			}
		});
	}
}

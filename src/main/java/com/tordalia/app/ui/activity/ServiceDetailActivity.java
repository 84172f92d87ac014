/*
 * Reloads the record list each time the screen resumes, so records added in AddServiceActivity
 * appear on return. The same "data" value picks the title, the request and which list of the reply
 * is shown. Without a default car nothing is requested and the list keeps what it showed before.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.MaintainListBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;

/**
 * 维修/保养记录 of the default car: "data" "1" lists the repairs, "2" the maintenance
 * (repairMaintainList). New records are added in AddServiceActivity.
 */
public class ServiceDetailActivity extends BaseActivtiy {

	/**
	 * Any value other than "2" is handled as repairs, both in the title and when reading the
	 * reply.
	 */
	private String data;
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_list_common);
		data = getIntent().getStringExtra("data");
		setTitles("2".equals(data) ? R.string.maintain_record : R.string.repair_record);
		findViewById(R.id.txt_list_header).setVisibility(View.GONE);
		ListView listView = (ListView) findViewById(R.id.list_common);
		listView.setEmptyView(findViewById(R.id.txt_list_empty));
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		setRightBtn(getString(R.string.add_record), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ServiceDetailActivity.this, AddServiceActivity.class);
				intent.putExtra("data", data);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (MyApplication.getDefaultCar() == null) {
			return;
		}
		showProgressHUD("", "repairMaintainList");
		netPost("repairMaintainList", PackagePostData.repairMaintainList(MyApplication.getDefaultCar().objId, data), MaintainListBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		if ("repairMaintainList".equals(netMessage.threadName)) {
			MaintainListBean.Detail detail = ((MaintainListBean) netMessage.responsebean).detail;
			// Cleared on each reply so a reload replaces the rows rather than adding to them.
			adapter.clear();
			if ("2".equals(data)) {
				if (detail.maintainList != null) {
					for (MaintainListBean.maintainList m : detail.maintainList) {
						// Maintenance row example: mile "5000" and provide null give a second line
						// of "5000km  "; a null mile shows only "km".
						adapter.add(m.date + "  " + m.itemName + "\n" + text(m.maintainMile) + "km  " + text(m.provide));
					}
				}
			} else if (detail.repairList != null) {
				for (MaintainListBean.repairList r : detail.repairList) {
					// Repair rows have no mileage, only the provider on the second line.
					adapter.add(r.date + "  " + r.itemName + "\n" + text(r.provide));
				}
			}
		}
	}

	private static String text(String value) {
		// Keeps the text "null" out of a row when a field is missing.
		return value == null ? "" : value;
	}
}

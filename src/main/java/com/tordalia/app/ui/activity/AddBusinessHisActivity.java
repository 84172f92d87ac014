/*
 * The form starts with today's date. On submit it is checked and posted as addVehicleBusinessHis
 * for the default car's objId, with the progress HUD keyed by the same name. uiSuccess reads
 * neither the thread name nor the reply, so any successful request sets the refresh result and
 * closes the screen.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Adds a service-history entry to the default car. When it is saved the list is told to reload
 * (result BusinessHistoryListActivity.RES_NEEDREFRESH).
 */
public class AddBusinessHisActivity extends BaseActivtiy {

	private EditText dateEdit, topicEdit, costEdit, contentEdit;
	/** 类型: R.array.accountName, sent as the accountId at its place */
	private Spinner typeSpinner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_business_his);
		setTitles(R.string.add_business_his_title);
		dateEdit = findView(R.id.his_date);
		// Filled with today in yyyy-MM-dd form, the form the request sends. The user may type over
		// it, and the text is sent as typed without being parsed.
		dateEdit.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		typeSpinner = findView(R.id.his_type);
		topicEdit = findView(R.id.his_topic);
		costEdit = findView(R.id.his_cost);
		contentEdit = findView(R.id.his_content);
		findView(R.id.his_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String date = dateEdit.getText().toString().trim();
				String topic = topicEdit.getText().toString().trim();
				// Only date and topic are required; cost and content may go out empty.
				if (TextUtils.isEmpty(date) || TextUtils.isEmpty(topic)) {
					showToast(getString(R.string.fill_all_fields));
					return;
				}
				if (MyApplication.getDefaultCar() == null) {
					showToast(getString(R.string.no_default_car));
					return;
				}
				showProgressHUD(getString(R.string.doingNow), NetNameID.addVehicleBusinessHis);
				// R.array.accountId must hold its ids in the same order as R.array.accountName in
				// the spinner. The selected position picks the id at the same index, e.g. position
				// 2 gives accountId[2]. A shorter id array makes this lookup throw.
				String type = getResources().getStringArray(R.array.accountId)[typeSpinner.getSelectedItemPosition()];
				netPost(NetNameID.addVehicleBusinessHis, PackagePostData.addVehicleBusinessHis(MyApplication.getDefaultCar().objId, date, type,
						topic, contentEdit.getText().toString().trim(), costEdit.getText().toString().trim()), OFBaseBean.class);
			}
		});
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		setResult(BusinessHistoryListActivity.RES_NEEDREFRESH);
		finish();
	}
}

/*
 * Lists the default car's expense records with their total cost. onCreate posts
 * vehicleBusinessHisList. uiSuccess rebuilds two parallel lists in the same order: mInfos holds
 * the records and mAdapter holds their display lines. A tap uses the row position to pick the
 * record from mInfos, puts it in MyApplication's transfer store under "info" and then starts the
 * detail screen.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.VehicleBusinessHisListBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 车辆花费: the default car's expense records (vehicleBusinessHisList) with their total. A tap
 * hands the record to AccountsDetailActivity as transfer "info".
 */
public class KeepAccountsActivity extends BaseActivtiy {

	/** One expense record as AccountsDetailActivity shows it. */
	public static class KeepAccountsInfo implements Serializable {
		/**
		 * The record is Serializable, and the fixed id keeps its serialized form tied to this
		 * declaration.
		 */
		private static final long serialVersionUID = 1L;
		public String type;
		public String handleDate;
		public String cost;
		public String content;
		public String address;
	}

	/**
	 * Entry i is the record behind adapter row i. Both lists must be cleared and filled together,
	 * or a tap would open the wrong record.
	 */
	private List<KeepAccountsInfo> mInfos = new ArrayList<KeepAccountsInfo>();
	private ArrayAdapter<String> mAdapter;
	private TextView tvTotal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_list);
		setTitles(R.string.keep_accounts_title);
		tvTotal = findView(R.id.tv_list_head);
		ListView listView = findView(R.id.listview);
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes mInfos directly, which depends on mInfos and the adapter
				// keeping the same order.
				MyApplication.putToTransfer("info", mInfos.get(position));
				startActivity(new Intent(KeepAccountsActivity.this, AccountsDetailActivity.class));
			}
		});
		// With no default car, an empty objId is sent.
		String objId = MyApplication.getDefaultCar() == null ? "" : MyApplication.getDefaultCar().objId;
		showProgressHUD("", "vehicleBusinessHisList");
		netPost("vehicleBusinessHisList", PackagePostData.findVehicleBusinessHisList(objId, "", 0), VehicleBusinessHisListBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		super.uiSuccess(netMessage);
		if ("vehicleBusinessHisList".equals(netMessage.threadName)) {
			VehicleBusinessHisListBean bean = (VehicleBusinessHisListBean) netMessage.responsebean;
			// Both lists are emptied before the null checks, so a reply without records never
			// leaves old rows behind.
			mInfos.clear();
			mAdapter.clear();
			if (bean.detail == null) {
				return;
			}
			// The total header is shown only when a detail arrives. It reads the screen title, two
			// spaces and ¥ plus totalCost, such as ¥1200.
			tvTotal.setVisibility(View.VISIBLE);
			tvTotal.setText(getString(R.string.keep_accounts_title) + "  ¥" + bean.detail.totalCost);
			// A detail that has a total but no records shows the total above an empty list.
			if (bean.detail.vehicleBusinessHisList == null) {
				return;
			}
			for (VehicleBusinessHisListBean.VehicleBusinessInfo business : bean.detail.vehicleBusinessHisList) {
				// Copies the five fields the detail screen shows into a Serializable record that
				// can go into the transfer store.
				KeepAccountsInfo info = new KeepAccountsInfo();
				info.type = business.type;
				info.handleDate = business.handleDate;
				info.cost = business.cost;
				info.content = business.content;
				info.address = business.address;
				mInfos.add(info);
				// The row text is the date, content and cost, separated by two spaces, with ¥
				// before the cost.
				mAdapter.add(business.handleDate + "  " + business.content + "  ¥" + business.cost);
			}
		}
	}
}

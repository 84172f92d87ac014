/*
 * Fetches the package list for the vehicle on create and shows each package as a two-line row.
 * Tapping a row passes the car and that package's id, name and contract end date to the pay
 * screen. Rows in the adapter and entries in packages are added in the same loop, so one list
 * position indexes both.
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
import com.tordalia.app.bean.OrderPaymentPackageListBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务套餐: the service packages on offer for the car "vehicleId" ("lpno"); a package is paid for
 * in OrderPayActivity.
 */
public class PaymentPackageListActivity extends BaseActivtiy {

	private String vehicleId;
	private String lpno;
	private ArrayAdapter<String> adapter;
	/**
	 * Kept parallel to adapter, with the same order and size, so a row position maps to its
	 * PackageInfo.
	 */
	private List<OrderPaymentPackageListBean.PackageInfo> packages = new ArrayList<OrderPaymentPackageListBean.PackageInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_list_common);
		setTitles(R.string.purchase_service);
		vehicleId = getIntent().getStringExtra("vehicleId");
		lpno = getIntent().getStringExtra("lpno");
		((TextView) findViewById(R.id.txt_list_header)).setText(lpno);
		ListView listView = (ListView) findViewById(R.id.list_common);
		listView.setEmptyView(findViewById(R.id.txt_list_empty));
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Relies on packages and adapter holding the same rows; uiSuccess clears and
				// refills both together.
				OrderPaymentPackageListBean.PackageInfo p = packages.get(position);
				Intent intent = new Intent(PaymentPackageListActivity.this, OrderPayActivity.class);
				intent.putExtra("vehicleId", vehicleId);
				intent.putExtra("lpno", lpno);
				intent.putExtra("packageId", p.packageId);
				intent.putExtra("packageName", p.packageName);
				intent.putExtra("orderContractEndDate", p.orderContractEndDate);
				startActivity(intent);
			}
		});
		showProgressHUD("", "getOrderPaymentPackageList");
		netPost("getOrderPaymentPackageList", PackagePostData.getOrderPaymentPackageList(vehicleId), OrderPaymentPackageListBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		// The thread name matches the literal passed to netPost above, not a NetNameID constant.
		if ("getOrderPaymentPackageList".equals(netMessage.threadName)) {
			OrderPaymentPackageListBean.Detail detail = ((OrderPaymentPackageListBean) netMessage.responsebean).detail;
			// Clearing both first keeps them aligned when the list is loaded again.
			packages.clear();
			adapter.clear();
			if (detail.packageList != null) {
				for (OrderPaymentPackageListBean.PackageInfo p : detail.packageList) {
					packages.add(p);
					// Row text example: name "A", period "12" and price "99" give "A  12" on one
					// line and "99元" on the next.
					adapter.add(p.packageName + "  " + p.servicePeriodAmount + "\n" + p.price + "元");
				}
			}
		}
	}
}

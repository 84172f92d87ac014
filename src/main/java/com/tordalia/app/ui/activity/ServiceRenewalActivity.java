/*
 * Lists the user's granted vehicles a page at a time and opens a bind screen for the chosen one.
 * onResume restarts at page 0, uiSuccess appends or replaces rows, and onScroll asks for the next
 * page when the list reaches its end. getNext lets only one next-page request be in flight at a
 * time. Tapping a row passes the vehicle and the adapter through the application's transfer store
 * and waits for the result with request code 100.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.CarListAdapter;
import com.tordalia.app.bean.VehicleBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.MyFootView;
import com.tordalia.network.OFNetMessage;

import java.util.ArrayList;

public class ServiceRenewalActivity extends BaseActivtiy implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	public CarListAdapter adapter;
	private ListView carListView;
	private MyFootView footView;
	/**
	 * Static, so it outlives this activity instance. It is replaced by each first page (later
	 * pages are appended), so an empty first page clears the list from before.
	 */
	public static ArrayList<VehicleBean.Vehicle> carInfoList;
	private int pageNo = 0;
	private int pages = 0;
	/**
	 * Set by each non-empty page and cleared by onScroll when it requests more, so scrolling can't
	 * send a second request while one is pending; an empty page leaves it false and paging stops.
	 */
	private boolean getNext;
	private TextView tv_explain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.servicerenewal);
		setTitles(getString(R.string.pay_service));
		tv_explain = (TextView) findViewById(R.id.tv_explain);
		carListView = (ListView) findViewById(R.id.carInfoListView);
		carListView.setOnScrollListener(this);
		footView = new MyFootView(this);
		carListView.addFooterView(footView, null, false);
		adapter = new CarListAdapter(this);
		carListView.setAdapter(adapter);
		carListView.setOnItemClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each return to the screen reloads from the first page, including after the detail screen
		// reports a result.
		pageNo = 0;
		requestInfoData();
	}
	
	public void requestInfoData() {
		footView.showGetingProgress();
		netPost("carBind", PackagePostData.getGrantedVehicleList(pageNo), VehicleBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		super.uiSuccess(netMessage);
		if ("carBind".equals(netMessage.threadName)) {
			VehicleBean vin = (VehicleBean) netMessage.responsebean;
			if (vin != null && vin.detail.vehicleList != null && vin.detail.vehicleList.size() > 0) {
				// Pages after the first are appended only when a list already exists; otherwise
				// the response becomes the whole list.
				if (vin.pageNo > 0 && carInfoList != null) {
					carInfoList.addAll(vin.detail.vehicleList);
				} else {
					carInfoList = vin.detail.vehicleList;
				}
				// pageNo and pages come from the response, so onScroll compares against the
				// server's page count.
				pageNo = vin.pageNo;
				pages = vin.pages;
				getNext = true;
			} else if (pageNo == 0) {
				carInfoList = null;
			}
			// Ensures the adapter always gets a non-null list, even after the first page comes
			// back empty.
			if (carInfoList == null) {
				carInfoList = new ArrayList<VehicleBean.Vehicle>();
			}
				adapter.setDataSource(carInfoList);
			if (carInfoList.size() > 0) {
				footView.showGetOverText(getString(com.tordalia.vhr.R.string.getalldata));
				tv_explain.setVisibility(View.VISIBLE);
			} else {
				footView.showGetOverText(getString(R.string.noData));
				tv_explain.setVisibility(View.GONE);
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void uiError(OFNetMessage netMessage) {
		// A failed later page keeps the rows already shown and only updates the footer; a failed
		// first page empties the list.
		if (pageNo > 0) {
			footView.showGetOverText(getString(R.string.noData));
			return;
		}
		adapter.setDataSource(null);
		// The adapter is set on the list again after its data is cleared.
		carListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		footView.showGetOverText(getString(R.string.noData));
		tv_explain.setVisibility(View.GONE);
	}

	@Override
	public void uiFailure(OFNetMessage netMessage) {
		if (pageNo > 0) {
			footView.showGetOverText(getString(R.string.noData));
			return;
		}
		adapter.setDataSource(null);
		carListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		footView.showGetOverText(getString(R.string.noData));
		tv_explain.setVisibility(View.GONE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount <= 0) {
			return;
		}
		// The last page is pages - 1: with pages = 3, loading stops once pageNo reaches 2.
		if (pageNo == pages - 1) {
			return;
		}
		// True once the last visible row, which is the footer, reaches the end of the list.
		if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
			if (getNext) {
				getNext = false;
				pageNo++;
				requestInfoData();
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100 && resultCode == RESULT_OK) {
			// The detail screen gets this adapter through the transfer store, so its count is read
			// again here to update the footer and the explanation text.
			if (adapter.getCount() > 0) {
				footView.showGetOverText(getString(com.tordalia.vhr.R.string.getalldata));
				tv_explain.setVisibility(View.VISIBLE);
			} else {
				footView.showGetOverText(getString(R.string.noData));
				tv_explain.setVisibility(View.GONE);
			}
			adapter.notifyDataSetChanged();

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i;
		// An isbind of "0" shows a toast and opens the not-yet-bound screen; any other value opens
		// the bound screen.
		if (adapter.getItem(position).isbind.equals("0")) {
			Toast.makeText(this, R.string.sffa_isbind_toast_msg, Toast.LENGTH_SHORT).show();
			 i = new Intent(this, CarSetNoActivity.class);
		} else {
			 i = new Intent(this, CarSetHasActivity.class);
		}
		MyApplication.putToTransfer("carInfo", adapter.getItem(position));
		// The adapter itself is passed along, so the opened screen can change the rows shown here.
		MyApplication.putToTransfer("carAdapter", adapter);
		startActivityForResult(i, 100);
	}
}

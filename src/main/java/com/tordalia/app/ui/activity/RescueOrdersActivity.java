/*
 * Fetches the rescue orders once on create and shows each as one text row of time, name, address
 * and amount.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.bean.RescueOrderListBean;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;

/**
 * 救援订单: lists the user's rescue orders (userRescueOrder). The order of extra "orderId", when
 * given (just paid), is scrolled to.
 */
public class RescueOrdersActivity extends BaseActivtiy {

	private ListView mListView;
	private ArrayAdapter<String> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_list);
		setTitles(R.string.rescue_orders_title);
		mListView = findView(R.id.listview);
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		mListView.setAdapter(mAdapter);
		showProgressHUD("", NetNameID.userRescueOrder);
		netPost(NetNameID.userRescueOrder, PackagePostData.userRescueOrder(), RescueOrderListBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		super.uiSuccess(netMessage);
		if (NetNameID.userRescueOrder.equals(netMessage.threadName)) {
			RescueOrderListBean bean = (RescueOrderListBean) netMessage.responsebean;
			// Cleared before the null check, so a reply without a list leaves the screen empty.
			mAdapter.clear();
			if (bean.detail == null || bean.detail.list == null) {
				return;
			}
			String orderId = getIntent().getStringExtra("orderId");
			// Stays -1 when no orderId was passed or no order matches it.
			int selected = -1;
			for (RescueOrderListBean.RescueOrder order : bean.detail.list) {
				if (order.recId != null && order.recId.equals(orderId)) {
					// The adapter's count before this row is added is the row's index, e.g. the
					// third order gives 2. A later order with the same recId overwrites it, so the
					// last match is selected.
					selected = mAdapter.getCount();
				}
				mAdapter.add(order.createAt + "  " + order.rescueName + "  " + order.rescueAddress + "  ¥" + order.orderMoney);
			}
			if (selected >= 0) {
				mListView.setSelection(selected);
			}
		}
	}
}

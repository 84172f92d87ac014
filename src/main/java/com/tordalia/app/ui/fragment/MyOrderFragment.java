/*
 * Builds the list and its empty view in onCreateView, then posts the myGoodsOrders request in
 * onViewCreated. uiSuccess replaces the list contents with the reply and redraws the rows. Each
 * row's status code is looked up when the row is bound. The lookup searches a JSON array of
 * value/name objects kept in the init preferences.
 */
package com.tordalia.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.bean.MyGoodsOrdersBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.pref.InitPrefenrence;
import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.network.OFNetMessage;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单: the user's goods orders from the service market (myGoodsOrders), each with the name of its status in the init's
 * order statuses (SplashActivity keeps them as "goods_order_status").
 */
public class MyOrderFragment extends BaseFragment {

	/**
	 * The adapter reads this list directly. Only uiSuccess changes it, so it must be redrawn with
	 * notifyDataSetChanged after each change.
	 */
	private List<MyGoodsOrdersBean.Order> orders = new ArrayList<MyGoodsOrdersBean.Order>();
	private OrderAdapter adapter;
	private TextView tvEmpty;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_order, container, false);
		ListView listView = (ListView) view.findViewById(R.id.lv_orders);
		tvEmpty = (TextView) view.findViewById(R.id.tv_orders_empty);
		// The ListView shows tvEmpty in place of the rows whenever the adapter count is 0.
		listView.setEmptyView(tvEmpty);
		adapter = new OrderAdapter();
		listView.setAdapter(adapter);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitles(getResources().getStringArray(R.array.service_tab_name)[2]);
		netPost("myGoodsOrders", PackagePostData.myGoodsOrders(), MyGoodsOrdersBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		if ("myGoodsOrders".equals(netMessage.threadName)) {
			// Clearing first makes a repeated reply replace the rows instead of appending to them.
			// A null list then leaves the list empty.
			orders.clear();
			List<MyGoodsOrdersBean.Order> list = ((MyGoodsOrdersBean) netMessage.responsebean).detail.list;
			if (list != null) {
				orders.addAll(list);
			}
			// The no-data text is only set after a reply. Until then the empty view shows the
			// layout's own text.
			tvEmpty.setText(R.string.no_data);
			adapter.notifyDataSetChanged();
		}
	}

	class OrderAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return orders.size();
		}

		@Override
		public Object getItem(int position) {
			return orders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_order, parent, false);
			}
			// A recycled row keeps its old texts, so every field is set again on each bind.
			MyGoodsOrdersBean.Order order = orders.get(position);
			((TextView) convertView.findViewById(R.id.tv_goods_name)).setText(order.goodsName);
			((TextView) convertView.findViewById(R.id.tv_order_money)).setText(getString(R.string.order_money, order.orderMoney));
			((TextView) convertView.findViewById(R.id.tv_merchant_name)).setText(order.merchantName);
			((TextView) convertView.findViewById(R.id.tv_order_time)).setText(order.createdAt);
			((TextView) convertView.findViewById(R.id.tv_order_status)).setText(statusName(order.status));
			return convertView;
		}

		/**
		 * Parses the stored array again for every row bound. It returns the name of the first
		 * entry whose value equals status. With nothing stored, the default "[]" gives no entries
		 * and the method returns "". A parse failure or no match also returns "".
		 */
		private String statusName(String status) {
			try {
				JSONArray statuses = new JSONArray(InitPrefenrence.getSharedPreferences(getActivity()).getString("goods_order_status", "[]"));
				for (int i = 0; i < statuses.length(); i++) {
					// A null status never matches, because equals on a null argument returns
					// false.
					if (statuses.getJSONObject(i).getString("value").equals(status)) {
						return statuses.getJSONObject(i).getString("name");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return "";
		}
	}
}

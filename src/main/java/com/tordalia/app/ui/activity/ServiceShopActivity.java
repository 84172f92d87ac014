/*
 * Loads the hot-goods list once when the screen opens and shows each item as one line of name and
 * price. Tapping a row opens GoodsDetailActivity for that item with its id and name. mGoods and
 * mAdapter are filled in the same loop, so a row's position is also the index of its goods in
 * mGoods. The request is posted at the end of onCreate, after the adapter exists, because
 * uiSuccess writes into it.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.bean.WxbGoodsListBean;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门商品: lists the goods wxbHotGoodsList returns (name and price); a tap opens the goods.
 */
public class ServiceShopActivity extends BaseActivtiy {

	/**
	 * Kept parallel to mAdapter's rows, and the click handler relies on both having the same order
	 * and length.
	 */
	private List<WxbGoodsListBean.WxbGoods> mGoods = new ArrayList<WxbGoodsListBean.WxbGoods>();
	private ArrayAdapter<String> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_list);
		setTitles(R.string.service_shop_title);
		ListView listView = findView(R.id.listview);
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes mGoods directly, which holds because this list adds no header
				// rows.
				WxbGoodsListBean.WxbGoods goods = mGoods.get(position);
				Intent intent = new Intent(ServiceShopActivity.this, GoodsDetailActivity.class);
				intent.putExtra("id", goods.id);
				intent.putExtra("name", goods.name);
				startActivity(intent);
			}
		});
		showProgressHUD("", NetNameID.wxbHotGoodsList);
		netPost(NetNameID.wxbHotGoodsList, PackagePostData.wxbHotGoodsList(), WxbGoodsListBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		super.uiSuccess(netMessage);
		if (NetNameID.wxbHotGoodsList.equals(netMessage.threadName)) {
			WxbGoodsListBean bean = (WxbGoodsListBean) netMessage.responsebean;
			// Both lists are cleared before refilling, so a second reply replaces the rows instead
			// of appending; when detail or its list is null the screen stays empty.
			mGoods.clear();
			mAdapter.clear();
			if (bean.detail != null && bean.detail.list != null) {
				for (WxbGoodsListBean.WxbGoods goods : bean.detail.list) {
					mGoods.add(goods);
					// For example, goods named Wiper with price 35 shows as "Wiper  ¥35".
					mAdapter.add(goods.name + "  ¥" + goods.price);
				}
			}
		}
	}
}

/*
 * Shows the 4S stores for a product, grouped by city, and opens OrderCarDriveActivity with the
 * store the user picks. getList chooses a corp id and posts getCityStore. uiSuccess flattens each
 * city's store list into StoreInfo rows on the adapter, and each row keeps its city's id and name.
 * Server errors and network failures both appear in the txt_error view.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.StoreListAdapter;
import com.tordalia.app.bean.GetCityStoreListBean;
import com.tordalia.app.info.StoreInfo;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.xthird.stickylist.StickyListHeadersListView;

import java.util.ArrayList;

public class BrandStoreListActivity extends BaseActivtiy {
	String brandId;
	String productId;
	private StickyListHeadersListView mListview;
	private StoreListAdapter mAdapter;
	TextView vTxt_error;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.storelist);
		this.setTitles(R.string.select4s);
		mActionBar.hideCar();
		brandId = this.getIntent().getStringExtra("brandId");
		productId = this.getIntent().getStringExtra("productId");
		mListview = (StickyListHeadersListView) this.findViewById(R.id.stickylistview);
		mAdapter = new StoreListAdapter(this);
		mListview.setAdapter(mAdapter);
		vTxt_error = (TextView) this.findView(R.id.txt_error);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(BrandStoreListActivity.this, OrderCarDriveActivity.class);
				// The StoreInfo at the tapped position is passed as "info", along with the
				// productId this screen was opened with.
				intent.putExtra("info", mAdapter.getItem(position));
				intent.putExtra("productId", productId);
				BrandStoreListActivity.this.startActivity(intent);
			}
		});
		getList();
		mAdapter.notifyDataSetChanged();
	}

	private void getList() {
		// The default car's vspId is used when a car exists; otherwise, or when vspId is the empty
		// string, the operator corp id from prefs is used. A null vspId is not replaced, because
		// only "" is compared.
		String corpId = null;
		if (MyApplication.getDefaultCar() == null) {
			corpId = MyApplication.getPref().operatorCorpId;
		} else {
			corpId = MyApplication.getDefaultCar().vspId;
		}
		if ("".equals(corpId)) {
			corpId = MyApplication.getPref().operatorCorpId;
		}
		showProgressHUD(null, "getCityStore");
		netPost("getCityStore", PackagePostData.getCityStore(corpId, MyApplication.getPref().cityId, productId), GetCityStoreListBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		GetCityStoreListBean bean = (GetCityStoreListBean) netMessage.responsebean;
		ArrayList<GetCityStoreListBean.City> cityList = bean.detail.cityList;
		// Flattening example: two cities with 3 and 1 stores give 4 rows, and the first 3 carry
		// the first city's id and name.
		for (int i = 0; i < cityList.size(); i++) {
			GetCityStoreListBean.City city = cityList.get(i);
			String cityId = city.cityId;
			String cityName = city.cityName;

			ArrayList<GetCityStoreListBean.Store> storeList = city.storeList;
			for (int j = 0; j < storeList.size(); j++) {
				GetCityStoreListBean.Store store = storeList.get(j);
				StoreInfo storeInfo = new StoreInfo();
				storeInfo.cityId = cityId;
				storeInfo.cityName = cityName;
				storeInfo.storeId = store.storeId;
				storeInfo.storeName = store.storeName;
				storeInfo.salePhone = store.salePhone;
				storeInfo.servicePhone = store.servicePhone;
				storeInfo.rescuePhone = store.rescuePhone;
				// Rows are appended to the adapter's existing data and never replaced, so a second
				// successful response would add to the list.
				mAdapter.getData().add(storeInfo);
			}
		}
		// Emptiness is judged on the city list, not the store count, so cities that all have zero
		// stores hide the error view and leave the list empty.
		if (cityList.size() <= 0) {
			showErrorView(getString(R.string.no_data_error));
		} else {
			vTxt_error.setVisibility(View.GONE);
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void uiError(OFNetMessage netMessage) {
		// uiError shows the server's result note, while uiFailure shows the network error text.
		showErrorView(netMessage.responsebean.resultNote);
	}

	@Override
	public void uiFailure(OFNetMessage netMessage) {
		showErrorView(netMessage.errors);
	}

	private void showErrorView(String error) {
		vTxt_error.setVisibility(View.VISIBLE);
		vTxt_error.setText(error);
	}
}

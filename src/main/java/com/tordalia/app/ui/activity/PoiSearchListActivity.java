/*
 * Loads POI pages through the pull-to-refresh container. Page 0 loads on create and later pages
 * load whenever the container asks. A reply for page 0 replaces the adapter's rows, and any other
 * page is added to them. The map button passes a copy of the rows loaded so far through the
 * application's transfer store under "poiArray" and closes this list. uiFinish ends the
 * container's refreshing state before the base handling.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.CopyPoiSearchAdapter;
import com.tordalia.app.bean.PoiSearchDistanceBean;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.PullListVeiwContainer;
import com.tordalia.network.OFNetMessage;

import java.util.ArrayList;

/**
 * POIs of one type (extra "serviceType", titled "selectTypeName") around the point given as
 * "longitudeString"/"latitudeString", paged. A row opens the shop; "map" shows the rows on
 * PoiSearchMapActivity, whose "list" button comes back here.
 */
public class PoiSearchListActivity extends BaseActivtiy {

	/**
	 * Query inputs are read once from the intent and reused for every page request.
	 */
	private String longitude, latitude, serviceType;
	private PullListVeiwContainer mPullContainer;
	private CopyPoiSearchAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poi_search_list);
		longitude = getIntent().getStringExtra("longitudeString");
		latitude = getIntent().getStringExtra("latitudeString");
		serviceType = getIntent().getStringExtra("serviceType");
		setTitles(getIntent().getStringExtra("selectTypeName"));
		setRightBtn(R.string.map, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With nothing loaded the map button does nothing.
				if (adapter.getData().isEmpty()) {
					return;
				}
				// A new list is stored, so later changes to the adapter's data do not reach the
				// map screen.
				MyApplication.putToTransfer("poiArray", new ArrayList<PoiSearchDistanceBean.PoiData>(adapter.getData()));
				Intent intent = new Intent(PoiSearchListActivity.this, PoiSearchMapActivity.class);
				intent.putExtra("selectTypeName", getIntent().getStringExtra("selectTypeName"));
				startActivity(intent);
				// Closing here means list and map take each other's place instead of stacking up.
				finish();
			}
		});
		mPullContainer = findView(R.id.pullContainer);
		mPullContainer.setRefreshDataListener(new PullListVeiwContainer.RefreshDataListener() {
			@Override
			public void getCurrentPageData(int page) {
				getList(page);
			}
		});
		ListView listView = mPullContainer.getListView();
		adapter = new CopyPoiSearchAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row object comes from the list view; its poiId, vendor flag and logo url go
				// to the shop screen.
				PoiSearchDistanceBean.PoiData poi = (PoiSearchDistanceBean.PoiData) parent.getItemAtPosition(position);
				Intent intent = new Intent(PoiSearchListActivity.this, ShopDetialActivity.class);
				intent.putExtra("poiId", poi.poiId);
				intent.putExtra("isVendor", poi.isVendor);
				intent.putExtra("iconUrl", poi.logoPic);
				startActivity(intent);
			}
		});
		getList(0);
	}

	private void getList(int page) {
		showProgressHUD("", NetNameID.POISearchDistance);
		netPost(NetNameID.POISearchDistance, PackagePostData.poiSearchDistance(serviceType, longitude, latitude, page),
				PoiSearchDistanceBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		PoiSearchDistanceBean bean = (PoiSearchDistanceBean) netMessage.responsebean;
		mPullContainer.setPages(bean.pages);
		// Page 0 replaces the rows (first load or refresh); any other page is added, e.g. page 1's
		// POIs come after those of page 0.
		if (bean.pageNo == 0) {
			adapter.clear();
		}
		if (bean.detail != null && bean.detail.POIArray != null) {
			adapter.getData().addAll(bean.detail.POIArray);
		}
		// The empty hint depends on all rows loaded so far, not only on this page.
		if (adapter.getData().isEmpty()) {
			mPullContainer.showEmpty(getString(R.string.noData));
		} else {
			mPullContainer.hideEmpty();
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void uiFinish(OFNetMessage netMessage) {
		// Stops the pull animation for each reply that reaches uiFinish, before the base class's
		// own handling.
		mPullContainer.onRefreshComplete();
		super.uiFinish(netMessage);
	}
}

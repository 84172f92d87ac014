/*
 * City rows come either from the intent or from a cityList request placed by LocManager's
 * position. showCities flattens them into mCities and the adapter at matching indexes. A tap
 * stores the city in mPicked, resets mSupport and posts isSupportGuiZhouService. uiSuccess only
 * records the answer. uiFinish writes the flag and returns the city, so if it runs without
 * uiSuccess, mSupport keeps the "0" set by the tap.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.bean.CityTreeByCurrentCityBean;
import com.tordalia.app.bean.CityTreeByCurrentCityBean.CityInfo;
import com.tordalia.app.bean.CityTreeByCurrentCityBean.ProvinceInfo;
import com.tordalia.app.bean.IsSupportServiceBean;
import com.tordalia.app.manager.LocManager;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.pref.InitPrefenrence;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择: lists the city tree given as extra "citiesDetail" (asked for with cityList when it is
 * missing), letter by letter. A pick asks whether the city has the Guizhou services and keeps the
 * answer as the "isSupportGuiZhouService" flag the home tab reads, then returns result 1999 with
 * "city" and "provinceId".
 */
public class CitiesActivity extends BaseActivtiy {

	/**
	 * The caller checks this result code instead of RESULT_OK.
	 */
	public static final int RESULT_CITY = 1999;

	/**
	 * Flat list of the cities under all letters. Index i matches adapter row i, which is how a tap
	 * finds its city.
	 */
	private List<CityInfo> mCities = new ArrayList<CityInfo>();
	private ArrayAdapter<String> mAdapter;
	private CityInfo mPicked;
	/**
	 * Support flag, "1" or "0". Each tap resets it to "0", so an earlier city's answer is never
	 * carried over.
	 */
	private String mSupport = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_list);
		setTitles(R.string.select_city_msg);
		ListView listView = findView(R.id.listview);
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mPicked = mCities.get(position);
				mSupport = "0";
				showProgressHUD("", "isSupportGuiZhouService");
				netPost("isSupportGuiZhouService", PackagePostData.isSupportGuiZhouService(mPicked.cityId), IsSupportServiceBean.class);
			}
		});
		CityTreeByCurrentCityBean.Detail detail = (CityTreeByCurrentCityBean.Detail) getIntent().getSerializableExtra("citiesDetail");
		if (detail != null) {
			showCities(detail);
		} else {
			showProgressHUD("", "cityList");
			// The current position is sent as strings, longitude first, with an empty third
			// argument.
			netPost("cityList", PackagePostData.cityTreeByCurrentCity(String.valueOf(LocManager.getInstance().getMyLongitude()),
					String.valueOf(LocManager.getInstance().getMyLatitude()), ""), CityTreeByCurrentCityBean.class);
		}
	}

	private void showCities(CityTreeByCurrentCityBean.Detail detail) {
		mCities.clear();
		mAdapter.clear();
		// A tree with no letter groups leaves the list empty, and groups without cities are
		// skipped.
		if (detail.letterList == null) {
			return;
		}
		for (ProvinceInfo letter : detail.letterList) {
			if (letter.cityList == null) {
				continue;
			}
			for (CityInfo city : letter.cityList) {
				mCities.add(city);
				// Each row shows its letter group before the name, e.g. a city Xi in group X shows
				// as "X  Xi".
				mAdapter.add(letter.letter + "  " + city.cityName);
			}
		}
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		super.uiSuccess(netMessage);
		if ("cityList".equals(netMessage.threadName)) {
			CityTreeByCurrentCityBean bean = (CityTreeByCurrentCityBean) netMessage.responsebean;
			if (bean.detail != null) {
				showCities(bean.detail);
			}
		} else if ("isSupportGuiZhouService".equals(netMessage.threadName)) {
			IsSupportServiceBean bean = (IsSupportServiceBean) netMessage.responsebean;
			// Only exactly "1" counts as supported; a missing detail or any other value gives "0".
			mSupport = bean.detail != null && "1".equals(bean.detail.isSupportGuiZhouService) ? "1" : "0";
		}
	}

	@Override
	public void uiFinish(OFNetMessage netMessage) {
		super.uiFinish(netMessage);
		if ("isSupportGuiZhouService".equals(netMessage.threadName)) {
			// Stored in the init preferences under the same key the home tab reads.
			InitPrefenrence.getSharedPreferences(this).edit().putString("isSupportGuiZhouService", mSupport).commit();
			Intent data = new Intent();
			// mPicked was set by the tap that sent this request.
			data.putExtra("city", mPicked.cityName);
			data.putExtra("provinceId", mPicked.provinceId);
			setResult(RESULT_CITY, data);
			finish();
		}
	}
}

/*
 * Searches cars by the typed keyword and lists the matches; tapping one opens NavigatioActivity
 * with the user's position and the car's position. results and the adapter are filled in the same
 * order, so a row position indexes results. Each search reply replaces the previous list.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.bean.SearchVehicleListBean;
import com.tordalia.app.manager.LocManager;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.activity.navigation.NavigatioActivity;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索车辆: cars found by plate or name (searchVehicle); a found car opens navigation to it.
 */
public class VehicleSearchActivity extends BaseActivtiy {

	private EditText etKeyword;
	private ArrayAdapter<String> adapter;
	/**
	 * Kept parallel to the adapter's rows so the click handler can look up the tapped car by
	 * position.
	 */
	private List<SearchVehicleListBean.SearchRes> results = new ArrayList<SearchVehicleListBean.SearchRes>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehicle_search);
		setTitles(R.string.search_vehicle);
		etKeyword = (EditText) findViewById(R.id.et_search_keyword);
		ListView listView = (ListView) findViewById(R.id.search_list);
		listView.setEmptyView(findViewById(R.id.txt_search_empty));
		adapter = new ArrayAdapter<String>(this, R.layout.item_car_text);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SearchVehicleListBean.SearchRes car = results.get(position);
				LocManager loc = LocManager.getInstance();
				Intent intent = new Intent(VehicleSearchActivity.this, NavigatioActivity.class);
				// The user's coordinates are read from LocManager at tap time, not when the search
				// ran.
				intent.putExtra("mLat", loc.getMyLatitude());
				intent.putExtra("mLongitude", loc.getMyLongitude());
				intent.putExtra("latitude", car.latitude);
				intent.putExtra("longitude", car.longitude);
				startActivity(intent);
			}
		});
		findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String keyword = etKeyword.getText().toString().trim();
				// An empty or blank keyword only toasts; trim makes one made of spaces count as
				// empty.
				if (TextUtils.isEmpty(keyword)) {
					showToast(getString(R.string.search_vehicle_hint));
					return;
				}
				// The keyboard is hidden before the request so it does not cover the results list.
				hideInputKeyboard();
				showProgressHUD("", "searchVehicle");
				netPost("searchVehicle", PackagePostData.searchVehicle(keyword, 1), SearchVehicleListBean.class);
			}
		});
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		if ("searchVehicle".equals(netMessage.threadName)) {
			SearchVehicleListBean.Detail detail = ((SearchVehicleListBean) netMessage.responsebean).detail;
			// Both lists are cleared before refilling, so a new search replaces the old rows.
			results.clear();
			adapter.clear();
			if (detail.objList != null) {
				for (SearchVehicleListBean.SearchRes car : detail.objList) {
					results.add(car);
					// lpno A123 with idName Fleet and no serviceTypeDesc gives "A123  Fleet"; an
					// empty part drops its separator too.
					adapter.add(car.lpno + (TextUtils.isEmpty(car.idName) ? "" : "  " + car.idName)
							+ (TextUtils.isEmpty(car.serviceTypeDesc) ? "" : "\n" + car.serviceTypeDesc));
				}
			}
		}
	}
}

/*
 * Lists the rescue points for the city stored in the preferences, one row per point with name,
 * address and phone; tapping a row that has a phone dials it. sosList and the adapter are filled
 * in the same order, so a row position indexes sosList. The list's empty view shows while there
 * are no rows.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.GetSOSDeptListBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.network.OFNetMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 一键救援: the rescue points of the user's city (getSOSDeptList); a point with a phone is dialled.
 */
public class SosPositionListActivity extends BaseActivtiy {

	private ArrayAdapter<String> adapter;
	private List<GetSOSDeptListBean.Sos> sosList = new ArrayList<GetSOSDeptListBean.Sos>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_list_common);
		setTitles(R.string.sos_rescue);
		findViewById(R.id.txt_list_header).setVisibility(View.GONE);
		ListView listView = (ListView) findViewById(R.id.list_common);
		listView.setEmptyView(findViewById(R.id.txt_list_empty));
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes sosList, which is kept parallel to the adapter's rows.
				String phone = sosList.get(position).phone;
				// A point without a phone is still listed, but tapping it does nothing.
				if (!TextUtils.isEmpty(phone)) {
					AndroidUtils.startDial(SosPositionListActivity.this, phone);
				}
			}
		});
		showProgressHUD("", "getSOSDeptList");
		netPost("getSOSDeptList", PackagePostData.getSOSDeptList(MyApplication.getPref().cityId), GetSOSDeptListBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		if ("getSOSDeptList".equals(netMessage.threadName)) {
			GetSOSDeptListBean.Detail detail = ((GetSOSDeptListBean) netMessage.responsebean).detail;
			sosList.clear();
			// Both are cleared before refilling so a repeated reply replaces the rows.
			adapter.clear();
			if (detail.sosList != null) {
				for (GetSOSDeptListBean.Sos sos : detail.sosList) {
					sosList.add(sos);
					// Name A, no address and phone 12345 gives "A\n\n12345": a null phone drops
					// its line, but a null address still leaves an empty second line.
					adapter.add(sos.name + "\n" + (sos.address == null ? "" : sos.address) + (sos.phone == null ? "" : "\n" + sos.phone));
				}
			}
		}
	}
}

/*
 * Queries the violations of the car passed as "carInfo", titles the screen with its plate, and on
 * reply shows a totals header, then one row per violation. The car's plate, engine number, frame
 * number, province and city all go into the peccquery request.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.bean.TrafficPeccancyHistoryBean;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;
import com.tordalia.vhr.bean.QueryHisVehiclesBean;

/**
 * 违章记录 of the car given as extra "carInfo" (QueryHisVehiclesBean.DetailBean): peccquery's
 * totals, then each violation (time, place, reason, fine, points).
 */
public class TrafficPeccancyHistoryActivity extends BaseActivtiy {

	private ArrayAdapter<String> mAdapter;
	private TextView tvTotal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_list);
		// The extra must be present, as its plate is read right away for the title and the
		// request.
		QueryHisVehiclesBean.DetailBean car = (QueryHisVehiclesBean.DetailBean) getIntent().getSerializableExtra("carInfo");
		setTitles(car.plateNumber);
		tvTotal = findView(R.id.tv_list_head);
		ListView listView = findView(R.id.listview);
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(mAdapter);
		showProgressHUD("", NetNameID.peccquery);
		netPost(NetNameID.peccquery, PackagePostData.peccquery(car.plateNumber, car.engineNo, car.vin, car.provinceId, car.cityId),
				TrafficPeccancyHistoryBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		super.uiSuccess(netMessage);
		if (NetNameID.peccquery.equals(netMessage.threadName)) {
			TrafficPeccancyHistoryBean.DetailBean detail = ((TrafficPeccancyHistoryBean) netMessage.responsebean).detail;
			// The rows are cleared before any check, so a reply without detail leaves an empty
			// list and does not touch the header.
			mAdapter.clear();
			if (detail == null) {
				return;
			}
			tvTotal.setVisibility(View.VISIBLE);
			// pecc_total takes three values in order: untreated count, total fine and total
			// points.
			tvTotal.setText(getString(R.string.pecc_total, detail.untreated, detail.totalFine, detail.totalPoints));
			// With totals but no violations list, only the header shows.
			if (detail.violations == null) {
				return;
			}
			for (TrafficPeccancyHistoryBean.DetailBean.ViolationsBean violation : detail.violations) {
				// Time 09:30, address Main Rd, reason speeding, fine 200 and point 6 give "09:30
				// Main Rd\nspeeding  ¥200  6".
				mAdapter.add(violation.time + "  " + violation.address + "\n" + violation.reason + "  ¥" + violation.fine + "  "
						+ violation.point);
			}
		}
	}
}

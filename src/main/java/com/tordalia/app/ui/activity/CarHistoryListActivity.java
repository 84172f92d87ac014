/*
 * One Calendar holds the day on screen. The prev/next buttons shift it by a day, and loadDay
 * clears the list and asks TrackSegmentListWithTime for that day's trips. Each trip sits in
 * segList at the same index as its text row in the adapter, so a tap can find the trip. A tap
 * posts segTrackPressData with the trip attached to the request, and the reply text is put in the
 * transfer store before the map opens.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.RoadSegItem;
import com.tordalia.app.bean.TrackSegmentListWithTimeBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 行车记录: the default car's trips of one day (today first, then day by day back and forth). A trip
 * opens on the map (RoadRecodeMapActivity) with its track handed over as "json".
 */
public class CarHistoryListActivity extends BaseActivtiy {

	private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	/**
	 * Starts at the current moment; only its date part is used, when it is formatted.
	 */
	private final Calendar day = Calendar.getInstance();
	/**
	 * Parallel to adapter: row i shows segList.get(i). Both are cleared together in loadDay and
	 * filled together in uiSuccess.
	 */
	private final ArrayList<RoadSegItem> segList = new ArrayList<RoadSegItem>();
	private ArrayAdapter<String> adapter;
	private TextView txtDay;
	private TextView txtTotal;
	private String objId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_history_list);
		setTitles(R.string.carhistory);
		// The screen needs a default car; with none, this line throws.
		objId = MyApplication.getDefaultCar().objId;
		txtDay = (TextView) findViewById(R.id.txt_history_day);
		txtTotal = (TextView) findViewById(R.id.txt_history_total);
		ListView listView = (ListView) findViewById(R.id.history_list);
		listView.setEmptyView(findViewById(R.id.txt_history_empty));
		adapter = new ArrayAdapter<String>(this, R.layout.item_car_text);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				RoadSegItem seg = segList.get(position);
				showProgressHUD("", "segTrackPressData");
				// The trip travels along as the request's object and comes back as
				// netMessage.object. This way uiSuccess knows which trip the track belongs to
				// without using a list index.
				netPost("segTrackPressData", PackagePostData.segTrackPressData(objId, seg.startTime, seg.endTime), null, seg);
			}
		});
		findViewById(R.id.btn_history_prev).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Calendar.add rolls over months and years. For example, one day back from the
				// first of a month gives the last day of the month before.
				day.add(Calendar.DAY_OF_MONTH, -1);
				loadDay();
			}
		});
		findViewById(R.id.btn_history_next).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				day.add(Calendar.DAY_OF_MONTH, 1);
				loadDay();
			}
		});
		loadDay();
	}

	private void loadDay() {
		String date = dayFormat.format(day.getTime());
		txtDay.setText(date);
		segList.clear();
		adapter.clear();
		txtTotal.setText("");
		// Cancels a reply still pending for the previous day, so it cannot add that day's trips to
		// the list that was just cleared.
		cancelNet("TrackSegmentListWithTime");
		showProgressHUD("", "TrackSegmentListWithTime");
		// The request covers the whole day, from 00:00:00 to 23:59:59 on the shown date.
		netPost("TrackSegmentListWithTime", PackagePostData.trackSegmentListWithTime(objId, date + " 00:00:00", date + " 23:59:59"),
				TrackSegmentListWithTimeBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		if ("TrackSegmentListWithTime".equals(netMessage.threadName)) {
			TrackSegmentListWithTimeBean.Detail detail = ((TrackSegmentListWithTimeBean) netMessage.responsebean).detail;
			// The totals line is set even when there are no trips; R.string.history_total takes
			// the mileage first, then the fuel.
			txtTotal.setText(String.format(getString(R.string.history_total), detail.totalMileAge, detail.totalFuelAge));
			if (detail.segList != null) {
				for (RoadSegItem seg : detail.segList) {
					segList.add(seg);
					// Each row has two lines: the time span and mileage on the first, the start
					// and end places on the second. A missing mileage or place is shown as empty.
					adapter.add(seg.startTime + " - " + seg.endTime + "  " + (seg.mileAge == null ? "" : seg.mileAge) + "\n"
							+ (seg.startLocation == null ? "" : seg.startLocation) + " → " + (seg.endLocation == null ? "" : seg.endLocation));
				}
			}
		} else if ("segTrackPressData".equals(netMessage.threadName)) {
			RoadSegItem seg = (RoadSegItem) netMessage.object;
			// The track goes through MyApplication's transfer store under "json" rather than as an
			// intent extra; only the car id and the trip times go in the intent.
			MyApplication.putToTransfer("json", netMessage.results);
			Intent intent = new Intent(this, RoadRecodeMapActivity.class);
			intent.putExtra("objId", objId);
			intent.putExtra("mStartTime", seg.startTime);
			intent.putExtra("mEndTime", seg.endTime);
			startActivity(intent);
		}
	}
}

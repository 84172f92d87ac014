/*
 * Shows a paged list of service departments near the user's location, fetched with sosDeptList and
 * type "2". onCreate registers on EventBus and calls reset, which clears the list and calls
 * LocManager.acceptLastEvent. A MyLocUpdateEvent stores the location and requests page 0. The
 * previous and next buttons request other pages with that stored location. Each response
 * re-enables the buttons and is unpacked into ResultJson, and parseCardriverList rebuilds the rows
 * and the page bar. The activity unregisters from EventBus in onDestroy.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.CardriverAdapter;
import com.tordalia.app.event.MyLocUpdateEvent;
import com.tordalia.app.manager.LocManager;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;
import com.tordalia.myyAggregation.net.ResultJson;
import com.tordalia.myyAggregation.net.ResultJsonHelp;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardriverActivity extends BaseActivtiy implements View.OnClickListener {
	private ListView cardriverList;
	/**
	 * Zero-based page index, taken from the latest response rather than from the page that was
	 * requested.
	 */
	private int mPageNo;

	private Button beforebtn, afterbtn;
	private TextView pageinfo;

	private CardriverAdapter adapter;

	private View pageBar;

	/**
	 * Latest location, reused by page requests so every page is centred on the same point.
	 */
	private MyLocUpdateEvent myLocEvent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.cardriver_list);

		beforebtn = (Button) findViewById(R.id.beforebtn);
		beforebtn.setOnClickListener(this);
		afterbtn = (Button) findViewById(R.id.afterbtn);
		afterbtn.setOnClickListener(this);
		pageinfo = (TextView) findViewById(R.id.pageinfo);
		pageBar = findView(R.id.cardriverlistfoot);
		cardriverList = (ListView) findViewById(R.id.cardriver_list);

		adapter = new CardriverAdapter(this);
		cardriverList.setAdapter(adapter);

		setTitles(getString(R.string.designated_driver));
		// Registration comes before reset(), so this activity is already subscribed when
		// LocManager.acceptLastEvent runs.
		EventBus.getDefault().register(CardriverActivity.this);

		reset();
	}

	/**
	 * Every location event replaces the stored location and starts again at page 0, the last
	 * argument.
	 */
	public void onEventMainThread(MyLocUpdateEvent myLocEvent) {
		this.myLocEvent = myLocEvent;
		showProgressHUD("", "sosDeptList");
		netPost("sosDeptList", PackagePostData.sosDeptList("2", MyApplication.getPref().cityId, MyApplication.getPref().operatorDeptId, myLocEvent.getLat(),
				myLocEvent.getLon(), 0), null);
	}

	public void reset() {
		// Both page buttons stay disabled until uiSuccess receives a response.
		beforebtn.setEnabled(false);
		afterbtn.setEnabled(false);
		mPageNo = 0;
		adapter.getData().clear();
		adapter.notifyDataSetChanged();
		LocManager.getInstance().acceptLastEvent();
	}

	public void parseCardriverList(ResultJson json) {
		// Clears the old rows before parsing, so a failed parse leaves only the rows added before
		// the failure.
		synchronized (this) {
			ArrayList<CardriverAdapter.CardriverInfo> recordList = adapter.getData();
			recordList.clear();
			adapter.notifyDataSetChanged();
			pageBar.setVisibility(View.VISIBLE);
			try {
				int pages = json.pages;
				mPageNo = json.pageNo;
				JSONArray DeptList = json.detail.getJSONArray("deptList");
				int len = DeptList.length();
				// Zero pages means no data: both buttons are hidden and the footer shows the
				// no-data string.
				if (pages != 0) {
					if (mPageNo == 0) {
						beforebtn.setVisibility(View.INVISIBLE);
					} else {
						beforebtn.setVisibility(View.VISIBLE);
					}

					// Example: with pages=3, pageNo 0 hides previous, pageNo 2 hides next, and
					// pageNo 1 shows both.
					if (mPageNo == pages - 1) {
						afterbtn.setVisibility(View.INVISIBLE);
					} else {
						afterbtn.setVisibility(View.VISIBLE);
					}
					String pageinfoFormat = getString(R.string.poifootpageinfo);
					// Shown one-based; pageNo 1 of 3 is formatted with the arguments 2 and 3.
					String tmpPageInfo = String.format(pageinfoFormat, mPageNo + 1, pages);
					pageinfo.setText(tmpPageInfo);
					for (int i = 0; i < len; i++) {
						// deptId deptName contactPhone address price
						JSONObject oneInfo = DeptList.getJSONObject(i);
						// getString throws if any of the eight keys is missing, and the catch
						// below then stops the loop at that row.
						String deptId = oneInfo.getString("deptId");
						String deptName = oneInfo.getString("deptName");
						String contactPhone = oneInfo.getString("contactPhone");
						String address = oneInfo.getString("address");
						String price = oneInfo.getString("price");
						String note = oneInfo.getString("note");
						String icon = oneInfo.getString("icon");
						String distance = oneInfo.getString("distance");
						// The constructor takes note before price, which differs from the order
						// the keys are read.
						CardriverAdapter.CardriverInfo recordInfo = new CardriverAdapter.CardriverInfo(deptId, deptName, contactPhone, address, note, price, icon, distance);
						recordList.add(recordInfo);
					}
					adapter.notifyDataSetChanged();
					cardriverList.setSelection(0);
				} else {
					beforebtn.setVisibility(View.INVISIBLE);
					afterbtn.setVisibility(View.INVISIBLE);
					pageinfo.setText(com.tordalia.vhr.R.string.no_data);
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	private void getCardriverList(String pageNo) {
		showProgressHUD("", "sosDeptList");
		netPost("sosDeptList", PackagePostData.sosDeptList("2", MyApplication.getPref().cityId, MyApplication.getPref().operatorDeptId, myLocEvent.getLat(),
				myLocEvent.getLon(), Integer.parseInt(pageNo)), null);
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		// Both buttons are enabled on any response; parseCardriverList hides the one that does not
		// apply.
		beforebtn.setEnabled(true);
		afterbtn.setEnabled(true);
		ResultJson result = ResultJsonHelp.unpackResult(msg.results);
		parseCardriverList(result);
	}

	@Override
	public void onClick(View v) {
		if (v == beforebtn) {
			// The page number goes through a string and back via Integer.parseInt; for example,
			// mPageNo 2 requests page "1".
			getCardriverList(mPageNo - 1 + "");
		} else if (v == afterbtn) {
			getCardriverList(mPageNo + 1 + "");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}

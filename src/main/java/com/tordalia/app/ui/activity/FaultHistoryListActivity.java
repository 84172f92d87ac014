/*
 * Lists the default car's history of trouble codes, one row for each fault. onCreate builds an
 * empty string adapter and posts vehicleTroubleCodeHis. uiSuccess matches the reply by its thread
 * name, clears the adapter and refills it from the reply's troubleCodeList.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.FaultListBean;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;

/**
 * 历史故障: the default car's trouble codes (vehicleTroubleCodeHis): code, message, reported time.
 */
public class FaultHistoryListActivity extends BaseActivtiy {

	/**
	 * Holds one display string per fault. uiSuccess clears it before each refill, so a repeated
	 * reply replaces the rows and does not add to them.
	 */
	private ArrayAdapter<String> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_list);
		setTitles(R.string.fault_history_title);
		ListView listView = findView(R.id.listview);
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(mAdapter);
		// With no default car the request is still sent, with an empty objId.
		String objId = MyApplication.getDefaultCar() == null ? "" : MyApplication.getDefaultCar().objId;
		showProgressHUD("", NetNameID.vehicleTroubleCodeHis);
		netPost(NetNameID.vehicleTroubleCodeHis, PackagePostData.vehicleTroubleCodeHis(objId, 1), FaultListBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		super.uiSuccess(netMessage);
		if (NetNameID.vehicleTroubleCodeHis.equals(netMessage.threadName)) {
			FaultListBean bean = (FaultListBean) netMessage.responsebean;
			mAdapter.clear();
			// Because the adapter was already cleared, a reply with no detail or no list leaves an
			// empty screen.
			if (bean.detail == null || bean.detail.troubleCodeList == null) {
				return;
			}
			for (FaultListBean.Fault fault : bean.detail.troubleCodeList) {
				// Each row shows the code and message separated by two spaces, with the reported
				// time on a second line.
				mAdapter.add(fault.tcCode + "  " + fault.tcMsg + "\n" + fault.tcReportTime);
			}
		}
	}
}

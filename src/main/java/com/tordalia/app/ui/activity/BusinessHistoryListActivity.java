/*
 * Paged list of business history records for a car, built on AbstractPathLikeListActivity. getList
 * posts vehicleBusinessHisList with the car objId and the current pageNo, and uiSuccess passes the
 * returned records to the base class. The right button opens AddBusinessHisActivity. A
 * RES_NEEDREFRESH result, or picking another car through actionCarItem, calls reset to reload from
 * the first page.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.BusinessHisListAdapter;
import com.tordalia.vhr.bean.BusinessHisListBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.bean.CarInfo;

public class BusinessHistoryListActivity extends AbstractPathLikeListActivity<BusinessHisListBean.Business> {
	public static final int RES_NEEDREFRESH = 1000;
	private String carObjId;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate needs a default car; if getDefaultCar returns null, this line throws.
		carObjId = MyApplication.getDefaultCar().objId;
		mActionBar.hideCar();
		this.initLeftArea(R.dimen.actionbar_leftbtn_width_publiccarlist);
		this.initParams(R.string.business_his_title, new BusinessHisListAdapter(this, leftActionbarWidth));
		setRightBtn(R.string.business_his_add_btn, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BusinessHistoryListActivity.this.startActivityForResult(new Intent(BusinessHistoryListActivity.this, AddBusinessHisActivity.class), 0);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1000 reloads the list; any other result, such as backing out, leaves it
		// as it is.
		if (resultCode == RES_NEEDREFRESH) {
			reset();
		}
	}

	@Override
	protected void getList() {
		mFootView.showGetingProgress();
		// Any pending request with the same name is cancelled first, so an older page's reply does
		// not follow a reset.
		cancelNet("vehicleBusinessHisList");
		netPost("vehicleBusinessHisList", PackagePostData.findVehicleBusinessHisList(carObjId, "", pageNo), BusinessHisListBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		super.uiSuccess(netMessage, ((BusinessHisListBean) netMessage.responsebean).detail.vehicleBusinessHisList);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void actionCarItem(CarInfo carInfo) {
		this.carObjId = carInfo.objId;
		reset();
	}

	private void reset() {
		// pageNo is set back to 0 and the old rows are cleared and redrawn before refetching, so
		// the new results replace the old ones and are not appended to them.
		pageNo = 0;
		BusinessHisListAdapter adapter = (BusinessHisListAdapter) mAdapter;
		adapter.getData().clear();
		adapter.notifyDataSetChanged();
		getList();
	}

}

/*
 * Lets the user choose a service type and mark the default car as public with a free-text note.
 * onCreate requests the service-type list, and its response builds the list adapter. The commit
 * button sends a transformVehiclePublicState request using the tapped type, or the first type if
 * none was tapped. uiSuccess tells the two responses apart by thread name. The state response sets
 * the default car's ispublic, rewrites the stored car list, schedules a car-list broadcast and
 * returns the pointsTask to the caller before finishing.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.ServiceTypedapter;
import com.tordalia.vhr.bean.CompleteTaskBean;
import com.tordalia.app.bean.VehicleServiceTypeListBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.util.OFJsonUtil;

public class CarShareActivity extends BaseActivtiy {

	private EditText et_publicInfo;
	private ListView mListView;
	private ArrayAdapter<VehicleServiceTypeListBean.ServiceType> adapter;
	/**
	 * Null until a row is tapped or the commit button falls back to the first list entry.
	 */
	private VehicleServiceTypeListBean.ServiceType selectType;
	/**
	 * Last service-type response; it stays null until that request succeeds, and the commit button
	 * checks for that.
	 */
	VehicleServiceTypeListBean vehicleServiceTypeListBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_car);
		initView();
		getVehicleServiceTypeList();
	}

	private void initView() {
		setTitles(getResources().getString(R.string.vehicle_share));
		setRightBtn(getResources().getString(R.string.commit), new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// A tapped row wins; otherwise the first loaded type is used, and commit does
				// nothing if the list is missing or empty.
				if (selectType != null) {
					setCarPublic(true, et_publicInfo.getText().toString(), selectType.serviceTypeId);
				} else {
					if (vehicleServiceTypeListBean == null || vehicleServiceTypeListBean.detail.dataList == null
							|| vehicleServiceTypeListBean.detail.dataList.isEmpty()) {
						return;
					}
					setCarPublic(true, et_publicInfo.getText().toString(), vehicleServiceTypeListBean.detail.dataList.get(0).serviceTypeId);
					// Records the fallback as the selection, so a second tap on commit sends the
					// same type.
					selectType = vehicleServiceTypeListBean.detail.dataList.get(0);
				}

			}
		}, 18.0F, getResources().getColor(R.color.merchant_green));

		et_publicInfo = (EditText) findViewById(R.id.et_publicinfo);
		et_publicInfo.setLines(5);
		et_publicInfo.setHint(getString(R.string.input_publicInfo));
		mListView = (ListView) findViewById(R.id.mlistview);
		mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes dataList directly because the adapter was built from that
				// same list.
				selectType = vehicleServiceTypeListBean.detail.dataList.get(position);
				((ServiceTypedapter) parent.getAdapter()).setSelectPosition(position);
				adapter.notifyDataSetChanged();

			}
		});
	}

	private void getVehicleServiceTypeList() {
		String request = PackagePostData.vehicleServiceTypeList();
		netPost("vehicleServiceTypeList", request, VehicleServiceTypeListBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		if ("vehicleServiceTypeList".equals(msg.threadName)) {
			vehicleServiceTypeListBean = (VehicleServiceTypeListBean) msg.responsebean;
			adapter = new ServiceTypedapter(this, R.layout.listitem_textview, vehicleServiceTypeListBean.detail.dataList);
			mListView.setAdapter(adapter);
		}
		if ("transformVehiclePublicState".equals(msg.threadName)) {
			CompleteTaskBean bean = (CompleteTaskBean) msg.responsebean;
			// msg.object carries the ispublic value passed as the extra netPost argument in
			// setCarPublic, so the stored state matches the request.
			boolean ispublic = (Boolean) msg.object;
			// The flag is kept as an int: 1 for public, 0 otherwise.
			MyApplication.getDefaultCar().ispublic = ispublic ? 1 : 0;
			updatePreferenceData(MyApplication.getDefaultCar());
			Intent intent = this.getIntent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("pointTask", bean.pointsTask);
			intent.putExtras(bundle);
			// Result code 1001 returns this intent, now holding the pointsTask from the response,
			// to the activity that started this one.
			setResult(1001, intent);
			finish();
		}
	}

	public void updatePreferenceData(CarInfo carlocate) {
		SharedPreferences sharedPreferences = UserPrefenrence.getSharedPreferences(this);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		// A car with a matching objId is replaced at the same index, so list order is kept; if
		// none matches, the list is saved unchanged.
		for (int i = 0; i < MyApplication.getPref().privateCars.size(); i++) {
			if (carlocate.objId.equals(MyApplication.getPref().privateCars.get(i).objId)) {
				MyApplication.getPref().privateCars.remove(i);
				MyApplication.getPref().privateCars.add(i, carlocate);
			}
		}
		// The whole list is stored as JSON under "mycars", and commit() writes it synchronously.
		edit.putString("mycars", OFJsonUtil.getJsonFromObject(MyApplication.getPref().privateCars));
		edit.commit();

		// 延迟5秒广播车辆列表更新
		Handler handler = new Handler();
		// The Handler is created without a Looper argument, so the Runnable runs on the calling
		// thread's looper.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Intent intent = new Intent("com.tordalia.cars.receiver");
				sendBroadcast(intent);
			}
		}, 5000);
	}

	private void setCarPublic(boolean ispublic, String publicInfo, String serviceTypeId) {// 公开或不公开车的信息
		String objId = MyApplication.getDefaultCar().objId;
		// A default car without an objId sends nothing and shows no progress.
		if (TextUtils.isEmpty(objId)) {
			return;
		}
		showProgressHUD("", "transformVehiclePublicState");
		// ispublic is passed again as the message object so that uiSuccess can read it back.
		netPost("transformVehiclePublicState", PackagePostData.transformVehiclePublicState(objId, ispublic, null, publicInfo, serviceTypeId), CompleteTaskBean.class,
				ispublic);
	}

}

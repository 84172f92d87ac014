/*
 * Shows a vehicle's details as a plate label, a picture and a grid of name/value rows. The rows
 * come from the VehiclePropertyEvent singleton when its data list is present; otherwise initView
 * builds placeholder rows. Later VehiclePropertyEvent posts replace the rows in place through
 * changeData. The plate and picture come from ApplicationCallBack's current CarInfo, and the
 * picture path is prefixed by a base stored in the "initpre" preferences. The fragment stays on
 * the EventBus from onCreate to onDestroy.
 */
package com.tordalia.vhr.ui.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.interf.ApplicationCallBack;
import com.tordalia.vhr.R;
import com.tordalia.vhr.base.BaseFragment;
import com.tordalia.vhr.bean.CarInfoBean;
import com.tordalia.vhr.bean.VehiclePropertyDataList;
import com.tordalia.vhr.event.VehiclePropertyEvent;
import com.tordalia.vhr.ui.adapter.CarInfoAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CarCommonInfoFragment extends BaseFragment {
	private TextView tvCar;
	private ImageView imgCar;
	private GridView gvCarInfo;


	/**
	 * Backing list shared with the adapter; it is cleared and refilled rather than replaced, so
	 * the adapter keeps seeing the same list object.
	 */
	private List<CarInfoBean> mCarInfo = new ArrayList<>();
	private CarInfoAdapter adapter;
	private DisplayImageOptions options;
	
	public CarCommonInfoFragment() {

	}

	/**
	 * Packs title and position into the arguments bundle, which the framework keeps when it
	 * recreates the fragment.
	 */
	public static CarCommonInfoFragment newInstance(String param1, int param2) {
		CarCommonInfoFragment fragment = new CarCommonInfoFragment();
		Bundle args = new Bundle();
		args.putString("title", param1);
		args.putInt("position", param2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built once per fragment: the default logo stands in while an image loads and when the
		// URI is empty, and loaded images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.cxz_condition_index_icon_car_logo_default).showImageForEmptyUri(R.drawable.cxz_condition_index_icon_car_logo_default).cacheInMemory().cacheOnDisc().build();
		// Paired with the unregister in onDestroy; this registration is how EventBus finds
		// onEventMainThread.
		EventBus.getDefault().register(this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_car_common_info, container, false);
		initView(view);
		return view;
	}

	private void initView(View view) {
		gvCarInfo = (GridView) view.findViewById(R.id.gv_car_info);
		imgCar = (ImageView) view.findViewById(R.id.img_car);
		tvCar = (TextView) view.findViewById(R.id.tv_car);
		VehiclePropertyDataList vehiclePropertyDataList = VehiclePropertyEvent.getInstance().getVehiclePropertyDataList();
		// Cleared first because initView runs on every view creation while the list field outlives
		// the view.
		mCarInfo.clear();
		if (vehiclePropertyDataList!=null && vehiclePropertyDataList.carInfoBeanList!=null) {
			mCarInfo.addAll(vehiclePropertyDataList.carInfoBeanList);
		}else{
			// LinkedHashMap keeps insertion order, so the nine placeholder rows appear in the
			// order written, each valued "--" except the insurance company.
			LinkedHashMap<String, String> stringStringHashMap = new LinkedHashMap<>();
			stringStringHashMap.put(getString(R.string.vhr_brand), "--");
			stringStringHashMap.put(getString(R.string.vhr_Models), "--");
			stringStringHashMap.put(getString(R.string.vhr_car), "--");
			stringStringHashMap.put(getString(R.string.vhr_frame_number), "--");
			stringStringHashMap.put(getString(R.string.vhr_engine_number), "--");
			stringStringHashMap.put(getString(R.string.vhr_date_on_board), "--");
			stringStringHashMap.put(getString(R.string.vhr_current_mileage), "--");
			stringStringHashMap.put(getString(R.string.vhr_insurance_company), getString(R.string.vhr_picc));
			stringStringHashMap.put(getString(R.string.vhr_policy_number), "--");
			for (Map.Entry<String, String> entry : stringStringHashMap.entrySet()) {
				CarInfoBean carInfoBean = new CarInfoBean();
				carInfoBean.name = entry.getKey();
				carInfoBean.value = entry.getValue();
				mCarInfo.add(carInfoBean);
			}
		}
		adapter = new CarInfoAdapter(getActivity(), mCarInfo);
		gvCarInfo.setAdapter(adapter);
		
		// From here mCarInfo names the application's current CarInfo, not the row list field.
		final CarInfo mCarInfo = ApplicationCallBack.getInstance().mCarInfo;
		tvCar.setText(TextUtils.isEmpty(mCarInfo.lpno)?"--":mCarInfo.lpno);
		
		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("initpre", Activity.MODE_PRIVATE);
		//车辆图片摘要路径
		String summaryurl=sharedPreferences.getString("vehicle_picUrl","");
		// The car's picture path is appended to the stored base path to form the full image
		// address.
		String imgUrl = summaryurl + mCarInfo.picture;
		ImageLoader.getInstance().displayImage(imgUrl, imgCar, options);
	}
	
	/**
	 * Refills the shared list in place and tells the adapter to redraw the grid.
	 */
	private void changeData(List<CarInfoBean> carInfoBeanList) {
		if (mCarInfo!=null) {
			mCarInfo.clear();
		}
		mCarInfo.addAll(carInfoBeanList);
		adapter.notifyDataSetChanged();
	}

	/**
	 * EventBus calls this on the main thread for each posted VehiclePropertyEvent; it ignores null
	 * lists and any event that arrives while the fragment is not added to an activity.
	 */
	public void onEventMainThread(VehiclePropertyEvent vehiclePropertyEvent) {
		VehiclePropertyDataList vehiclePropertyDataList = vehiclePropertyEvent.getVehiclePropertyDataList();
		if (vehiclePropertyDataList!=null && vehiclePropertyDataList.carInfoBeanList!=null && isAdded()) {
			changeData(vehiclePropertyDataList.carInfoBeanList);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}

/*
 * Looks up vehicles for a search key through a POST request and lets the user pick one to return
 * to the calling activity. getInstace stores the key, onAttach(Context) reads it, and onCreateView
 * builds the list, shows a progress HUD and starts the request. The request takes the map origin
 * and visible area from static fields of ModuleManager and MyySearchActivity. uiSuccess copies the
 * response's vehicle list into datas for MyAdapter, and a tapped Vehicle goes back as the
 * "Vehicle" extra with RESULT_OK before the host finishes.
 */
package com.tordalia.myyAggregation.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.activity.MyySearchActivity;
import com.tordalia.myyAggregation.app.ModuleManager;
import com.tordalia.myyAggregation.base.BaseFragment;
import com.tordalia.myyAggregation.bean.RoadlenIndexMapResourceListBean;
import com.tordalia.myyAggregation.bean.Vehicle;
import com.tordalia.myyAggregation.net.NetMessageInfo;
import com.tordalia.myyAggregation.net.NetNameID;
import com.tordalia.myyAggregation.net.PackagePostData;

import java.util.ArrayList;

public class SearchRoadLenVehicleResultFragment extends BaseFragment {
	
	ListView listview;
	public static final SearchRoadLenVehicleResultFragment getInstace(String key){
		SearchRoadLenVehicleResultFragment fragment =new SearchRoadLenVehicleResultFragment();
		Bundle bundle = new Bundle();
		bundle.putString("key", key);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	String key ;
	/**
	 * Set in onAttach(Activity); the cast needs a MyySearchActivity host or it throws.
	 */
	MyySearchActivity mActivity;
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// key must be set before onCreateView reads it; attach runs earlier in the fragment
		// lifecycle.
		this.key=getArguments().getString("key");
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (MyySearchActivity) activity;
	}
	MyAdapter mAdapter ;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_search_road_len_vehicle_result, null);
		listview =(ListView) view.findViewById(R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Vehicle bean=(Vehicle) parent.getAdapter().getItem(position);
				Intent intent =new Intent(getActivity(), MyySearchActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Putting an object extra requires Vehicle to be Serializable or Parcelable.
				intent.putExtra("Vehicle", bean);
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
			}
		});
		mAdapter= new MyAdapter();
		listview.setAdapter(mAdapter);
		
		// The HUD uses the same name as the request, NetNameID.roadlenIndexMapResourceList.
		showProgressHUD(null, NetNameID.roadlenIndexMapResourceList);
		// an 11-character key is treated as a mobile number, anything else as a plate number
		String lpno="",cmobile="";
		// For example "12345678901" (11 characters) is sent as cmobile with an empty lpno, while
		// "AB123" is sent as lpno; a null or empty key also goes to lpno.
		if(!TextUtils.isEmpty(key) && key.length()==11){
			cmobile=key;
		}else{
			lpno=key;
		}
		// Requests page 1 with both interval arguments at 0; this fragment asks for no further
		// pages.
		getData(cmobile, lpno, ModuleManager.curlng+"", ModuleManager.curlat+"", MyySearchActivity.zoom+"", 
				 MyySearchActivity.screenWidth, MyySearchActivity.screenHeight, MyySearchActivity.areaTopRightLongitude, 
				 MyySearchActivity.areaTopRightLatitude, MyySearchActivity.areaBottomLeftLongitude, MyySearchActivity.areaBottomLeftLatitude, 
				 1, 0, 0);
		return view;
	}
	
	private void getData(String cmobile, String lpno, String originLongitude, String originLatitude, String zoom, String screenWidth, String screenHeight, String areaTopRightLongitude, String areaTopRightLatitude, String areaBottomLeftLongitude, String areaBottomLeftLatitude, int currentPage, int intervalTime, int gpsIntervalTime) {
		String packBody =PackagePostData.roadlenIndexMapResourceList(cmobile, lpno, originLongitude, originLatitude, zoom, screenWidth, screenHeight, areaTopRightLongitude, areaTopRightLatitude, areaBottomLeftLongitude, areaBottomLeftLatitude, currentPage, intervalTime, gpsIntervalTime);
		netPost(NetNameID.roadlenIndexMapResourceList, packBody, RoadlenIndexMapResourceListBean.class);
	}
	
	
	@Override
	public void uiSuccess(NetMessageInfo msg) {
		super.uiSuccess(msg);
		if(NetNameID.roadlenIndexMapResourceList.equals(msg.threadName)){
			RoadlenIndexMapResourceListBean bean = (RoadlenIndexMapResourceListBean) msg.responsebean;
			// An empty list keeps the previous rows and only shows a toast; otherwise datas is
			// replaced wholesale before the refresh.
			if (bean.detail.vehicleList.isEmpty()) {
				Toast.makeText(getContext(), getString(R.string.toast_search_no_vehicle), Toast.LENGTH_SHORT).show();
			} else {
				datas.clear();
				for (Vehicle vehicle:bean.detail.vehicleList) {
					datas.add(vehicle);
				}
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Vehicle getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder =null ;
			if(convertView==null){
				convertView=LayoutInflater.from(getActivity()).inflate(R.layout.listitem_searchhis, null);
				holder=new ViewHolder();
				holder.txt_name = (TextView) convertView.findViewById(R.id.textview);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			
			Vehicle bean = getItem(position);
			// Same 11-character test as onCreateView: for a mobile-number search the owner name is
			// appended directly to the plate, e.g. "X1" and "P" show "X1P".
			if(!TextUtils.isEmpty(key) && key.length()==11){
				holder.txt_name.setText(bean.lpno+bean.ownerName);
			}else{
				holder.txt_name.setText(bean.lpno);
			}
			return convertView;
		}
		
		
	}
	
	class ViewHolder{
		TextView txt_name;
	}
	
	
	/**
	 * Filled by uiSuccess and read by MyAdapter; rows keep the order of the response.
	 */
	ArrayList<Vehicle> datas = new ArrayList<Vehicle>();
	

	
}

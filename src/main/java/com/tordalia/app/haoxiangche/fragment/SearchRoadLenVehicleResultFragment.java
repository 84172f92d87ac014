/*
 * Lists vehicles that match a keyword and returns the chosen vehicle's position to the calling
 * activity. The keyword comes from the arguments on attach. onCreateView builds the list, shows a
 * progress indicator and posts a search with the device's current longitude and latitude.
 * uiSuccess replaces the rows with the vehicles in the reply, or shows a toast when there are
 * none. A tap puts the vehicle's map position into a result intent and finishes the host.
 */
package com.tordalia.app.haoxiangche.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.haoxiangche.activity.RoadLenSearchActivity;
import com.tordalia.app.haoxiangche.activity.VehicleRoadlensMapActivity;
import com.tordalia.app.haoxiangche.bean.HxcFindServiceVehicleListByPointBean;
import com.tordalia.app.haoxiangche.bean.Vehicle;
import com.tordalia.app.manager.LocManager;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.network.OFNetMessage;

import java.util.ArrayList;

public class SearchRoadLenVehicleResultFragment extends BaseFragment{

	ListView		listview;
	MyAdapter		mAdapter;
	ArrayList<Vehicle>	datas	= new ArrayList<Vehicle>();
	RoadLenSearchActivity	mActivity;
	String			key;
	
	public static final SearchRoadLenVehicleResultFragment getInstace(String key){
		SearchRoadLenVehicleResultFragment f=new SearchRoadLenVehicleResultFragment();
		Bundle b=new Bundle();
		b.putString("key", key);
		f.setArguments(b);
		return f;
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Arguments must be present, as getInstace sets them.
		key = getArguments().getString("key");
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This cast throws unless the host is RoadLenSearchActivity.
		mActivity = (RoadLenSearchActivity) activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_searchaddress, null);
		listview = (ListView) view.findViewById(com.tordalia.vhr.R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Vehicle item = (Vehicle) parent.getAdapter().getItem(position);
				Intent intent = new Intent(getActivity(), VehicleRoadlensMapActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Each position() call repeats the WGS-84 to GCJ-02 conversion from the same
				// strings, so all four values agree; here the lat and lng extras hold converted
				// values.
				MyApplication.putToTransfer("resPos", item.position());
				intent.putExtra("selectedPos", item.position());
				intent.putExtra("lat", item.position().latitude);
				intent.putExtra("lng", item.position().longitude);
				// Returns the position as the activity result instead of opening the map, then
				// closes the search screen.
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
			}
		});
		mAdapter = new MyAdapter();
		listview.setAdapter(mAdapter);
		showProgressHUD(null, "hxcRoadLensFindServiceVehicleListByPoint");
		// Sent whenever the view is created, so recreating the view sends a new search; the
		// coordinates become strings by concatenation with an empty string.
		netPost("hxcRoadLensFindServiceVehicleListByPoint", MyApplication.haoxiangche_url,
				PackagePostData.hxcRoadLensFindServiceVehicleListByPoint(key, "", LocManager.getInstance().getMyLongitude() + "",
						LocManager.getInstance().getMyLatitude() + "", "1"), HxcFindServiceVehicleListByPointBean.class, null);
		
		return view;
	}
	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		// Base handling runs first, then the reply for this tag is read.
		super.uiSuccess(netMessage);
		if ("hxcRoadLensFindServiceVehicleListByPoint".equals(netMessage.threadName)) {
			HxcFindServiceVehicleListByPointBean o = (HxcFindServiceVehicleListByPointBean) netMessage.responsebean;
			// An empty list shows a toast and keeps whatever rows are already on screen.
			if (o.detail.serviceVehicleList.isEmpty()) {
				Toast.makeText(getContext(), "没有搜索到相关车辆", Toast.LENGTH_SHORT).show();
			} else {
				// A non-empty reply replaces the rows instead of adding to them.
				datas.clear();
				for (Vehicle vehicle : o.detail.serviceVehicleList) {
					datas.add(vehicle);
				}
				mAdapter.notifyDataSetChanged();
			}
		}
	}
	class MyAdapter extends BaseAdapter {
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
			ViewHolder viewHolder;
			if (convertView == null) {
				// Rows reuse the search history item layout, which has a single text view.
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_searchhis, null);
				viewHolder = new ViewHolder();
				viewHolder.txt_name = (TextView) convertView.findViewById(R.id.textview);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			Vehicle item = getItem(position);
			// Plate and owner are joined by a space; a null field prints as "null".
			viewHolder.txt_name.setText(item.licensePlateNo+" "+item.ownerName);
			return convertView;
		}
	}

	class ViewHolder {
		TextView txt_name;
	}
}

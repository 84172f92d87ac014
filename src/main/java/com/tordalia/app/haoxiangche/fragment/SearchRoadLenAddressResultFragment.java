/*
 * Shows place suggestions for a keyword and opens the vehicle road-lens map at the chosen place.
 * The keyword arrives in the arguments and is read on attach. Once the views exist, a suggestion
 * query is sent under the POITEXT tag. uiSuccess parses the JSON reply into KeyWordItem entries
 * for the list adapter. A tap converts the entry's BD-09 coordinates to GCJ-02, hands them to the
 * map screen and finishes the host activity.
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

import com.amap.api.maps.model.LatLng;
import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.haoxiangche.activity.RoadLenSearchActivity;
import com.tordalia.app.haoxiangche.activity.VehicleRoadlensMapActivity;
import com.tordalia.app.haoxiangche.bean.KeyWordItem;
import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.util.LocationConvert;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evvirel.commons.ui.ToastManager;

public class SearchRoadLenAddressResultFragment extends BaseFragment{

	/**
	 * Request tag used to cancel an earlier request and to pick this reply out of the shared
	 * network callbacks.
	 */
	public static final String POITEXT = "POITEXT";
	ListView					listview;
	MyAdapter					mAdapter;
	ArrayList<KeyWordItem>		datas		= new ArrayList<KeyWordItem>();
	RoadLenSearchActivity			mActivity;
	String						key;
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Arguments must exist, so create this fragment through getInstance.
		key = getArguments().getString("key");
	}

	public static final SearchRoadLenAddressResultFragment getInstance(String key) {
		SearchRoadLenAddressResultFragment f = new SearchRoadLenAddressResultFragment();
		Bundle b = new Bundle();
		b.putString("key", key);
		f.setArguments(b);
		return f;
	}

	public void getKeyWordText(String key) {
		// Cancels any pending request under the same tag before sending the new one.
		cancelNet(POITEXT);
		String url = com.tordalia.network.OkHttpNetWork.serverRoot("http://api.map.baidu.com/place/v2/suggestion") + "?query="
				+ AndroidUtils.encodeParam(key) + "&region=" + AndroidUtils.encodeParam("全国")
				+ "&output=json&ak=YOUR_BAIDU_AK";
		netGet(POITEXT, url, key);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be RoadLenSearchActivity, or this cast throws.
		mActivity = (RoadLenSearchActivity) activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_searchaddress, container, false);
	}

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are looked up here, so the list and its adapter exist before the first query is
		// sent at the end of this method.
		listview = (ListView) getView().findViewById(com.tordalia.vhr.R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				KeyWordItem item = (KeyWordItem) parent.getAdapter().getItem(position);
				Intent intent=new Intent(getActivity(),VehicleRoadlensMapActivity.class);
				// The transfer slot and the selectedPos extra both carry the converted GCJ-02
				// point, while the lat and lng extras keep the original BD-09 values from the
				// suggestion.
				LocationConvert.GeoPoint point=LocationConvert.bd09ToGcj02(new LocationConvert.GeoPoint(item.lat, item.lng));
				MyApplication.putToTransfer("resPos", new LatLng(point.lat, point.lng));
				intent.putExtra("selectedPos", new LatLng(point.lat, point.lng));
				intent.putExtra("lat", item.lat);
				intent.putExtra("lng", item.lng);
				startActivity(intent);
				// Starts the map and closes the search screen, so pressing back does not return
				// here.
				getActivity().finish();
			}
		});
		mAdapter = new MyAdapter();
		listview.setAdapter(mAdapter);
		getKeyWordText(key);
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		if (POITEXT.equals(netMessage.threadName)) {
			String response = netMessage.results;
			JSONObject jobj;
			try {
				jobj = new JSONObject(response);
				// Only a status of "0" counts as success; any other status leaves the list
				// untouched.
				if ("0".equals(jobj.optString("status"))) {
					JSONArray result = jobj.getJSONArray("result");
					for (int i = 0; i < result.length(); i++) {
						JSONObject o = result.getJSONObject(i);
						if (o.has("location")) {// 只保留带location字段的结果
							KeyWordItem item = new KeyWordItem();
							item.city = o.optString("city");
							item.business = o.optString("business");
							item.name = o.optString("name");
							item.district = o.optString("district");
							item.cityid = o.optString("cityid");
							// getJSONObject and getDouble throw if location lacks lat or lng,
							// which ends the loop; items added before that stay in the list and
							// are shown by the catch block.
							JSONObject location = o.getJSONObject("location");
							item.lat = location.getDouble("lat");
							item.lng = location.getDouble("lng");
							datas.add(item);
						}
					}
					mAdapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				mAdapter.notifyDataSetChanged();
			}
		}
		// The base handler runs after parsing, for every tag.
		super.uiSuccess(netMessage);
	}
	
	@Override
	public void uiFinish(OFNetMessage netMessage) {
		super.uiFinish(netMessage);
	}
	
	@Override
	public void uiError(OFNetMessage netMessage){
		// Only the suggestion request shows a toast; errors for other tags are ignored here, and
		// the base handler is not called.
		if (POITEXT.equals(netMessage.threadName)) {
			ToastManager.showShort(getActivity(), "没有搜索到地址").show();
		}
	}
	
	/**
	 * Reads straight from datas, so call notifyDataSetChanged after changing that list.
	 */
	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public KeyWordItem getItem(int position) {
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
				// Each row is inflated once and then reused through the ViewHolder stored in its
				// tag.
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_searchaddress, null);
				viewHolder = new ViewHolder();
				viewHolder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
				viewHolder.txt_district = (TextView) convertView.findViewById(R.id.txt_district);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			KeyWordItem item = getItem(position);
			viewHolder.txt_name.setText(item.name);
			// City and district are joined with no separator; for example, "A" and "B" show as
			// "AB".
			viewHolder.txt_district.setText(item.city + item.district);
			return convertView;
		}
	}

	class ViewHolder {
		TextView txt_name;
		TextView txt_district;
	}

}

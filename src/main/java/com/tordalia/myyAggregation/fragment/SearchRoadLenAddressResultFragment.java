/*
 * Fetches place suggestions for a keyword from a JSON web endpoint and lets the user pick one to
 * return to the calling activity. getInstance stores the keyword in the arguments and
 * onAttach(Context) reads it. onActivityCreated wires the list and adapter before issuing the
 * request, so the adapter exists when uiSuccess fills the shared datas list. Tapping an entry
 * converts its coordinates and stores them both in ModuleManager.latLng and as string extras, then
 * sets RESULT_OK and finishes the host activity.
 */
package com.tordalia.myyAggregation.fragment;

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

import com.amap.api.maps.model.LatLng;
import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.activity.MyyMapActivity;
import com.tordalia.myyAggregation.activity.MyySearchActivity;
import com.tordalia.myyAggregation.app.ModuleManager;
import com.tordalia.myyAggregation.base.BaseFragment;
import com.tordalia.myyAggregation.bean.KeyWordItem;
import com.tordalia.myyAggregation.net.NetMessageInfo;
import com.tordalia.myyAggregation.net.NetWorkHelpInterf;
import com.tordalia.myyAggregation.util.LocationConvert;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchRoadLenAddressResultFragment extends BaseFragment implements NetWorkHelpInterf{
	ListView listview;
	String key;
	/**
	 * Request tag: getKeyWordText cancels and starts requests under it, and uiSuccess only handles
	 * responses whose threadName equals it.
	 */
	public static final String  POITEXT="POITEXT";
	public static final SearchRoadLenAddressResultFragment getInstance(String key){
		SearchRoadLenAddressResultFragment fragment =new SearchRoadLenAddressResultFragment();
		Bundle bundle = new Bundle();
		bundle.putString("key", key);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	MyySearchActivity mActivity;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be a MyySearchActivity; any other host throws
		// ClassCastException here.
		mActivity = (MyySearchActivity) activity;
	}
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Reads the keyword stored by getInstance; getArguments() returns null for a fragment
		// created without arguments, and this line would then throw.
		this.key=getArguments().getString("key");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_search_road_len_address_result, container, false);
		
		return view;
	}
	MyAdapter mAdapter ;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView() returns the layout inflated in onCreateView, which runs before
		// onActivityCreated.
		listview =(ListView)getView().findViewById(R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				KeyWordItem bean=(KeyWordItem) parent.getAdapter().getItem(position);
				Intent intent =new Intent(getActivity(), MyyMapActivity.class);
				// Coordinates from the response go through LocationConvert.bd09ToGcj02 first; both
				// ModuleManager.latLng and the extras hold the converted values, not the raw ones.
				LocationConvert.GeoPoint point=LocationConvert.bd09ToGcj02(new LocationConvert.GeoPoint(bean.lat, bean.lng));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				ModuleManager.latLng=new LatLng(point.lat, point.lng);
				// Extras are strings, e.g. a latitude of 39.9 becomes "39.9", so receivers must
				// parse them back to numbers.
				intent.putExtra("lat", point.lat+"");
				intent.putExtra("lng", point.lng+"");
				// The intent is only used as the result; setResult plus finish hands it to the
				// activity that started the host for a result.
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
			}
		});
		mAdapter= new MyAdapter();
		listview.setAdapter(mAdapter);
		// Called after setAdapter, so mAdapter is already set when the response is handled.
		getKeyWordText(key);
	}
	
	public void getKeyWordText(String text){
		cancelNet(POITEXT);
		// Keyword and region are escaped with Uri.encode, so spaces and non-ASCII text are safe in
		// the query; the base address goes through OkHttpNetWork.serverRoot first.
		String url =com.tordalia.network.OkHttpNetWork.serverRoot("http://api.map.baidu.com/place/v2/suggestion")+"?query="+ android.net.Uri.encode(text)+ "&region="+ android.net.Uri.encode("全国")+ "&output=json&ak=YOUR_BAIDU_AK";
		netGet(POITEXT, url, text);
	}

	class MyAdapter extends BaseAdapter{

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
			ViewHolder holder =null ;
			if(convertView==null){
				// Rows are inflated once and reused: the ViewHolder kept as the view's tag avoids
				// repeated findViewById calls when convertView is recycled.
				convertView=LayoutInflater.from(getActivity()).inflate(R.layout.listitem_searchaddress, null);
				holder=new ViewHolder();
				holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
				holder.txt_district = (TextView) convertView.findViewById(R.id.txt_district);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			
			KeyWordItem bean = getItem(position);
			holder.txt_name.setText(bean.name);
			// City and district are joined with no separator, e.g. "A" and "B" show as "AB";
			// optString gives an empty string for a missing field.
			holder.txt_district.setText(bean.city+bean.district);
			return convertView;
		}
		
		
	}
	
	class ViewHolder{
		TextView txt_name;
		TextView txt_district;
	}
	
	/**
	 * Filled by uiSuccess and read by MyAdapter; uiSuccess appends without clearing, so each
	 * handled response adds to the entries already there.
	 */
	ArrayList<KeyWordItem> datas = new ArrayList<KeyWordItem>();
	@Override
	public void uiSuccess(NetMessageInfo msg) {
		if(POITEXT.equals(msg.threadName)){
			String results=msg.results;
			try {
				JSONObject jsonObject=new JSONObject(results);
				
				// Only a status of "0" is handled; any other status leaves the list untouched and
				// shows no message.
				if("0".equals(jsonObject.optString("status"))){//status 0 正确
					JSONArray jsonArray =jsonObject.getJSONArray("result");
					for(int i =0;i<jsonArray.length();i++){
						JSONObject object=jsonArray.getJSONObject(i);
						// Entries without a location are skipped. If a location lacks a numeric
						// lat or lng, a JSONException aborts the rest of this response; items
						// already added are still shown.
						if(object.has("location")){
							KeyWordItem bean = new KeyWordItem();
	                        bean.city = object.optString("city");
	                        bean.business = object.optString("business");
	                        bean.name = object.optString("name");
	                        bean.district = object.optString("district");
	                        bean.cityid = object.optString("cityid");
							JSONObject ll =object.getJSONObject("location");
							bean.lat=ll.getDouble("lat");
							bean.lng=ll.getDouble("lng");
							datas.add(bean);
						}
					}
					// datas is never null here; the toast shows when the list is still empty after
					// the loop.
					if (datas == null || datas.size() == 0) {
						Toast.makeText(getActivity(), getString(R.string.toast_search_nothing), Toast.LENGTH_SHORT).show();
					} 
					mAdapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				// On malformed JSON the adapter is still refreshed so entries added before the
				// failure appear.
				e.printStackTrace();
				mAdapter.notifyDataSetChanged();
			}
		}
	}
	/**
	 * Failure, error, finish and interrupt callbacks do nothing, so the list stays as it was.
	 */
	@Override
	public void uiFailure(NetMessageInfo msg) {

	}
	@Override
	public void uiError(NetMessageInfo msg) {

	}
	@Override
	public void uiFinish(NetMessageInfo msg) {

	}
	@Override
	public void InterruptNet(String threadName) {

	}
	
}

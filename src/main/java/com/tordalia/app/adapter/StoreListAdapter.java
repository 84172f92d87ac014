package com.tordalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.info.StoreInfo;
import com.tordalia.oxygen.xthird.stickylist.StickyListHeadersAdapter;

import java.util.ArrayList;

/**
 * 4S店 rows under sticky city headers. The rows of one city must be adjacent, as the caller adds
 * them city by city.
 */
public class StoreListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	private LayoutInflater inflater;
	private ArrayList<StoreInfo> data = new ArrayList<StoreInfo>();

	public StoreListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The backing list itself: callers add entries on it, then call notifyDataSetChanged().
	 */
	public ArrayList<StoreInfo> getData() {
		return data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public StoreInfo getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tvName;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dialog_citylistitem, null);
			tvName = (TextView) convertView.findViewById(R.id.txt_name);
			convertView.setTag(tvName);
		} else {
			tvName = (TextView) convertView.getTag();
		}
		tvName.setText(getItem(position).storeName);
		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		TextView tvHeadName;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dialog_stickylistheader, null);
			tvHeadName = (TextView) convertView.findViewById(R.id.headtext);
			convertView.setTag(tvHeadName);
		} else {
			tvHeadName = (TextView) convertView.getTag();
		}
		tvHeadName.setText(getItem(position).cityName);
		return convertView;
	}

	/**
	 * Rows of the same city share one header.
	 */
	@Override
	public long getHeaderId(int position) {
		return getItem(position).cityId.hashCode();
	}
}

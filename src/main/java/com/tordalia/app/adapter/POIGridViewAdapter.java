/*
 * Shows POI categories as grid cells, each with its name and an icon loaded from its URL. The
 * cells come from a list the adapter owns, which callers fill through getData.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.bean.POIGridViewBean;
import com.tordalia.oxygen.util.ImageLoaderFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * POI分类 grid: the icon and the name of each category.
 */
public class POIGridViewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Starts empty, so the grid shows nothing until callers add entries and notify.
	 */
	private ArrayList<POIGridViewBean.PoiGridData> data = new ArrayList<POIGridViewBean.PoiGridData>();
	/**
	 * One set of display options is shared by every cell's icon.
	 */
	private DisplayImageOptions options = ImageLoaderFactory.getDefaultImageOptions();

	public POIGridViewAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The backing list itself: callers add entries on it, then call notifyDataSetChanged().
	 */
	public ArrayList<POIGridViewBean.PoiGridData> getData() {
		return data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public POIGridViewBean.PoiGridData getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		ImageView icon;
		TextView name;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new cell is inflated and its views are looked up only once; a recycled cell gets them
		// back from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.poi_grid_item, parent, false);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.poi_grid_icon);
			holder.name = (TextView) convertView.findViewById(R.id.poi_grid_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		POIGridViewBean.PoiGridData poi = getItem(position);
		holder.name.setText(poi.name);
		// Runs on every bind, so a recycled cell's icon follows its current category's url.
		ImageLoader.getInstance().displayImage(poi.imageURL, holder.icon, options);
		return convertView;
	}
}

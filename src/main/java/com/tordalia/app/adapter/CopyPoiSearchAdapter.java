/*
 * Shows point-of-interest search results, one row per PoiData in an in-memory list. Callers fill
 * or empty the list through getData() and clear(), then notify the adapter. getView reuses rows
 * through a ViewHolder tag and writes the name, distance, address, phone and logo.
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
import com.tordalia.app.bean.PoiSearchDistanceBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class CopyPoiSearchAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	List<PoiSearchDistanceBean.PoiData> poiList = new ArrayList<PoiSearchDistanceBean.PoiData>();
	/**
	 * Shows the default drawable while loading and for an empty URL, caches in memory and on disk,
	 * and draws with a corner radius of 0.
	 */
	protected static DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.imagedefault).showImageForEmptyUri(R.drawable.imagedefault).cacheInMemory().cacheOnDisc().displayer(new RoundedBitmapDisplayer(0)).build();

	public CopyPoiSearchAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Only empties the list and does not call notifyDataSetChanged, so the caller must do that for
	 * the list view to refresh.
	 */
	public void clear() {
		this.poiList.clear();
	}

	public List<PoiSearchDistanceBean.PoiData> getData() {
		return poiList;
	}

	@Override
	public int getCount() {
		return poiList.size();
	}

	@Override
	public Object getItem(int position) {
		return poiList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView name,text1,text2,text3;
		ImageView icon;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final PoiSearchDistanceBean.PoiData dto = poiList.get(position);
		final ViewHolder holder;
		// Views are looked up once per inflated row; text2 and icon are resolved through a
		// different R class than the other views.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.shop_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.text1 = (TextView) convertView.findViewById(R.id.text1);
			holder.text2 = (TextView) convertView.findViewById(com.tordalia.vhr.R.id.text2);
			holder.text3 = (TextView) convertView.findViewById(R.id.text3);
			holder.icon = (ImageView) convertView.findViewById(com.tordalia.vhr.R.id.icon);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(dto.name);
		// The distance is shown with a metre suffix, so a distance of 350 becomes "350m".
		holder.text1.setText(dto.distance+"m");
		holder.text2.setText(dto.address);
		holder.text3.setText(dto.telephone);
		ImageLoader.getInstance().displayImage(dto.logoPic, holder.icon,options);
		return convertView;
	}

}

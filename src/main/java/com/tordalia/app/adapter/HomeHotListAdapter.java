/*
 * Fills cells with recommended goods from ColumnDataBean items; each cell shows the item's name
 * and a picture loaded from its URL. Every cell is forced to a fixed pixel size given by the
 * caller.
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
import com.tordalia.app.bean.DynamicDisplayColumnBean.DetailBean.DataListBean.ColumnDataBean;
import com.tordalia.oxygen.util.ImageLoaderFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 热门推荐: the recommended goods of the home page, one picture each with its name over it. Every
 * item is itemWidth by itemHeight pixels.
 */
public class HomeHotListAdapter extends BaseAdapter {

	private List<ColumnDataBean> datas;
	private LayoutInflater inflater;
	/**
	 * The pixel size of each new cell; for example 300 and 200 make every cell 300 by 200,
	 * whatever the layout file sets.
	 */
	private int itemWidth, itemHeight;
	private DisplayImageOptions options = ImageLoaderFactory.getDefaultImageOptions();

	/**
	 * Keeps the caller's list, so items the caller adds show after notifyDataSetChanged().
	 */
	public HomeHotListAdapter(Context context, List<ColumnDataBean> datas, int itemWidth, int itemHeight) {
		this.datas = datas;
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public ColumnDataBean getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		ImageView img;
		TextView tvName;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_home_hot, parent, false);
			// Replaces the inflated params with the fixed size; a recycled cell keeps them, so
			// setting them only at creation is enough.
			convertView.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, itemHeight));
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img_hot);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_hot_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ColumnDataBean data = getItem(position);
		holder.tvName.setText(data.name);
		// Called on every bind, so a recycled cell's picture follows its current item.
		ImageLoader.getInstance().displayImage(data.pictureUrl, holder.img, options);
		return convertView;
	}
}

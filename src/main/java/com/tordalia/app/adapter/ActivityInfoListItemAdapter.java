/*
 * Shows brand news entries as list rows, each with its title and a large picture loaded from its
 * URL by the shared image loader. The rows come from a list the adapter owns, which callers fill
 * through getData.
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
import com.tordalia.app.bean.ActivityInfoBean;
import com.tordalia.oxygen.util.ImageLoaderFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 营销活动/品牌资讯 rows: the large picture and the title of each entry.
 */
public class ActivityInfoListItemAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<ActivityInfoBean.BrandsNews> data = new ArrayList<ActivityInfoBean.BrandsNews>();
	/**
	 * One set of display options from ImageLoaderFactory is shared by every row's picture.
	 */
	private DisplayImageOptions options = ImageLoaderFactory.getDefaultImageOptions();

	public ActivityInfoListItemAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The backing list itself: callers add or clear entries on it, then call
	 * notifyDataSetChanged().
	 */
	public ArrayList<ActivityInfoBean.BrandsNews> getData() {
		return data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public ActivityInfoBean.BrandsNews getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		ImageView img;
		TextView title;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its views are looked up only once; a recycled row gets them
		// back from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activityinfo_list_item, parent, false);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.activityinfo_img);
			holder.title = (TextView) convertView.findViewById(R.id.activityinfo_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ActivityInfoBean.BrandsNews news = getItem(position);
		holder.title.setText(news.infoTitle);
		// This runs on every bind, recycled row or not, so the picture follows the url of the row
		// now shown.
		ImageLoader.getInstance().displayImage(news.largeImgUrl, holder.img, options);
		return convertView;
	}
}

/*
 * Shows news items as list rows, each with its title, source, time and a picture loaded from its
 * URL. The list is the caller's own, passed in at construction.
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
import com.tordalia.app.bean.NewsListBean;
import com.tordalia.oxygen.util.ImageLoaderFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 资讯 rows: picture, title, source and time of each news item.
 */
public class NewsListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * The caller's list, not a copy; it must not be null, because getCount reads its size without
	 * a check.
	 */
	private List<NewsListBean.DetailBean> datas;
	/**
	 * One set of display options is shared by every row's picture.
	 */
	private DisplayImageOptions options = ImageLoaderFactory.getDefaultImageOptions();

	/**
	 * Keeps the caller's list, so items the caller adds show after notifyDataSetChanged().
	 */
	public NewsListAdapter(Context context, List<NewsListBean.DetailBean> datas) {
		this.datas = datas;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public NewsListBean.DetailBean getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		ImageView img;
		TextView title, from, time;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its four views are looked up only once; a recycled row gets
		// them back from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.news_list_item, parent, false);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.news_img);
			holder.title = (TextView) convertView.findViewById(R.id.news_title);
			holder.from = (TextView) convertView.findViewById(R.id.news_from);
			holder.time = (TextView) convertView.findViewById(R.id.news_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NewsListBean.DetailBean news = getItem(position);
		holder.title.setText(news.title);
		holder.from.setText(news.from);
		holder.time.setText(news.time);
		// Runs on every bind, so the picture follows the url of the row now shown.
		ImageLoader.getInstance().displayImage(news.imgUrl, holder.img, options);
		return convertView;
	}
}

package com.tordalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.oxygen.util.ImageLoaderFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the timeline ("path like") lists. Each row has a date mark on the left, a timeline icon
 * and the row's own views; the ItemInflater of the subclass binds and fills those.
 * <p>
 * The timeline icon stands iconLeftMargin pixels from the left edge (under the action bar's left
 * button), and the date mark takes the area left of it.
 */
public abstract class AbstractPathLikeListAdapter<T> extends BaseAdapter {

	protected int mIconLeftMargin;
	protected int mMarkAreaWidth;

	private final List<T> mData = new ArrayList<T>();
	private final LayoutInflater mInflater;
	private final int mLayoutRes;
	private final ItemInflater mItemInflater;

	public AbstractPathLikeListAdapter(Context context, int iconLeftMargin, int layoutRes) {
		mInflater = LayoutInflater.from(context);
		mIconLeftMargin = iconLeftMargin;
		mMarkAreaWidth = iconLeftMargin;
		mLayoutRes = layoutRes;
		mItemInflater = initItemInflater(context);
	}

	abstract ItemInflater initItemInflater(Context context);

	/**
	 * The backing list itself: callers add or clear rows on it, then call notifyDataSetChanged().
	 */
	public List<T> getData() {
		return mData;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItem item;
		if (convertView == null) {
			convertView = mInflater.inflate(mLayoutRes, parent, false);
			item = mItemInflater.initViewHolder(convertView);
			item.markView = (TextView) mItemInflater.findChildView(convertView, R.id.path_like_mark);
			item.iconView = (ImageView) mItemInflater.findChildView(convertView, R.id.path_like_icon);
			mItemInflater.adjustViewWidth(item.markView, mMarkAreaWidth);
			mItemInflater.adjustViewLeftMargin(item.iconView, mIconLeftMargin);
			convertView.setTag(item);
		} else {
			item = (ListItem) convertView.getTag();
		}
		mItemInflater.fillData(position, getItem(position), item);
		return convertView;
	}

	/**
	 * The views every row has: the date mark and the timeline icon.
	 */
	public static class ListItem {
		public TextView markView;
		public ImageView iconView;
	}

	/**
	 * Binds a row layout to its ListItem and fills it from one data item.
	 */
	public static abstract class ItemInflater {

		private static DisplayImageOptions sImageOptions = ImageLoaderFactory.getDefaultImageOptions();

		abstract ListItem initViewHolder(View layout);

		abstract void fillData(int position, Object data, ListItem item);

		protected View findChildView(View layout, int id) {
			return layout.findViewById(id);
		}

		protected void adjustViewLeftMargin(View view, int leftMargin) {
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
			params.leftMargin = leftMargin;
			view.setLayoutParams(params);
		}

		protected void adjustViewWidth(View view, int width) {
			ViewGroup.LayoutParams params = view.getLayoutParams();
			params.width = width;
			view.setLayoutParams(params);
		}

		protected void displayRemoteImage(String url, ImageView imageView) {
			ImageLoader.getInstance().displayImage(url, imageView, sImageOptions);
		}
	}
}

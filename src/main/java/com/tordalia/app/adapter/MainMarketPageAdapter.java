package com.tordalia.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tordalia.app.bean.DynamicDisplayColumnBean.DetailBean.DataListBean.ColumnDataBean;
import com.tordalia.app.ui.activity.ServiceMarketWebActivity;
import com.tordalia.oxygen.util.ImageLoaderFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's market pager: one picture page per market column. A tap opens the column's url
 * in the service market.
 * <p>
 * The pages are padded for looping (see LoopCirclePageIndicator): [A, B, C] is held as
 * [C, A, B, C, A], so page 1 is the first real item.
 */
public class MainMarketPageAdapter extends PagerAdapter {

	private Context mContext;
	private List<ColumnDataBean> mData = new ArrayList<ColumnDataBean>();
	private DisplayImageOptions options = ImageLoaderFactory.getDefaultImageOptions();

	public MainMarketPageAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * Copies the list (padded when it has more than one item) and refreshes the pages.
	 */
	public void setData(List<ColumnDataBean> list) {
		mData.clear();
		if (list.size() > 1) {
			mData.add(list.get(list.size() - 1));
			mData.addAll(list);
			mData.add(list.get(0));
		} else {
			mData.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final ColumnDataBean data = mData.get(position);
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageLoader.getInstance().displayImage(data.pictureUrl, imageView, options);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ServiceMarketWebActivity.class);
				intent.putExtra("url", data.url);
				mContext.startActivity(intent);
			}
		});
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * POSITION_NONE rebuilds every page after setData, since the whole list is replaced.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}

/*
 * Pages through merchant picture URLs in a ViewPager, inflating one page per URL and loading its
 * image with ImageLoader. Tapping a page starts ShowPicturesActivity, passing the tapped index and
 * an array of all URLs as extras. getItemPosition returns POSITION_NONE, so the pager rebuilds its
 * pages after each setData.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.ui.activity.ShowPicturesActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class MerchantPicturePageAdapter extends PagerAdapter {

	protected static DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.merchant_image_default)
			.showImageForEmptyUri(R.drawable.merchant_image_default).cacheInMemory()
			.cacheOnDisc().displayer(new RoundedBitmapDisplayer(0)).build();

	ArrayList<String> data = new ArrayList<String>();
	private LayoutInflater inflater;
	private Context mContext;

	public MerchantPicturePageAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	public ArrayList<String> getData() {
		return data;
	}

	public void setData(ArrayList<String> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	/**
	 * Rebuilt from data in every instantiateItem call; all page click listeners read this one
	 * field at click time, so they share the latest copy.
	 */
	private String[] urls;

	public int getCount() {
		return data.size();
	}

	/**
	 * Removes the page view that instantiateItem returned as its key object.
	 */
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	/**
	 * Each page uses its own View as the key, so matching by equals ties a page to its view.
	 */
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0.equals(arg1);
	}

	public Object instantiateItem(View container, final int position) {

		String str_url = data.get(position);
		View view = inflater.inflate(R.layout.secondcarpager, null);
		ImageView imageview = (ImageView) view.findViewById(R.id.pagerimage);
		TextView title = (TextView) view.findViewById(R.id.pagertitle);
		ImageLoader.getInstance().displayImage(str_url, imageview, options);
		// Copies data into a String array so it can travel as a string-array extra.
		urls = new String[data.size()];
		for (int i = 0; i < data.size(); i++) {
			urls[i] = data.get(i);
		}
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, ShowPicturesActivity.class);
				intent.putExtra("show_position", position);
				intent.putExtra("show_pictures", urls);
				mContext.startActivity(intent);
			}
		});
		((ViewPager) container).addView(view, 0);
		// The view is returned as the page key that isViewFromObject and destroyItem receive.
		return view;
	}

	public class ViewHolder {
		TextView title;
		ImageView imageview;
	}

	/**
	 * POSITION_NONE marks every existing page stale on notifyDataSetChanged, so all pages are
	 * destroyed and rebuilt from the new data.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}

/*
 * ViewPager calls instantiateItem for each page, which builds a new ImageView, starts loading its
 * URL and adds it to the container. The view itself is the page key: isViewFromObject compares by
 * identity, and destroyItem removes it.
 */
package com.tordalia.myyAggregation.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片翻页适配器：每页一张图，数据为图片地址。改 getData() 后调用 notifyDataSetChanged 刷新所有页
 */
public class MyPictureAdapter<T> extends PagerAdapter {

    private final Context mContext;
    private final List<T> mData = new ArrayList<T>();

    public MyPictureAdapter(Context context) {
        mContext = context;
    }

    public List<T> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check, because instantiateItem returns the page view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Cast at run time, so every item must be a String URL or this throws ClassCastException.
        ImageLoaderUtil.loadImage(imageView, (String) mData.get(position), R.drawable.picture_unknown);
        // Each page fills the pager in both directions.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Pages are rebuilt on every notifyDataSetChanged, since the list is refilled in place.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

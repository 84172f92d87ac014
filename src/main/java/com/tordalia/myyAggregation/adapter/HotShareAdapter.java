/*
 * The rank list is kept by reference, so getCount and the rows follow changes the caller makes to
 * it, and it must not be null. getView reuses the recycled row when there is one and refills all
 * three views each time.
 */
package com.tordalia.myyAggregation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.bean.RoadlenResourceShareLocationRankListBean;
import com.tordalia.myyAggregation.util.ImageLoaderUtil;

import java.util.List;

/**
 * 热门分享地点列表：每行显示缩略图、地点（街道，无街道时用位置描述）和点击数
 */
public class HotShareAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<RoadlenResourceShareLocationRankListBean.Rank> mRanks;

    public HotShareAdapter(Context context, List<RoadlenResourceShareLocationRankListBean.Rank> ranks) {
        mContext = context;
        mRanks = ranks;
    }

    @Override
    public int getCount() {
        return mRanks.size();
    }

    @Override
    public RoadlenResourceShareLocationRankListBean.Rank getItem(int position) {
        return mRanks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's id is its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only one row layout exists, so any convertView can be reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.myy_item_hot_share, parent, false);
        }
        RoadlenResourceShareLocationRankListBean.Rank rank = getItem(position);
        // Shows the placeholder while the image loads or when the URL fails.
        ImageLoaderUtil.loadImage((ImageView) convertView.findViewById(R.id.hot_share_thumb), rank.thumbUrl, R.drawable.picture_unknown);
        // A null or empty street falls back to location, so street "" with location "X" shows "X".
        String place = TextUtils.isEmpty(rank.locationStreet) ? rank.location : rank.locationStreet;
        ((TextView) convertView.findViewById(R.id.hot_share_place)).setText(place);
        ((TextView) convertView.findViewById(R.id.hot_share_count)).setText(mContext.getString(R.string.myy_hot_click_count, rank.clickCount));
        return convertView;
    }
}

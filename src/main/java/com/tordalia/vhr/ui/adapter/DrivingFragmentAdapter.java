/*
 * Shows monthly driving statistics from a month report detail bean as icon, count and label cells
 * in a grid. The number of cells comes from the vhr_msg string array, not from the bean, and
 * getItem returns those strings. getView sizes each cell to a third of the parent's width and half
 * its height. It then picks one detail field, icon and label by position for positions 0 to 5,
 * showing "--" for an empty count.
 */
package com.tordalia.vhr.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.AbsListView;
import android.widget.TextView;

import com.tordalia.vhr.R;
import com.tordalia.vhr.bean.MonthReportDetailBean;

public class DrivingFragmentAdapter extends BaseAdapter {
    
    private Context mContext;
    private MonthReportDetailBean datas;
    
    private LayoutInflater inflater;
    private int mHeight;
    private int mWidth;
    /**
     * Item labels read from resources; the field is public, so other code can read them by
     * position.
     */
    public String strings[];
    
    /**
     * Loads the string array once here; its length fixes getCount even when the bean is null.
     */
    public DrivingFragmentAdapter(Context mContext, MonthReportDetailBean data) {
        this.mContext = mContext;
        this.datas = data;
        this.inflater = LayoutInflater.from(mContext);
        strings = mContext.getResources().getStringArray(R.array.vhr_msg);
    }
    
    /**
     * Only swaps the bean reference; cells show the new values once the list rebinds them, for
     * example after notifyDataSetChanged.
     */
    public void getData(MonthReportDetailBean datas) {
        this.datas = datas;
    }
    
    @Override
    public int getCount() {
        return strings.length;
    }
    
    @Override
    public String getItem(int position) {
        return strings[position];
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_driving, parent, false);
            
            // Two rows of three: a 900×400 parent gives 300×200 cells. The size is recomputed on
            // reuse so cells follow the parent.
            mWidth = parent.getWidth() / 3;
            mHeight = parent.getHeight() / 2;
            
            convertView.setLayoutParams(new AbsListView.LayoutParams(mWidth, mHeight));
            
            mHolder.mimageView = (ImageView) convertView.findViewById(R.id.img_topimg);
            mHolder.countView = (TextView) convertView.findViewById(R.id.txt_count);
            mHolder.nameView = (TextView) convertView.findViewById(R.id.txt_msgname);
            
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
            mWidth = parent.getWidth() / 3;
            mHeight = parent.getHeight() / 2;
            convertView.setLayoutParams(new AbsListView.LayoutParams(mWidth, mHeight));
        }
        
        // With no bean the cell is returned unfilled, so a reused cell keeps what it showed
        // before.
        if (datas == null) {
            return convertView;
        } else if (position == 0) {
            mHolder.countView.setText(TextUtils.isEmpty(datas.detail.troubleCount) ? "--" : datas.detail.troubleCount);
            mHolder.mimageView.setImageResource(R.drawable.vhr_img1);
            mHolder.nameView.setText(R.string.vhr_driving_msg1);
        } else if (position == 1) {
            mHolder.countView.setText(TextUtils.isEmpty(datas.detail.hitCounts) ? "--" : datas.detail.hitCounts);
            mHolder.mimageView.setImageResource(R.drawable.vhr_img2);
            mHolder.nameView.setText(R.string.vhr_driving_msg2);
        } else if (position == 2) {
            mHolder.countView.setText(TextUtils.isEmpty(datas.detail.overSpeedCounts) ? "--" : datas.detail.overSpeedCounts);
            mHolder.mimageView.setImageResource(R.drawable.vhr_img3);
            mHolder.nameView.setText(R.string.vhr_driving_msg3);
        } else if (position == 3) {
            mHolder.countView.setText(TextUtils.isEmpty(datas.detail.rescueCount) ? "--" : datas.detail.rescueCount);
            mHolder.mimageView.setImageResource(R.drawable.vhr_img4);
            mHolder.nameView.setText(R.string.vhr_driving_msg4);
        } else if (position == 4) {
            mHolder.countView.setText(TextUtils.isEmpty(datas.detail.repairCounts) ? "--" : datas.detail.repairCounts);
            mHolder.mimageView.setImageResource(R.drawable.vhr_img5);
            mHolder.nameView.setText(R.string.vhr_driving_msg5);
        } else if (position == 5) {
            mHolder.countView.setText(TextUtils.isEmpty(datas.detail.fatigueDrivingCounts) ? "--" : datas.detail.fatigueDrivingCounts);
            mHolder.mimageView.setImageResource(R.drawable.vhr_img6);
            mHolder.nameView.setText(R.string.vhr_driving_msg6);
        }
        
        return convertView;
    }
    
    /**
     * Holds the icon, count and label views found at inflation.
     */
    class ViewHolder {
        ImageView mimageView;
        TextView countView;
        TextView nameView;
    }
}

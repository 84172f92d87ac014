/*
 * Fills a three-column grid with name and value cells from a list of car info beans, each cell
 * sized to a third of the parent's width and height. getView inflates a cell or reuses one through
 * its view holder. It then sets the visibility of the right and bottom dividers from the position
 * and fills both texts, showing "--" for an empty value.
 */
package com.tordalia.vhr.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordalia.vhr.R;
import com.tordalia.vhr.bean.CarInfoBean;

import java.util.List;

/**
 * 车辆信息adapter
 */
public class CarInfoAdapter extends BaseAdapter {

    private onCheckListener listener;
    public interface onCheckListener {
        void checkListener(CarInfoBean checkedInfoBean);
    }

    public void setOnCheckListener(onCheckListener listener) {
        this.listener = listener;
    }

    private Context mContext;
    private List<CarInfoBean> datas;

    private LayoutInflater inflater;
    private int mHeight;
    private int mWidth;

    public CarInfoAdapter(Context mContext, List<CarInfoBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public CarInfoBean getItem(int position) {
        return datas == null ? null : datas.get(position);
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
            convertView = inflater.inflate(R.layout.item_car_info, parent, false);
            // Sizes are read from the parent on every bind, not just on inflation, so a reused
            // cell follows the parent's current size; e.g. a 900×600 parent gives 300×200 cells.
            mWidth = parent.getWidth() / 3;
            mHeight = parent.getHeight() / 3;
            convertView.setLayoutParams(new AbsListView.LayoutParams(mWidth, mHeight));
            mHolder.tvCarName = (TextView) convertView.findViewById(R.id.tv_cao_info_name);
            mHolder.tvCarValue = (TextView) convertView.findViewById(R.id.tv_cao_info_value);
            mHolder.viewBottom = convertView.findViewById(R.id.view_line_bottom);
            mHolder.viewRight = convertView.findViewById(R.id.view_line);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
            mWidth = parent.getWidth() / 3;
            mHeight = parent.getHeight() / 3;
            convertView.setLayoutParams(new AbsListView.LayoutParams(mWidth, mHeight));
        }
        final CarInfoBean carInfoBean = datas.get(position);
        // Positions 2, 5 and 8 close a row of three, so their right divider is hidden; the else
        // branch restores it on reused cells.
        if ((position + 1) % 3 == 0) {
            mHolder.viewRight.setVisibility(View.GONE);
        } else {
            mHolder.viewRight.setVisibility(View.VISIBLE);
        }
        // Cells from position 6 on, the third row with three columns, lose the bottom divider.
        if (position >= 6) {
            mHolder.viewBottom.setVisibility(View.GONE);
        } else {
            mHolder.viewBottom.setVisibility(View.VISIBLE);
        }
        // A null bean leaves the texts as the reused cell had them.
        if (carInfoBean != null) {
            mHolder.tvCarName.setText(TextUtils.isEmpty(carInfoBean.name) ? "--" : carInfoBean.name);
            mHolder.tvCarValue.setText(TextUtils.isEmpty(carInfoBean.value) ? "--" : carInfoBean.value);
        }
        return convertView;
    }

    /**
     * Caches the four child views found at inflation so later binds skip findViewById.
     */
    class ViewHolder {
         TextView tvCarName;
         TextView tvCarValue;
         View viewRight;
         View viewBottom;
    }

}

/*
 * Lists select item beans as single text rows, highlighting the row whose isSelect flag is 1 and
 * showing "--" for an empty name. Rows are inflated once and reused through a view holder, and the
 * adapter leaves their size to the layout.
 */
package com.tordalia.vhr.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.vhr.R;
import com.tordalia.vhr.bean.CarInfoBean;
import com.tordalia.vhr.bean.SelectItemBean;

import java.util.List;

public class SelectItemInfoAdapter extends BaseAdapter {
    private onCheckListener listener;
    public interface onCheckListener {
        void checkListener(CarInfoBean checkedInfoBean);
    }
    
    public void setOnCheckListener(onCheckListener listener) {
        this.listener = listener;
    }
    
    private Context mContext;
    private List<SelectItemBean> datas;
    
    private LayoutInflater inflater;
    
    
    /**
     * The list reference is kept as given, so changes the caller makes to it show after the list
     * rebinds.
     */
    public SelectItemInfoAdapter(Context mContext, List<SelectItemBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
        this.inflater = LayoutInflater.from(mContext);
    }
    
    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }
    
    @Override
    public SelectItemBean getItem(int position) {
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
            convertView = inflater.inflate(R.layout.item_vhr_list, parent, false);
            mHolder.tvCarValue = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
         
        }
        final SelectItemBean infoBean = datas.get(position);
        // A null bean leaves the reused row's text and background unchanged.
        if (infoBean!= null) {
            // Both branches set the background, so a reused row that was highlighted is reset to
            // transparent; only the exact value 1 counts as selected.
            if (infoBean.isSelect == 1 ) {
                mHolder.tvCarValue.setBackgroundColor(mContext.getResources().getColor(R.color.vhr_list_select));
            } else {
                mHolder.tvCarValue.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            }
            mHolder.tvCarValue.setText(TextUtils.isEmpty(infoBean.name) ? "--" : infoBean.name);
        }
  
        return convertView;
    }
    
    /**
     * Holds the single text view that carries both the name and the selection background.
     */
    class ViewHolder {
         TextView tvCarValue;
    }
}

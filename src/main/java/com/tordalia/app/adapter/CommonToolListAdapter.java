package com.tordalia.app.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.bean.DynamicDisplayColumnBean.DetailBean.DataListBean.ColumnDataBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class CommonToolListAdapter extends BaseAdapter {

    private List<ColumnDataBean> datas;
    private Context mContext;
    private LayoutInflater inflater;

    private DisplayImageOptions mSectionOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();

    public CommonToolListAdapter(Context mContext, List<ColumnDataBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
        inflater = LayoutInflater.from(mContext);
    }

    class ViewHolder {

        ImageView img;
        TextView tvTitle, tvMessage, im_message_count;
        RelativeLayout background_rl, title_rl;

    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public ColumnDataBean getItem(int position) {
        return datas == null ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating against the parent without attaching keeps the item root's layout params.
            convertView = inflater.inflate(R.layout.item_home_common_tool, parent, false);
            holder.img = (ImageView) convertView.findViewById(R.id.img_common_tool);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_common_tool_title);
            holder.tvMessage = (TextView) convertView.findViewById(R.id.tv_common_tool_message);
            holder.im_message_count = (TextView) convertView.findViewById(R.id.im_message_count);
            holder.background_rl = (RelativeLayout) convertView.findViewById(R.id.background_rl);
            holder.title_rl = (RelativeLayout) convertView.findViewById(com.tordalia.vhr.R.id.rl_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ColumnDataBean data = datas.get(position);
        // A null entry leaves the row's views as they are.
        if (data != null) {
            holder.background_rl.setBackgroundResource(data.backgroundId);
            holder.img.setImageResource(data.drawableId);
            holder.tvTitle.setText(data.name);
            holder.tvMessage.setText(data.note);

            // note must be non-null here. When it is empty, the message line is hidden and the
            // title is centred.
            if (data.note.length() > 0 || !("".equals(data.note))) {

            } else {
                holder.tvMessage.setVisibility(View.GONE);
                holder.title_rl.setGravity(Gravity.CENTER);
            }
            // pictureUrl carries a badge count as decimal text, and "" means no badge. It must be
            // non-null.
            if (!(data.pictureUrl.equals(""))) {
                //有标志位
                holder.im_message_count.setVisibility(View.VISIBLE);
                //保证在小于2位数的情况可以显示圆形
                if (!TextUtils.isEmpty(data.pictureUrl)) {
                    //两位数及以上的采用矩形
                    if (data.pictureUrl.length() >= 2) {
                        //在99以上都只显示99+
                        if (Integer.parseInt(data.pictureUrl) > 99) {
                            holder.im_message_count.setText("99+");
                        } else {
                            holder.im_message_count.setText(data.pictureUrl);
                        }
                        holder.im_message_count.setBackgroundResource(com.tordalia.vhr.R.drawable.bg_message_retangle_type);
                    } else {
                        holder.im_message_count.setBackgroundResource(com.tordalia.vhr.R.drawable.bg_message_circle_type);
                        holder.im_message_count.setText(data.pictureUrl);
                    }
                }
            } else {
                //没有标志位
                holder.im_message_count.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

}

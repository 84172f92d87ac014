package com.tordalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.bean.RefundReasonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款原因 rows: name, description and a check mark showing isChecked. Tapping a row reports it to
 * the check listener, which decides the selection.
 */
public class RefundItemAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<RefundReasonBean> data = new ArrayList<RefundReasonBean>();
	private onCheckListener mOnCheckListener;

	public interface onCheckListener {
		void checkListener(RefundReasonBean bean, int position);
	}

	public RefundItemAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setOnCheckListener(onCheckListener listener) {
		this.mOnCheckListener = listener;
	}

	/**
	 * The backing list itself: callers add entries on it, then call notifyDataSetChanged().
	 */
	public List<RefundReasonBean> getData() {
		return data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public RefundReasonBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView name;
		TextView desc;
		CheckBox check;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.refund_reason_item, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.refund_reason_name);
			holder.desc = (TextView) convertView.findViewById(R.id.refund_reason_desc);
			holder.check = (CheckBox) convertView.findViewById(R.id.refund_reason_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final RefundReasonBean bean = getItem(position);
		holder.name.setText(bean.name);
		holder.desc.setText(bean.desc);
		holder.check.setChecked(bean.isChecked);
		// Set again on every bind, so a recycled row reports the item it shows now.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnCheckListener != null) {
					mOnCheckListener.checkListener(bean, position);
				}
			}
		});
		return convertView;
	}
}

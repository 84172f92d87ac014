/*
 * Lists linked third-party accounts, one row each, with the platform's icon and name and a button
 * showing the binding state. Rows are recycled through a ViewHolder in the view tag. The platform
 * string picks the icon and name, and the binding status picks the button's label and background.
 * Tapping the button passes the row's AccountItem to the callback set through
 * setStateOnclickListenter.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.bean.ThirdAccountListBean.AccountItem;

import java.util.ArrayList;
import java.util.List;

public class ManageThirdAdapter extends BaseAdapter {

	List<AccountItem> list = new ArrayList<AccountItem>();
	Context context;
	LayoutInflater mInflater;

	public ManageThirdAdapter(Context context) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list reference and does not notify, so the caller refreshes the adapter
	 * after this.
	 */
	public void setData(List<AccountItem> list) {
		this.list = list;
	}

	public List<AccountItem> getData() {
		return this.list;
	}


	public int getCount() {
		return list.size();
	}

	public AccountItem getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches the row's icon, name and button views between recycles.
	 */
	public class ViewHolder {
		ImageView third_image;
		TextView third_name;
		Button state;
	}
	/**
	 * Implemented by the host to act on a tap of the state button; it receives the row's
	 * AccountItem.
	 */
	public interface StateOnclickListenter{
		public void stateOnclick(AccountItem accountItem);
	}
	StateOnclickListenter stateOnclickListenter;
	
	public void setStateOnclickListenter(StateOnclickListenter stateOnclickListenter) {
		this.stateOnclickListenter = stateOnclickListenter;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_for_manage_third, null);
			holder.third_image = (ImageView) convertView.findViewById(R.id.third_image);
			holder.third_name = (TextView) convertView.findViewById(R.id.third_name);
			holder.state = (Button) convertView.findViewById(R.id.state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final AccountItem item = getItem(position);
		// Compares thirdPlatform with equals, so it has to be non-null; a value matching none of
		// the three strings sets neither name nor icon, leaving what the row showed before.
		if(item.thirdPlatform.equals("wechat")){
			holder.third_name.setText(R.string.wechat);
			final Drawable drawable = context.getResources().getDrawable(R.drawable.weichat);
			holder.third_image.setImageDrawable(drawable);
		}else
			if(item.thirdPlatform.equals("qq")){
				holder.third_name.setText(R.string.QQ);
				final Drawable drawable = context.getResources().getDrawable(R.drawable.qq);
				holder.third_image.setImageDrawable(drawable);
		}else
			if(item.thirdPlatform.equals("weibo")){
				holder.third_name.setText(R.string.weibo);
				final Drawable drawable = context.getResources().getDrawable(R.drawable.sina);
				holder.third_image.setImageDrawable(drawable);
		}
		
		// Status "0" gets the bind label and background and "1" the unbind ones; any other value
		// changes neither, and bindingStatus has to be non-null.
		if(item.bindingStatus.equals("0")){
			holder.state.setText(R.string.binding);
			holder.state.setBackgroundResource(R.drawable.bind_background);
		}else if(item.bindingStatus.equals("1")){
			holder.state.setText(R.string.unbundling);
			holder.state.setBackgroundResource(R.drawable.unbind_background);
		}
		
		// Set again on each bind, so the button reports the item now shown in this recycled row.
		holder.state.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				stateOnclickListenter.stateOnclick(item);
			}
		});
		return convertView;
	}

}

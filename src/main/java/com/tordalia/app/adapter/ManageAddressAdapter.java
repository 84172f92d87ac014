/*
 * Shows delivery addresses as list rows, each with the recipient's name and phone, the area and
 * detail address joined into one line, and a default-address checkbox. The host passes the list
 * and a display flag through setData and registers three click callbacks through their setters.
 * getView reuses recycled rows through a ViewHolder kept in the view tag, then binds the row's
 * AddressInfo. When the default area, edit or delete control is tapped, the row hands that same
 * AddressInfo to the matching callback.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.bean.GetDeliveryAddressListBean.AddressInfo;

import java.util.ArrayList;
import java.util.List;

public class ManageAddressAdapter extends BaseAdapter {

	List<AddressInfo> list = new ArrayList<AddressInfo>();
	Context context;
	LayoutInflater mInflater;
	/**
	 * Decides whether non-default rows show the checkbox: 0 hides it, and any other value,
	 * including the initial -1, shows it unchecked.
	 */
	int addressflag =-1;

	public ManageAddressAdapter(Context context) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list object itself, not a copy, and does not call notifyDataSetChanged,
	 * so the rows change only when the caller refreshes the adapter.
	 */
	public void setData(List<AddressInfo> list,int addressflag) {
		this.list = list;
		this.addressflag = addressflag;
	}

	public List<AddressInfo> getData() {
		return this.list;
	}

	/**
	 * Empties the list in place, so a list handed to setData is emptied for the caller as well,
	 * since both refer to one object.
	 */
	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public AddressInfo getItem(int position) {
		return list.get(position);
	}

	/**
	 * The position doubles as the id, so ids follow row order rather than the address.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches the child views found once per inflated row, so recycled rows skip findViewById.
	 */
	public class ViewHolder {
		TextView manage_name;
		TextView manage_phone;
		TextView manage_address;
		LinearLayout default_address_ll;
		CheckBox default_address;
		TextView manage_edit;
		TextView mamage_delete;
	}
	/**
	 * Callback types set by the host; each receives the AddressInfo bound to the tapped row.
	 */
	public interface DefaultOnclickListenter{
		public void defaultOnclick(AddressInfo addressInfo);
	}
	public interface EditOnclickListenter{
		public void eidtOnclick(AddressInfo addressInfo);
	}
	public interface DeleteOnclickListenter{
		public void deleteOnclick(AddressInfo addressInfo);
	}
	
	DefaultOnclickListenter defaultOnclickListenter;
	EditOnclickListenter editOnclickListenter;
	DeleteOnclickListenter deleteOnclickListenter;
	
	public void setDefaultOnclickListenter(DefaultOnclickListenter defaultOnclickListenter) {
		this.defaultOnclickListenter = defaultOnclickListenter;
	}
	public void setEditOnclickListenter(EditOnclickListenter editOnclickListenter) {
		this.editOnclickListenter = editOnclickListenter;
	}
	public void setDeleteOnclickListenter(DeleteOnclickListenter deleteOnclickListenter) {
		this.deleteOnclickListenter = deleteOnclickListenter;
	}
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		// Only a new row is inflated and looked up; a recycled convertView brings back its holder
		// through the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_for_manage_address, null);
			holder.manage_name = (TextView) convertView.findViewById(R.id.manage_name);//收货人名称
			holder.manage_phone = (TextView) convertView.findViewById(R.id.manage_phone);//收货人手机号
			holder.manage_address = (TextView) convertView.findViewById(R.id.manage_address);//收货地址
			holder.default_address_ll = (LinearLayout)convertView.findViewById(R.id.default_address_ll);//设置为默认按钮父布局
			holder.default_address = (CheckBox)convertView.findViewById(R.id.default_address);//设置为默认按钮
			holder.manage_edit = (TextView) convertView.findViewById(R.id.manage_edit);//编辑
			holder.mamage_delete = (TextView)convertView.findViewById(R.id.mamage_delete);//删除
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final AddressInfo item = getItem(position);
		holder.manage_name.setText(item.recipientsName);
		holder.manage_phone.setText(item.recipientsPhone);
		// Joins the two parts with no separator, e.g. area "A" and detail "B" show as "AB".
		holder.manage_address.setText(item.locationArea+item.detailAddress);
		// Default rows always show a checked box; other rows are explicitly unchecked, because a
		// recycled row may last have shown a checked default address.
		if("1".equals(item.isDefaultAddress)){
			holder.default_address.setVisibility(View.VISIBLE);
			holder.default_address.setChecked(true);
		}else{
			if(addressflag!=0){
				holder.default_address.setVisibility(View.VISIBLE);
			}else{
				holder.default_address.setVisibility(View.GONE);
			}
			holder.default_address.setChecked(false);
		}
		// Listeners are set again on every bind, so a recycled row reports the item now at its
		// position, captured as the final item; the callback fields are read at click time, so
		// setters called after rendering still take effect.
		holder.default_address_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				defaultOnclickListenter.defaultOnclick(item);
			}
		});
		holder.manage_edit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				editOnclickListenter.eidtOnclick(item);
			}
		});
		holder.mamage_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteOnclickListenter.deleteOnclick(item);
			}
		});
		return convertView;
	}

}

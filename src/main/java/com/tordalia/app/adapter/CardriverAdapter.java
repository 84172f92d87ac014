/*
 * Shows a list of car-service providers, one row per CardriverInfo held in an in-memory list.
 * Callers fill the list through getData() and then notify the adapter. getView reuses rows through
 * a ViewHolder stored as the row's tag, writes each text field and hands the icon URL to the
 * shared image loader.
 */
package com.tordalia.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.ui.dialog.SelectorDialog;
import com.tordalia.app.ui.dialog.SelectorInfo;
import com.tordalia.app.utils.AndroidUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class CardriverAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Backing list, returned as-is by getData(), so whatever a caller adds or removes here is
	 * exactly what getCount and getView see.
	 */
	ArrayList<CardriverInfo> cardriverList = new ArrayList<CardriverInfo>();
	protected static ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Shared by every instance: shows the default drawable while loading and when the URL is
	 * empty, caches in memory and on disk, and draws with a corner radius of 0.
	 */
	protected static DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.imagedefault).showImageForEmptyUri(R.drawable.imagedefault).cacheInMemory().cacheOnDisc().displayer(new RoundedBitmapDisplayer(0)).build();
	private Activity context;
	private SelectorDialog selectorDialog;
	private List<SelectorInfo> phoneList = new ArrayList<SelectorInfo>();
	public CardriverAdapter(Activity context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public ArrayList<CardriverInfo> getData() {
		return cardriverList;
	}

	@Override
	public int getCount() {
		return cardriverList.size();
	}

	class ViewHolder {
		TextView cardriver_num;
		TextView cardriver_name;
		TextView cardriver_desc;
		TextView cardriver_price;
		TextView cardriver_address;
		TextView cardriver_distance;
		ImageView cardriver_pic;
		TextView cardriver_tele;
	}

	@Override
	public Object getItem(int position) {
		return cardriverList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CardriverInfo dto = cardriverList.get(position);
		final ViewHolder holder;
		// Only a fresh row is inflated and searched for its views; a recycled row already carries
		// its holder in its tag, which saves the findViewById calls.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cardriver_list_item, null);
			holder = new ViewHolder();
			holder.cardriver_num = (TextView) convertView.findViewById(R.id.cardriver_num);
			holder.cardriver_name = (TextView) convertView.findViewById(R.id.cardriver_name);
			holder.cardriver_price = (TextView) convertView.findViewById(R.id.cardriver_price);
			holder.cardriver_desc = (TextView) convertView.findViewById(R.id.cardriver_desc);
			holder.cardriver_address = (TextView) convertView.findViewById(R.id.cardriver_address);
			holder.cardriver_tele = (TextView) convertView.findViewById(R.id.cardriver_tele);
			holder.cardriver_pic = (ImageView) convertView.findViewById(R.id.cardriver_pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rows are numbered from one, so position 0 shows "1".
		holder.cardriver_num.setText(""+(position+1));
		holder.cardriver_name.setText(dto.name);
		// Both branches set visibility because a recycled row may arrive with the description
		// still hidden from an earlier item.
		if (AndroidUtils.isStringEmpty(dto.serviceTypeDesc)) {
			holder.cardriver_desc.setVisibility(View.GONE);
		}else{
			holder.cardriver_desc.setVisibility(View.VISIBLE);
			holder.cardriver_desc.setText(dto.serviceTypeDesc);
		}
		holder.cardriver_address.setText(dto.address);
		holder.cardriver_price.setText(dto.price);
		holder.cardriver_tele.setText(dto.phone);
		imageLoader.displayImage(dto.icon, holder.cardriver_pic, options);
		return convertView;
	}


	public static class CardriverInfo{
		/**
		 * Every field starts as an empty string; serviceType is not a constructor argument, so it
		 * keeps that default, while the others take whatever the caller passes, including null.
		 */
		public String id="",name="",serviceType="",phone="",address="",serviceTypeDesc="",price="",icon="",distance="";
		
		public CardriverInfo(String id, String name,String phone, String address, String serviceTypeDesc, String price  ,String icon,String distance) {
			this.id = id;
			this.name = name;
			this.phone = phone;
			this.address = address;
			this.serviceTypeDesc = serviceTypeDesc;
			this.price = price;
			this.icon = icon;
			this.distance = distance;
		}
	}


}

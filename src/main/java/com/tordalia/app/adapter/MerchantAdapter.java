/*
 * Backs a list whose rows come in three layouts, merchant, service and more, chosen by the key of
 * each NewBean in data. setData flattens every merchant's goods into service entries appended to
 * data, while setBeanData installs a prepared list and refreshes. getView asks getItemViewType for
 * the layout, inflates it with its holder on first use or reads the holder back from the tag, and
 * then lets that holder fill its views from the bean. clear, more and deleteDataPosition edit data
 * in place and notify.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.bean.GetMerchantListBean.Merchant;
import com.tordalia.app.bean.GetMerchantListBean.Service;
import com.tordalia.oxygen.util.ImageLoaderFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MerchantAdapter extends BaseAdapter {

	private List<Merchant> list = new ArrayList<Merchant>();

	public MerchantAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		displayImageOptions = ImageLoaderFactory.getImageOptions(R.drawable.hnlt_list_car_default_image, R.drawable.hnlt_list_car_default_image);
	}

	/**
	 * Appends rather than replaces, so a second call adds its entries after the first unless clear
	 * runs in between, and it does not notify; e.g. two merchants with 2 and 3 goods add 5 service
	 * beans in merchant order.
	 */
	public void setData(List<Merchant> list) {
		if (list.size() != 0) {
			for (int i = 0; i < list.size(); i++) {
				for (int j = 0; j < list.get(i).goodsList.size(); j++) {
					NewBean bean = new NewBean(list.get(i).goodsList.get(j), TYPE_SERVICE);
					data.add(bean);
				}
			}
		}
	}

	/**
	 * Uses the caller's list as data itself, so later changes to it show up on the next redraw.
	 */
	public void setBeanData(List<NewBean> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	public List<NewBean> getData() {
		return this.data;
	}

	public List<Merchant> getMerchantData() {
		return this.list;
	}

	public int getCount() {
		return data.size();
	}

	public void clear() {
		data.clear();
		notifyDataSetChanged();
	}

	/**
	 * Removes by equals, which NewBean does not override, so the argument must be the very
	 * instance held in data; the cast to String throws ClassCastException unless bean holds a
	 * String.
	 */
	public void more(NewBean bean) {
		String bean_key = (String) bean.bean;
		data.remove(bean);
		notifyDataSetChanged();
	}

	/**
	 * Like more, removal matches only the same NewBean instance held in data.
	 */
	public void deleteDataPosition(NewBean object) {
		data.remove(object);
		notifyDataSetChanged();
	}

	/**
	 * Pairs a row payload with its view type key; the holders cast bean to Merchant for
	 * TYPE_MERCHANT and to Service for TYPE_SERVICE.
	 */
	public static class NewBean {
		public NewBean(Object bean, int key) {
			this.bean = bean;
			this.key = key;
		}

		public int key;
		public Object bean;

	}

	List<NewBean> data = new ArrayList<MerchantAdapter.NewBean>();
	LayoutInflater inflater;
	Context context;
	private DisplayImageOptions displayImageOptions;
	/**
	 * Keys must stay within 0 to TYPES - 1, since getViewTypeCount returns TYPES; the list then
	 * hands getView only convertViews inflated for the same type, which keeps the tag casts below
	 * valid.
	 */
	final int TYPES = 3;
	final int TYPE_MERCHANT = 0;
	final int TYPE_SERVICE = 1;
	final int TYPE_MORE = 2;

	@Override
	public int getItemViewType(int position) {

		return data.get(position).key;
	}

	@Override
	public int getViewTypeCount() {

		return TYPES;
	}

	@Override
	public NewBean getItem(int position) {

		return getData().get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int positon, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(positon);
		MerchantViewHolder holder = null;
		ServiceViewHolder serviceholder = null;
		MoreViewHolder moreViewholder = null;
		if (convertView == null) {
			switch (viewType) {
			case TYPE_MERCHANT:
				convertView = LayoutInflater.from(context).inflate(R.layout.merchant_item, null);
				holder = new MerchantViewHolder(convertView);
				convertView.setTag(holder);
				break;
			case TYPE_SERVICE:
				convertView = LayoutInflater.from(context).inflate(R.layout.service_item, null);
				serviceholder = new ServiceViewHolder(convertView);
				convertView.setTag(serviceholder);
				break;
			case TYPE_MORE:
				convertView = LayoutInflater.from(context).inflate(R.layout.more_item, null);
				moreViewholder = new MoreViewHolder(convertView);
			    convertView.setTag(moreViewholder);
				break;
			}
		} else {
			switch (viewType) {
			case TYPE_MERCHANT:
				holder = (MerchantViewHolder) convertView.getTag();
				break;
			case TYPE_SERVICE:
				serviceholder = (ServiceViewHolder) convertView.getTag();
				break;
			case TYPE_MORE:
				moreViewholder = (MoreViewHolder) convertView.getTag();
			    break;
			}
		}
		// Exactly one holder was set above for keys 0 to 2, and only that one is used here.
		switch (viewType) {
		case TYPE_MERCHANT:
			holder.setValue(getItem(positon), positon);
			break;
		case TYPE_SERVICE:
			serviceholder.setValue(getItem(positon));
			break;
		case TYPE_MORE:
			moreViewholder.setValue(getItem(positon));
		    break;
		}
		return convertView;
	}

	public class MerchantViewHolder {
		TextView merchant_name, merchant_distance, merchant_address;
		View first_view;
		NewBean newBean;

		public MerchantViewHolder(View view) {
			merchant_name = (TextView) view.findViewById(R.id.merchant_name);
			merchant_distance = (TextView) view.findViewById(R.id.merchant_distance);
			merchant_address = (TextView) view.findViewById(R.id.merchant_address);
			first_view = (View) view.findViewById(R.id.first_view);
		}

		public void setValue(NewBean newBean, int position) {
			this.newBean = newBean;
			Merchant merchant = (Merchant) newBean.bean;
			merchant_name.setText(merchant.name);
			// Appends the unit with no space, e.g. a distance of 3.5 shows as 3.5KM.
			merchant_distance.setText(merchant.distance + "KM");
			merchant_address.setText(merchant.address);
			// Hides first_view only at position 0; the else branch shows it again on views
			// recycled from that position.
			if (position == 0) {
				first_view.setVisibility(View.GONE);
			}else{
				first_view.setVisibility(View.VISIBLE);
			}
		}
	}

	public class ServiceViewHolder {
		ImageView service_picture;
		TextView service_name, service_price;
		NewBean newBean;

		public ServiceViewHolder(View view) {
			service_picture = (ImageView) view.findViewById(R.id.service_picture);
			service_name = (TextView) view.findViewById(R.id.service_name);
			service_price = (TextView) view.findViewById(R.id.service_price);
		}

		public void setValue(NewBean newBean) {
			this.newBean = newBean;
			Service service = (Service) newBean.bean;
			service_name.setText(service.name);
			String price = "¥" + service.price;
			// Counts the digits before the decimal point, or all of them when there is no ".". For
			// example, "128.00" becomes "¥128.00" and intprice is 3. The span then covers indices
			// 1 to 4, the "128", and draws it at 21dp.
			int intprice = service.price.indexOf(".") < 0 ? service.price.length()
					: service.price.substring(0, service.price.indexOf(".")).length();
			SpannableString sp = new SpannableString(price);
			AbsoluteSizeSpan size = new AbsoluteSizeSpan(21, true);
			// The end index is exclusive, so intprice + 1 stops just after the last integer digit,
			// and EXCLUSIVE_EXCLUSIVE keeps the span from widening if text is inserted at its
			// edges.
			sp.setSpan(size, 1, intprice + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			service_price.setText(sp);
			// ImageLoader loads asynchronously into the given view, using displayImageOptions
			// built in the constructor.
			ImageLoader.getInstance().displayImage(service.listImg, service_picture, displayImageOptions);
		}
	}
	
	public class MoreViewHolder{
		NewBean newBean;
		TextView merchant_more_service;

		public MoreViewHolder(View view) {
			merchant_more_service = (TextView) view.findViewById(R.id.merchant_more_service);
		}

		/**
		 * Only stores the bean; the more row's text is not set here.
		 */
		public void setValue(NewBean newBean) {
			this.newBean = newBean;
		}
	}

}

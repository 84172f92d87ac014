/*
 * Presents a dialog listing cities under sticky province headers, loaded from the server the first
 * time it is shown and kept for later showings. show() triggers getStorelist(), which posts a
 * request tagged "cityList". On success the callback flattens each province's cities into one row
 * list, which StoreAdapter both renders and groups; on failure it toasts the error and closes the
 * dialog. Tapping a row hands its CityListInfo to the registered listener and then dismisses.
 * Detaching from the window cancels the request by its tag.
 */
package com.tordalia.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CityBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.network.NetWorkHelpInterf;
import com.tordalia.network.OFNetMessage;
import com.tordalia.network.OkHttpNetWork;
import com.tordalia.oxygen.xthird.stickylist.StickyListHeadersAdapter;
import com.tordalia.oxygen.xthird.stickylist.StickyListHeadersListView;

import java.util.ArrayList;

public class CityListDialog extends Dialog {
	Context context;
	StickyListHeadersListView mListview;
	StoreAdapter mAdapter;
	String cityId;

	/**
	 * One flat row per city, carrying its province's id and name so the adapter can derive headers
	 * from any position.
	 */
	public class CityListInfo{
		public String provinceId, provinceName, cityId, cityName,displayOrder;
	}

	/**
	 * Filled by the network callback and read by StoreAdapter; it stays empty until the first
	 * successful response.
	 */
	private ArrayList<CityListInfo> data = new ArrayList<CityListInfo>();
	TextView mTitle;
	ProgressBar mProbar;

	public CityListDialog(final Context context, String cityId) {
		super(context, R.style.ThemeTranslucentDialog);
		this.context = context;
		this.cityId = cityId;
		setContentView(R.layout.dialog_citystorelist);
		setCanceledOnTouchOutside(true);
		mTitle = (TextView) findViewById(R.id.dialogtitle);
		mTitle.setText(R.string.selectcity_title);
		mListview = (StickyListHeadersListView) findViewById(R.id.stickylistview);
		mProbar = (ProgressBar) findViewById(R.id.dialog_progressbar);

		mAdapter = new StoreAdapter();
		mListview.setAdapter(mAdapter);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CityListInfo info = mAdapter.getItem(position);
				// The listener is optional; without one a tap only closes the dialog.
				if (itemListener!=null) {
					itemListener.onItemClick(info);
				}
				dismiss();
			}
		});

	}

	public interface onItemOnclickListener {
		public void onItemClick(CityListInfo info);
	}

	private onItemOnclickListener itemListener;

	public void setItemClickListener(onItemOnclickListener itemListener) {
		this.itemListener = itemListener;
	}

	@Override
	public void show() {
		// Fetching only on an empty list means reopening the same instance after a successful load
		// reuses the rows, while a failed load leaves it empty so the next show() tries again.
		if (data.size()<=0) {
			getStorelist();
		}
		super.show();
	}

	@Override
	public void onDetachedFromWindow() {
		// Cancels by the same tag getStorelist posts under, tying the request's lifetime to the
		// dialog's window.
		OkHttpNetWork.getInstance().cancleResponse("cityList");
	}

	private void getStorelist() {
		mProbar.setVisibility(View.VISIBLE);
		String postbody = PackagePostData.getCityList("");
		OFNetMessage ofNetMessage = new OFNetMessage();
		ofNetMessage.threadName = "cityList";
		ofNetMessage.beanType = CityBean.class;
		OkHttpNetWork.getInstance().postResponse("cityList", MyApplication.APP_URL, postbody, new NetWorkHelpInterf() {

			@Override
			public void uiSuccess(OFNetMessage data) {
				mProbar.setVisibility(View.INVISIBLE);
				// A result of 0 marks success; any other code shows the server's resultNote and
				// closes the dialog.
				if (data.responsebean.result == 0) {
					// Clearing first keeps rows from doubling if a second load completes.
					CityListDialog.this.data.clear();
					ArrayList<CityBean.ProvinceInfo> list_pro = ((CityBean) data.responsebean).detail.provinceList;
					// Example: province "11" with cities a and b, then province "12" with city c,
					// become rows a, b, c, each repeating its province's id and name.
					for (int i = 0; i < list_pro.size(); i++) {
						CityBean.ProvinceInfo provinceInfo = list_pro.get(i);
						String provinceId = provinceInfo.provinceId;
						String provinceName = provinceInfo.provinceName;
						ArrayList<CityBean.CityInfo> list_city = provinceInfo.cityList;
						for (int j = 0; j < list_city.size(); j++) {
							CityBean.CityInfo city = list_city.get(j);
							CityListInfo info = new CityListInfo();
							info.provinceId = provinceId;
							info.provinceName = provinceName;
							info.cityId = city.cityId;
							info.cityName = city.cityName;
							CityListDialog.this.data.add(info);
						}
					}
					mAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(context, data.responsebean.resultNote, Toast.LENGTH_SHORT).show();
					dismiss();
				}
			}

			@Override
			public void uiError(OFNetMessage data) {

			}

			@Override
			public void uiFailure(OFNetMessage data) {
				// Transport failures also close the dialog, after showing the error text.
				mProbar.setVisibility(View.INVISIBLE);
				Toast.makeText(context, data.errors, Toast.LENGTH_SHORT).show();
				dismiss();
			}

			@Override
			public void uiFinish(OFNetMessage data) {

			}

			@Override
			public void InterruptNet(String threadName) {

			}
		}, ofNetMessage,null);
	}
	
	/**
	 * Supplies both the city rows and the province header views from the flat data list; each
	 * convertView's tag holds the one TextView its layout needs, so recycled views skip the
	 * lookup.
	 */
	private class StoreAdapter extends BaseAdapter implements StickyListHeadersAdapter {
		private LayoutInflater inflater = LayoutInflater.from(context);

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public CityListInfo getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tvName;
			if (null == convertView) {
				convertView = inflater.inflate(R.layout.dialog_citylistitem, null);
				tvName = (TextView) convertView.findViewById(R.id.txt_name);
				convertView.setTag(tvName);
			} else {
				tvName = (TextView) convertView.getTag();
			}
			tvName.setText(getItem(position).cityName);
			return convertView;
		}

		@Override
		public View getHeaderView(int position, View convertView, ViewGroup parent) {
			TextView tvHeadName;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.dialog_stickylistheader, null);
				tvHeadName = (TextView) convertView.findViewById(R.id.headtext);
				convertView.setTag(tvHeadName);
			} else {
				tvHeadName = (TextView) convertView.getTag();
			}
			tvHeadName.setText(getItem(position).provinceName);
			return convertView;
		}

		@Override
		public long getHeaderId(int position) {
			// Consecutive rows with the same header id share one sticky header, so in the example
			// above rows a and b fall under header 11 and row c under header 12. A non-numeric
			// provinceId logs the exception and falls back to 0, so all such provinces share one
			// group.
			CityListInfo listInfo = getItem(position);
			long id = 0;
			try {
				id = Integer.parseInt(listInfo.provinceId);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			return id;
		}
	}

}

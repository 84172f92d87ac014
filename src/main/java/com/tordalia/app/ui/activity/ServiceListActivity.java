/*
 * Shows a paged list of nearby service businesses around a location and lets the user open one or
 * switch to a map. onCreate starts at the device location and asks for the first page through
 * getPoi, and the pull container asks for later pages through the same method. uiSuccess clears or
 * extends the adapter's list and redraws it, and uiFinish stops the pull indicator. The map screen
 * gets the rows loaded so far and can send back a new centre point, which reloads the list from
 * the first page.
 */
package com.tordalia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.Constants;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.ServiceListBean;
import com.tordalia.app.bean.ServiceListBean.Business;
import com.tordalia.app.manager.LocManager;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.PullListVeiwContainer;
import com.tordalia.app.ui.widget.PullListVeiwContainer.RefreshDataListener;
import com.tordalia.myyAggregation.util.LocationConvert;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.util.ImageLoaderFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ServiceListActivity extends BaseActivtiy implements OnItemClickListener {
	RelativeLayout merchant_entrance_rl;
	TextView merchant_entrance_tv;
	TextView merchant_entrance_close_tv;
	ServiceListAdapter adapter;
	PullListVeiwContainer mPullContainer;
	private ListView listView;
	/**
	 * Holds the "category" extra, or defaultCegory when the intent has none; that sentinel selects
	 * the all-categories query in getPoi.
	 */
	private int mategory;
	int page = 1;
	/**
	 * Page index for the first request; uiSuccess compares the response's pageNo with this value
	 * to decide whether to drop the old rows.
	 */
	private static final int firstPage = 0;
	List<Business> businesses;
	String titleName;
	double geoLat;
	double geoLng;

	/**
	 * Category codes sent together when no single category was chosen, so one query covers all
	 * four.
	 */
	private String[] mCategorys = { "1", "2", "3", "4" };
	private int defaultCegory = 10000;
	private int onePageNum = Constants.OnePageNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_list_activity);
		titleName = getIntent().getStringExtra("titleName");
		mategory = getIntent().getIntExtra("category",defaultCegory);
		setTitles(titleName);
		// The map screen gets the adapter's current rows through the application transfer store,
		// not the intent. Request code 1000 must match the check in onActivityResult.
		setRightBtn(R.string.map, new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(ServiceListActivity.this, ServiceMapActivity.class);
				it.putExtra("geoLat", geoLat);
				it.putExtra("geoLng", geoLng);
				it.putExtra("titleName", titleName);
				it.putExtra("category", mategory);
				MyApplication.putToTransfer("businesses", adapter.getData());
				startActivityForResult(it, 1000);
			}
		});
		merchant_entrance_rl = (RelativeLayout) findViewById(R.id.merchant_entrance_rl);
		merchant_entrance_tv = (TextView) findViewById(R.id.merchant_entrance_tv);
		merchant_entrance_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// The trial account gets a toast here and never reaches the add-merchant screen.
				if ("demo".equalsIgnoreCase(MyApplication.getPref().username)) {
					showToast(getString(R.string.trial_account));
				} else {
					Intent it = new Intent(ServiceListActivity.this, AddMerchantActivity.class);
					startActivity(it);
				}
			}
		});
		merchant_entrance_close_tv = (TextView) findViewById(R.id.merchant_entrance_close_tv);
		merchant_entrance_close_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				merchant_entrance_rl.setVisibility(View.GONE);
			}
		});

		mPullContainer = (PullListVeiwContainer) findViewById(R.id.pullContainer);
		// Pull-to-refresh and load-more both come back through getPoi with the page the container
		// asks for.
		mPullContainer.setRefreshDataListener(new RefreshDataListener() {
			@Override
			public void getCurrentPageData(int page) {
				getPoi(geoLng, geoLat, page);
			}
		});
		listView = mPullContainer.getListView();
		listView.setDivider(null);
		adapter = new ServiceListAdapter(this);
		listView.setAdapter(adapter);

		setListenter();
		geoLng = LocManager.getInstance().getMyLongitude();
		geoLat = LocManager.getInstance().getMyLatitude();
		// The first load uses the stored device coordinates, which are also kept in geoLat and
		// geoLng for the map button and later pages.
		getPoi(geoLng, geoLat, firstPage);

	}

	private void setListenter() {
		listView.setOnItemClickListener(this);

	}

	public void getPoi(double geoLng, double geoLat, int page) {
		String body;
		showProgressHUD("findBusinessList");

		// The two queries number pages differently. The all-categories query gets page as passed,
		// but the single-category query gets page + 1, so page 0 goes out as 1.
		if (mategory == defaultCegory) {
			body = PackagePostData.poiQuery(mCategorys, onePageNum, page, geoLng, geoLat);
		} else {
			// The business list query expects WGS84 coordinates
			LocationConvert.GeoPoint geoPoint = new LocationConvert.GeoPoint(geoLat, geoLng);
			LocationConvert.GeoPoint gcj02ToWgs84 = LocationConvert.gcj02ToWgs84(geoPoint);
			body = PackagePostData.findBusinessList(String.valueOf(gcj02ToWgs84.lng), String.valueOf(gcj02ToWgs84.lat), mategory + "", page + 1);
		}
		showProgressHUD("findBusinessList");
		// page is passed along with the request; the response's own pageNo is what uiSuccess uses.
		netPost("findBusinessList", body, ServiceListBean.class, page);
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		super.uiSuccess(netMessage);
		// The merchant banner is made visible on every successful load, even after the user closed
		// it.
		merchant_entrance_rl.setVisibility(View.VISIBLE);
		ServiceListBean serviceListBean = (ServiceListBean) netMessage.responsebean;
		int currentPage = serviceListBean.pageNo;
		mPullContainer.setPages(serviceListBean.pages);
		// Rows are cleared only when the server reports pageNo 0. Any other page number is
		// appended after the rows already shown.
		if (currentPage == firstPage) {
			adapter.clear();
		}
		businesses = serviceListBean.detail.dataList;
		// An empty page shows the no-more message but keeps rows loaded earlier, so a later page
		// coming back empty leaves the list in place.
		if (businesses == null || businesses.size() == 0) {
			mPullContainer.showEmpty(getResources().getString(R.string.pull_to_refresh_from_bottom_pull_label_no_more));
		} else {
			for (Business b : serviceListBean.detail.dataList) {
				adapter.getData().add(b);
			}
			mPullContainer.hideEmpty();
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void uiFinish(OFNetMessage netMessage) {
		// The pull indicator is stopped here so it does not keep spinning once the request is
		// over.
		mPullContainer.onRefreshComplete();
		super.uiFinish(netMessage);
	}

	/**
	 * Owns the list of rows shown. The activity appends to it directly through getData, so
	 * notifyDataSetChanged must follow any change.
	 */
	class ServiceListAdapter extends BaseAdapter {
		List<Business> list = new ArrayList<Business>();
		Context context;
		/**
		 * Reassigned for every row in getView and used straight away, so it never carries a choice
		 * over from one row to the next.
		 */
		private DisplayImageOptions displayImageOptions;

		public void clear() {
			list.clear();
		}

		public List<Business> getData() {
			return list;
		}

		public ServiceListAdapter(Context context) {
			super();
			this.context = context;
		}

		@Override
		public int getCount() {
			return getData().size();
		}

		@Override
		public Object getItem(int position) {
			return getData().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows keep their ViewHolder in the tag, which saves repeating the
			// findViewById calls.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_service_list, null);
				holder.picture = (ImageView) convertView.findViewById(R.id.shop_picture);
				holder.name = (TextView) convertView.findViewById(R.id.shop_name);
				holder.address = (TextView) convertView.findViewById(R.id.shop_address);
				holder.tell = (TextView) convertView.findViewById(R.id.shop_tell);
				holder.distance = (TextView) convertView.findViewById(R.id.shop_distance);
				holder.imgFlag = (ImageView) convertView.findViewById(R.id.img_flag);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Business business = list.get(position);
			// The flag icon shows only when fromPoiFlag is exactly "1"; null or any other value
			// hides it, so a recycled row never keeps it by mistake.
			if (business.fromPoiFlag != null) {
				if (business.fromPoiFlag.equals("1")) {
					holder.imgFlag.setVisibility(View.VISIBLE);
				} else {
					holder.imgFlag.setVisibility(View.GONE);
				}
			} else {
				holder.imgFlag.setVisibility(View.GONE);
			}
			holder.name.setText(business.name);
			holder.address.setText(business.address);
			holder.tell.setText(business.telephone);
			try {
				// A null or unparsable distance clears this text, so the row never keeps whatever
				// the view showed before.
				double distance = Double.parseDouble(business.distance);
				// Values under 1000 are shown as the parsed double, so "350" becomes "350.0".
				// Larger values are divided by 1000 and rounded half up: 2500 gives 2.5 and shows
				// 3, while 1499 gives 1.
				if (distance < 1000) {
					String tmp_distance = String.valueOf(distance);
					holder.distance.setText(getString(R.string.distance_to_you_mi, tmp_distance));
				}else{
					String tmp_distance = String.valueOf(Math.round(distance / 10.0 / 100.0));
					holder.distance.setText(getString(R.string.distance_to_you, tmp_distance));
				}
				
			} catch (Exception e) {
				holder.distance.setText("");
			}
			// Without a row category, the placeholder image follows the screen's category (8, 9,
			// 13 or 7). With one, codes "1" to "4" choose it; for example, "1" picks the same
			// image as screen category 13. Anything else falls back to the general default.
			String category = business.category;
			if (TextUtils.isEmpty(category)) {
				if (mategory == 8) {
					displayImageOptions = ImageLoaderFactory.getImageOptions(R.drawable.four_list_image_default, R.drawable.four_list_image_default);
				} else if (mategory == 9) {
					displayImageOptions = ImageLoaderFactory.getImageOptions(R.drawable.weixu_list_image_default, R.drawable.weixu_list_image_default);
				} else if (mategory == 13) {
					displayImageOptions = ImageLoaderFactory.getImageOptions(R.drawable.zuling_list_image_default, R.drawable.zuling_list_image_default);
				} else if (mategory == 7) {
					displayImageOptions = ImageLoaderFactory.getImageOptions(R.drawable.peijian_list_image_default, R.drawable.peijian_list_image_default);
				} else {
					displayImageOptions = ImageLoaderFactory.getImageOptions(R.drawable.list_image_default, R.drawable.list_image_default);
				}
			} else {
				if (category.equals("1")) {
					displayImageOptions = ImageLoaderFactory.getImageOptions(R.drawable.zuling_list_image_default, R.drawable.zuling_list_image_default);
				} else if (category.equals("2")) {
					displayImageOptions = ImageLoaderFactory.getImageOptions(R.drawable.four_list_image_default, R.drawable.four_list_image_default);
				} else if (category.equals("3")) {
					displayImageOptions = ImageLoaderFactory.getImageOptions(R.drawable.weixu_list_image_default, R.drawable.weixu_list_image_default);
				} else if (category.equals("4")) {
					displayImageOptions = ImageLoaderFactory.getImageOptions(R.drawable.peijian_list_image_default, R.drawable.peijian_list_image_default);
				} else {
					displayImageOptions = ImageLoaderFactory.getImageOptions(R.drawable.list_image_default, R.drawable.list_image_default);
				}
			}
			// Uses the placeholder chosen above while the row's photo loads and if it fails.
			ImageLoader.getInstance().displayImage(business.s_photo_url, holder.picture, displayImageOptions);

			return convertView;
		}

		class ViewHolder {
			ImageView picture;
			TextView name;
			TextView address;
			TextView tell;
			TextView distance;
			ImageView imgFlag;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads the row through the list's adapter by position rather than from businesses, which
		// holds only the last page received.
		ListAdapter listAdapter = (ListAdapter) parent.getAdapter();
		Business itemAtPosition = (Business) listAdapter.getItem(position);
		// The null-safe check sends POI rows to the native details screen with their id. All other
		// rows, including ones with no flag, go to the web detail screen, which gets the whole
		// Business through the transfer store.
		if("1".equals(itemAtPosition.fromPoiFlag)){
			Intent it = new Intent(this, MerchantDetailsActivity.class);
			it.putExtra("category",itemAtPosition.category);
			it.putExtra("poiId",itemAtPosition.business_id);
			startActivity(it);
		}else{
			Intent it = new Intent(this, ServiceDetailWebActivity.class);
			it.putExtra("category",itemAtPosition.category);
			MyApplication.putToTransfer("Business", itemAtPosition);
			startActivity(it);
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1000) {
			// A cancelled map screen, or one that returns no data, leaves the list as it was.
			// Missing lat or lng extras default to 0.
			if (resultCode == RESULT_OK && data != null) {
				geoLat = data.getDoubleExtra("lat", 0);
				geoLng = data.getDoubleExtra("lng", 0);
				// A new centre from the map restarts at firstPage, so uiSuccess replaces the rows
				// instead of appending.
				getPoi(geoLng, geoLat, firstPage);
			}
		}
	}
}

/*
 * Shows the default car's driving figures on two ViewPager pages built from the same car_data_page
 * layout. loadData(page) builds the time range for one page and posts one request. uiSuccess reads
 * the page index back from netMessage.object and fills that page's six text views. A page loads
 * when the view is created for the current tab, when its tab is selected, and when an
 * UpdateDataPoints or UpdateWeekPoints event arrives.
 */
package com.tordalia.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.VehicleFuelAna4dayBean;
import com.tordalia.app.event.UpdateDataPoints;
import com.tordalia.app.event.UpdateWeekPoints;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.CarDataActivity;
import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.xthird.viewpage.TabFixedPageIndicator;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 数据 tab: the default car's mileage, fuel, cost, driving time and averages, on two pages: today
 * (0) and the last seven days (1). MainTabActivity posts UpdateDataPoints / UpdateWeekPoints to
 * reload a page; the arg "from" = CarDataActivity.SHOW_BACK_ARROW adds a back arrow.
 */
public class CarDataFragment extends BaseFragment {

	private ViewPager mViewPager;
	private TabFixedPageIndicator mIndicator;
	/**
	 * Index 0 is today and index 1 the seven-day range. These match the page numbers loadData
	 * takes and the order of R.array.car_data_tab_name.
	 */
	private View[] pages = new View[2];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so the update events are taken for as
		// long as the fragment exists, not only while it is shown.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_car_data, container, false);
		for (int i = 0; i < pages.length; i++) {
			// Each page is inflated once per view and kept, so its text views hold the last loaded
			// figures while the pager adds and removes it.
			pages[i] = inflater.inflate(R.layout.car_data_page, null);
		}
		mViewPager = (ViewPager) view.findViewById(R.id.car_data_pager);
		mIndicator = (TabFixedPageIndicator) view.findViewById(R.id.car_data_indicator);
		final String[] titles = getResources().getStringArray(R.array.car_data_tab_name);
		mViewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages[position]);
				return pages[position];
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return titles[position];
			}
		});
		mIndicator.setViewPager(mViewPager);
		mIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Every tab switch reloads that page, so its figures are fresh each time it is
				// shown.
				loadData(position);
			}
		});
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitles(R.string.statistics);
		if (getArguments() != null && getArguments().getInt(CarDataActivity.DATA_FROM) == CarDataActivity.SHOW_BACK_ARROW) {
			mActionBar.setLeftBtn(R.drawable.common_nav_back_white, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().finish();
				}
			});
		}
		// The page shown first gets no onPageSelected call, so the current page is loaded here
		// once.
		loadData(mViewPager.getCurrentItem());
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public ViewPager getViewPager() {
		return mViewPager;
	}

	public TabFixedPageIndicator getIndicator() {
		return mIndicator;
	}

	/**
	 * EventBus delivers onEventMainThread methods on the main thread, where loadData and the page
	 * views must run.
	 */
	public void onEventMainThread(UpdateDataPoints event) {
		loadData(0);
	}

	public void onEventMainThread(UpdateWeekPoints event) {
		loadData(1);
	}

	/**
	 * page 0: from today 00:00 until now; page 1: from 00:00 six days ago until now. Nothing is
	 * asked without a default car.
	 */
	private void loadData(int page) {
		CarInfo car = MyApplication.getDefaultCar();
		// Without a default car there is nothing to ask for; a null activity means the fragment is
		// not attached.
		if (car == null || getActivity() == null) {
			return;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar now = Calendar.getInstance();
		Calendar start = Calendar.getInstance();
		// The range starts at 00:00:00 today. The milliseconds stay from now, but the pattern
		// drops them. At 14:30:15, page 0 asks for 00:00:00 today to 14:30:15 today.
		start.set(Calendar.HOUR_OF_DAY, 0);
		start.set(Calendar.MINUTE, 0);
		start.set(Calendar.SECOND, 0);
		if (page == 1) {
			// Six days back plus today makes seven calendar days; Calendar.add carries across the
			// ends of months and years.
			start.add(Calendar.DAY_OF_MONTH, -6);
		}
		// uiSuccess matches on the thread name. The page number is passed, boxed, as the object
		// that comes back with the response.
		netPost("vehicleFuelAna4day", PackagePostData.vehicleFuelAna4day(car.objId, format.format(start.getTime()), format.format(now.getTime())),
				VehicleFuelAna4dayBean.class, page);
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		if ("vehicleFuelAna4day".equals(netMessage.threadName)) {
			VehicleFuelAna4dayBean.Detail detail = ((VehicleFuelAna4dayBean) netMessage.responsebean).detail;
			// The page index sent with the request picks the page, so a reply fills the page it
			// was asked for even after the tab has changed.
			View page = pages[(Integer) netMessage.object];
			((TextView) page.findViewById(R.id.tv_total_mile)).setText(getString(R.string.car_data_mile, detail.totalMileAge));
			((TextView) page.findViewById(R.id.tv_total_fuel)).setText(getString(R.string.car_data_fuel, detail.totalFuelAge));
			((TextView) page.findViewById(R.id.tv_fuel_cost)).setText(getString(R.string.car_data_cost, detail.fuelCost));
			((TextView) page.findViewById(R.id.tv_duration)).setText(getString(R.string.car_data_duration, detail.duration));
			((TextView) page.findViewById(R.id.tv_average_fuel)).setText(getString(R.string.car_data_average_fuel, detail.averageFuel));
			((TextView) page.findViewById(R.id.tv_average_speed)).setText(getString(R.string.car_data_average_speed, detail.averageSpeed));
		}
	}
}

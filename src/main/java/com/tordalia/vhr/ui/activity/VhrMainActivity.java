/*
 * Shows a vehicle's report screens for the current car, with a side drawer that switches fragments
 * in the fl_main container. The drawer has a menu list whose positions pick a page of the run-file
 * fragment, plus four text entries that each show a fixed fragment. On creation, and again when an
 * UpdateCarInfoFirstEvent reports a changed car, five POST requests go out: vehicle property,
 * monthly report list, exam, and the tachograph photo and video lists. Each success hands its
 * parsed bean to an event object from that event class's getInstance() and posts it on EventBus,
 * so fragments receive the data without holding a reference to this activity. The report-list
 * success chains one more request, for the detail of the first listed month that matches the car's
 * plate; every error and failure callback is empty. The activity stays registered on EventBus from
 * onCreate until onDestroy.
 */
package com.tordalia.vhr.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalia.network.NetWorkHelpInterf;
import com.tordalia.network.OFNetMessage;
import com.tordalia.network.OkHttpNetWork;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.event.UpdateCarInfoFirstEvent;
import com.tordalia.oxygen.interf.ApplicationCallBack;
import com.tordalia.oxygen.interf.IActionBarCarItem;
import com.tordalia.oxygen.widget.ToolActionBar;
import com.tordalia.vhr.Constants;
import com.tordalia.vhr.R;
import com.tordalia.vhr.base.BaseActivity;
import com.tordalia.vhr.base.PackagePostData;
import com.tordalia.vhr.bean.CarInfoBean;
import com.tordalia.vhr.bean.MonthReportBean;
import com.tordalia.vhr.bean.MonthReportDetailBean;
import com.tordalia.vhr.bean.ReportListDataBean;
import com.tordalia.vhr.bean.RoadlenDeviceResourceListBean;
import com.tordalia.vhr.bean.SelectItemBean;
import com.tordalia.vhr.bean.VehicleExamBean;
import com.tordalia.vhr.bean.VehiclePropertyBean;
import com.tordalia.vhr.bean.VehiclePropertyDataList;
import com.tordalia.vhr.event.MonthReportEvent;
import com.tordalia.vhr.event.ReportListEvent;
import com.tordalia.vhr.event.RoadlenDeviceResourcePhotoEvent;
import com.tordalia.vhr.event.RoadlenDeviceResourceVideoEvent;
import com.tordalia.vhr.event.VehicleExamEvent;
import com.tordalia.vhr.event.VehiclePropertyEvent;
import com.tordalia.vhr.ui.adapter.SelectItemInfoAdapter;
import com.tordalia.vhr.ui.fragment.CarCommonInfoFragment;
import com.tordalia.vhr.ui.fragment.CarHealthFragment;
import com.tordalia.vhr.ui.fragment.CarPriceFragment;
import com.tordalia.vhr.ui.fragment.RunFileFragment;
import com.tordalia.vhr.ui.fragment.SalvageValueFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VhrMainActivity extends BaseActivity implements IActionBarCarItem {

	/**
	 * The drawer whose open and close are driven by the action bar's right button and closed after
	 * every menu choice.
	 */
	private DrawerLayout mDrawerLayout;
	private ListView mListView;
	private RunFileFragment mRunFileFragment;
	/**
	 * Reused for every replace; each use begins a new transaction, so it never holds more than the
	 * latest one.
	 */
	private FragmentTransaction mFragmentTransaction;
	private FragmentManager mFragmentManager = getSupportFragmentManager();
	private LinearLayout mLinearLayout;
	private SalvageValueFragment mSalvageValueFragment;

	private SelectItemInfoAdapter selectItemInfoAdapter;
	/**
	 * Drawer menu model. Its indexes are the page positions passed to the run-file fragment, so
	 * its order matters: size 6 without the crash photo/video entry, 7 with it at index 2.
	 */
	private List<SelectItemBean> datas = new ArrayList<SelectItemBean>();

	public ToolActionBar mActionBar;
	/**
	 * Copied from the application-wide car info in intView and again on every car-change event;
	 * all request methods read it.
	 */
	private CarInfo mCurrentCarInfo;
	private TextView tvCommonData;
	private TextView car_health_tv;
	private TextView car_price_tv;
	private TextView tvSalvage;
	private ImageView lpno_img;
	private CarHealthFragment carHealthFragment;
	private CarPriceFragment carPriceFragment;
	private CarCommonInfoFragment carCommonInfoFragment;

	SharedPreferences sharedPreferences;
	DisplayImageOptions options;

	/**
	 * Month reports of the last list response, keyed by each report's reportMonth as received;
	 * getMonthData looks keys up as year + "-" + month.
	 */
	public Map<String, List<MonthReportBean.DetailBean.ReportListBean.ListBean>> mapTimeData = new HashMap<String, List<MonthReportBean.DetailBean.ReportListBean.ListBean>>();

	/**
	 * Registering first lets car-change events reach this activity as soon as it exists; the
	 * unregister is in onDestroy.
	 */
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		// PackagePostData gets a context before any request body is built, which the request
		// methods in intView need.
		PackagePostData.intContext(getApplicationContext());
		setContentView(R.layout.activity_vhr_main);
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(VhrMainActivity.this);
		// The stub image shows while the car logo loads and also when the URI is empty or wrong.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.cxz_condition_index_icon_car_logo_default)// 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.cxz_condition_index_icon_car_logo_default)// 设置图片Uri为空或是错误的时候显示的图片
				.cacheInMemory()// 设置下载的图片是否缓存在内存中
				.cacheOnDisc().build();
		// intView sends the photo and video requests, which read sharedPreferences, and shows the
		// logo with options, so both must be set before this call.
		intView(savedInstanceState);
		setListener();
	}

	/**
	 * Builds the views, the drawer menu and the fragments, then starts every data request for the
	 * current car.
	 */
	@SuppressWarnings("deprecation")
	private void intView(Bundle savedInstanceState) {
		mActionBar = (ToolActionBar) findViewById(R.id.toolbar);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mLinearLayout = (LinearLayout) findViewById(R.id.ll);
		// Set up your ActionBar
		initDrawerLayout();
		setActionBar();
		mCurrentCarInfo = ApplicationCallBack.getInstance().mCarInfo;
		// With no car yet, the title and the basic-info label show an empty plate instead of
		// failing.
		mActionBar.setTitles(mCurrentCarInfo != null ? mCurrentCarInfo.lpno : "");

		mListView = (ListView) findViewById(R.id.list_view);
		car_health_tv = (TextView) findViewById(R.id.car_health_tv);
		tvSalvage = (TextView) findViewById(R.id.tv_salvage);
		tvCommonData = (TextView) findViewById(R.id.tv_common_data);
		lpno_img = (ImageView) findViewById(R.id.lpno_img);
		tvCommonData.setText(getString(R.string.vhr_essential_information) + "("+(mCurrentCarInfo != null ? mCurrentCarInfo.lpno : "")+")");

		// The logo URL is a prefix stored in the "initpre" preferences joined to the car's picture
		// path; a missing prefix or car gives an empty part.
		SharedPreferences preferences = getSharedPreferences("initpre", Context.MODE_PRIVATE);
		String urlHead = preferences.getString("vehicle_picUrl", "");
		ImageLoader.getInstance().displayImage(urlHead + (mCurrentCarInfo != null ? mCurrentCarInfo.picture : ""), lpno_img, options);

		car_price_tv = (TextView) findViewById(R.id.car_price_tv);

		// The first item starts selected (flag 1), matching the run-file fragment shown by default
		// at its first page.
		SelectItemBean selectItemBean = new SelectItemBean(getString(R.string.vhr_driving_data), 1);
		datas.add(selectItemBean);
		SelectItemBean selectItemBean1 = new SelectItemBean(getString(R.string.vhr_pk_information), 0);
		datas.add(selectItemBean1);
		// The crash photo/video entry exists only for a car with a tachograph device id, which
		// shifts every later entry down by one position.
		if (mCurrentCarInfo != null && !TextUtils.isEmpty(mCurrentCarInfo.tachographDeviceId)) {
			SelectItemBean selectItemBean2 = new SelectItemBean(getString(R.string.vhr_suspected_crash_photos_video), 0);
			datas.add(selectItemBean2);
		}
		// Reuses the name selectItemBean2 legally, since the earlier one was scoped to the if
		// block.
		SelectItemBean selectItemBean2 = new SelectItemBean(getString(R.string.vhr_violation_information), 0);
		datas.add(selectItemBean2);
		SelectItemBean selectItemBean3 = new SelectItemBean(getString(R.string.vhr_driving_behavior_statistics), 0);
		datas.add(selectItemBean3);
		SelectItemBean selectItemBean4 = new SelectItemBean(getString(R.string.vhr_maintenance_record), 0);
		datas.add(selectItemBean4);
		SelectItemBean selectItemBean5 = new SelectItemBean(getString(R.string.vhr_care_reminder), 0);
		datas.add(selectItemBean5);

		selectItemInfoAdapter = new SelectItemInfoAdapter(this, datas);
		mListView.setAdapter(selectItemInfoAdapter);
		// Set the adapter for the list view
		mListView.setOnItemClickListener(new DrawerItemClickListener());
		// Fragments are created before the text-entry listeners are set, as those click handlers
		// replace the container with these instances.
		initFragment(savedInstanceState);
		getCarData();
		getMsgList();
		getVehicleExamEvent();
		roadlenDeviceResourceListPhoto();
		roadlenDeviceResourceListVideo();
	}

	/**
	 * Styles the toolbar; the left button acts as Back and the right button toggles the drawer
	 * anchored on mLinearLayout.
	 */
	private void setActionBar() {
		mActionBar.getTitlesView().setTextColor(getResources().getColor(R.color.white));
		mActionBar.showCar(this);
		mActionBar.setCarBtnIcon();
		mActionBar.setRightImageBackground();
		mActionBar.setmCarBtnBackground();
		mActionBar.setCarImage(R.drawable.home_nav_btn_car_change_light);
		mActionBar.setnoBackground();
		mActionBar.setLeftBtnBackground();
		mActionBar.setLeftBtn(R.drawable.common_nav_back_white, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		mActionBar.setRightImageBtn(R.drawable.vhr_right_button_selector, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDrawerLayout.isDrawerOpen(mLinearLayout)) {
					mDrawerLayout.closeDrawers();
				} else {
					mDrawerLayout.openDrawer(mLinearLayout);
				}
			}
		});
	}

	/**
	 * Each of the four text entries clears the menu highlight, since a non-list screen is now
	 * shown, swaps its own retained fragment into fl_main and closes the drawer.
	 */
	private void setListener() {

		tvCommonData.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setListNoBackageGround();

				mFragmentTransaction = mFragmentManager.beginTransaction();
				mFragmentTransaction.replace(R.id.fl_main, carCommonInfoFragment);
				mFragmentTransaction.commit();

				mDrawerLayout.closeDrawers();
			}
		});

		car_health_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setListNoBackageGround();
				mFragmentTransaction = mFragmentManager.beginTransaction();

				mFragmentTransaction.replace(R.id.fl_main, carHealthFragment);
				mFragmentTransaction.commit();

				mDrawerLayout.closeDrawers();
			}
		});
		
		car_price_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setListNoBackageGround();
				mFragmentTransaction = mFragmentManager.beginTransaction();

				mFragmentTransaction.replace(R.id.fl_main, carPriceFragment);
				mFragmentTransaction.commit();

				mDrawerLayout.closeDrawers();
			}
		});

		tvSalvage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setListNoBackageGround();
				mFragmentTransaction = mFragmentManager.beginTransaction();

				// The same salvage-value instance is reused on every click, so its state lasts
				// while the activity lives.
				mFragmentTransaction.replace(R.id.fl_main, mSalvageValueFragment);
				mFragmentTransaction.commit();

				mDrawerLayout.closeDrawers();
			}
		});
	}

	/**
	 * The fragments are created on every start, and the run-file fragment is shown only on a fresh
	 * start. On recreation the fragment manager restores what was shown.
	 */
	private void initFragment(Bundle savedInstanceState) {
		mRunFileFragment = new RunFileFragment();
		carHealthFragment = new CarHealthFragment();
		carPriceFragment = new CarPriceFragment();
		carCommonInfoFragment = CarCommonInfoFragment.newInstance("", 1);
		mSalvageValueFragment = new SalvageValueFragment();
		// Show the first menu item by default.
		if (savedInstanceState == null) {
			mFragmentTransaction = mFragmentManager.beginTransaction();
			mFragmentTransaction.replace(R.id.fl_main, mRunFileFragment);
			mFragmentTransaction.commit();
		}

	}

	/**
	 * Only the slide callback does work: the main content shrinks and moves aside as the drawer
	 * opens.
	 */
	private void initDrawerLayout() {
		mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

			@Override
			public void onDrawerStateChanged(int newState) {

			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				// Child 0 of the drawer layout is the main content, not the drawer.
				View mContent = mDrawerLayout.getChildAt(0);
				// Scale runs from 1.0 when closed to 0.8 when open; at slideOffset 0.5 it is (1 -
				// 0.5) * 0.2 + 0.8 = 0.9.
				float scale = (1 - slideOffset) * 0.2F + 0.8F;
				drawerView.setAlpha(1);
				// A transparent scrim keeps the shrunken content visible without the default dark
				// overlay.
				mDrawerLayout.setScrimColor(getResources().getColor(android.R.color.transparent));
				// A negative shift moves the content left by the drawer's width times the offset,
				// so the drawer comes in from the right edge.
				mContent.setTranslationX(-slideOffset * (drawerView.getMeasuredWidth()));
				// Pivoting on the right edge at mid-height keeps the shrunken content next to the
				// drawer.
				mContent.setPivotX(mContent.getMeasuredWidth());
				mContent.setPivotY(mContent.getMeasuredHeight() / 2);
				mContent.invalidate();
				mContent.setScaleX(scale);
				mContent.setScaleY(scale);
			}

			@Override
			public void onDrawerOpened(View drawerView) {

			}

			@Override
			public void onDrawerClosed(View drawerView) {

			}
		});
	}

	/**
	 * position is the drawer list index, so it must match the page order inside the run-file
	 * fragment; the drawer closes in every case.
	 */
	private void selectItem(int position) {

		// If the run-file fragment is on screen, only its pager page changes. Otherwise a new
		// instance opened at this position replaces the container content.
		if (mRunFileFragment != null) {
			if (mRunFileFragment.isAdded()) {
				mRunFileFragment.setViewPagerItem(position);
			} else {
				// A new instance is needed because the old one was removed from the container by a
				// text-entry click.
				mRunFileFragment = RunFileFragment.newInstance("", position);
				mFragmentTransaction = mFragmentManager.beginTransaction();
				// Replace any fragments currently in the container view with a
				// fragment of the next number position.
				mFragmentTransaction.replace(R.id.fl_main, mRunFileFragment);
				mFragmentTransaction.commit();
			}
		}

		mDrawerLayout.closeDrawers();
	}

	private class DrawerItemClickListener implements ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Net effect: only the tapped entry keeps flag 1. It is set to 1 here, the loop resets
			// every 1 to 0, then sets it again when the index reaches position.
			datas.get(position).isSelect = 1;

			for (int temp = 0; temp < datas.size(); temp++) {
				if (datas.get(temp).isSelect == 1)
					datas.get(temp).isSelect = 0;
				if (temp == position) {
					datas.get(temp).isSelect = 1;
				}
			}
			// The adapter redraws the highlight before the fragment changes.
			selectItemInfoAdapter.notifyDataSetChanged();

			selectItem(position);
		}

	}

	/**
	 * Runs on the main thread via EventBus naming. The title always follows the current car. Data
	 * is refetched only when the car changed, together with the photo/video lists and the crash
	 * photo/video drawer entry.
	 */
	public void onEventMainThread(UpdateCarInfoFirstEvent event) {
		mCurrentCarInfo = ApplicationCallBack.getInstance().mCarInfo;
		mActionBar.setTitles(mCurrentCarInfo.lpno);
		if (Boolean.valueOf(event.isCarHasChange)) {
			getCarData();
			getMsgList();
			getVehicleExamEvent();
			roadlenDeviceResourceListPhoto();
			roadlenDeviceResourceListVideo();
			boolean hasCrashItem = mCurrentCarInfo != null && !TextUtils.isEmpty(mCurrentCarInfo.tachographDeviceId);
			// The list size tells whether the crash entry is present: 6 means absent and 7 means
			// present, at the same index 2 used in intView.
			if (hasCrashItem && datas.size() == 6) {
				datas.add(2, new SelectItemBean(getString(R.string.vhr_suspected_crash_photos_video), 0));
			} else if (!hasCrashItem && datas.size() == 7) {
				datas.remove(2);
			}
			// Per-item selection flags are kept as they are; only the entries themselves are added
			// or removed.
			selectItemInfoAdapter.notifyDataSetChanged();
			// The run-file pages follow the drawer: one on screen is built again for this car.
			if (mRunFileFragment != null && mRunFileFragment.isAdded()) {
				// A new instance at page 0 is used, since the old pages may no longer match the
				// changed drawer. commitAllowingStateLoss lets the replace go ahead even after the
				// activity's state was saved.
				mRunFileFragment = RunFileFragment.newInstance("", 0);
				mFragmentManager.beginTransaction().replace(R.id.fl_main, mRunFileFragment).commitAllowingStateLoss();
			}
		}
	}

	/**
	 * No request is sent without a car and object id; on success the bean's fields become ordered
	 * name/value rows for the basic-info screen.
	 */
	private void getCarData() {
		if (mCurrentCarInfo == null || TextUtils.isEmpty(mCurrentCarInfo.objId))
			return;
		String postData = PackagePostData.vehicleProperty(mCurrentCarInfo.objId);

		OFNetMessage ofNetMessage = new OFNetMessage();
		ofNetMessage.beanType = VehiclePropertyBean.class;
		OkHttpNetWork.getInstance().postResponse(this.getClass().getSimpleName(), Constants.APP_ROADLENS_ENVIRONMENT.getPlantRoot(), postData, new NetWorkHelpInterf() {

			@Override
			public void uiSuccess(OFNetMessage baseBean) {
				VehiclePropertyBean bean = (VehiclePropertyBean) baseBean.responsebean;
				// LinkedHashMap keeps insertion order, so rows appear exactly as put below; two
				// labels with the same text would merge into one row.
				Map<String, String> dataMap = new LinkedHashMap<String, String>();
				dataMap.put(getString(R.string.vhr_brand), bean.detail.basicProperty.brandName);
				dataMap.put(getString(R.string.vhr_Models), bean.detail.basicProperty.productName);
				dataMap.put(getString(R.string.vhr_car), bean.detail.basicProperty.styleName);
				dataMap.put(getString(R.string.vhr_frame_number), bean.detail.basicProperty.vin);
				dataMap.put(getString(R.string.vhr_engine_number), bean.detail.basicProperty.engineNumber);
				dataMap.put(getString(R.string.vhr_date_on_board), bean.detail.basicProperty.registTime);
				// The unit string is appended to the mileage value.
				dataMap.put(getString(R.string.vhr_current_mileage), bean.detail.basicProperty.displayDistance + getString(R.string.vhr_gongli));
				// The insurance company value is a fixed string resource, not taken from the
				// response.
				dataMap.put(getString(R.string.vhr_insurance_company), getString(R.string.vhr_picc));
				dataMap.put(getString(R.string.vhr_policy_number), bean.detail.insurProperty.policyDetail);
				List<CarInfoBean> carInfoBeans = new ArrayList<CarInfoBean>();
				for (Map.Entry<String, String> item : dataMap.entrySet()) {
					CarInfoBean carInfoBean = new CarInfoBean();
					carInfoBean.name = item.getKey();
					carInfoBean.value = item.getValue();
					carInfoBeans.add(carInfoBean);
				}

				VehiclePropertyDataList dataList = new VehiclePropertyDataList();
				dataList.carInfoBeanList.addAll(carInfoBeans);

				VehiclePropertyEvent vehiclePropertyEvent = VehiclePropertyEvent.getInstance();
				vehiclePropertyEvent.setVehiclePropertyDataList(dataList);
				EventBus.getDefault().post(vehiclePropertyEvent);
			}

			@Override
			public void InterruptNet(String message) {
			}

			@Override
			public void uiFinish(OFNetMessage baseBean) {
			}

			@Override
			public void uiError(OFNetMessage baseBean) {
			}

			@Override
			public void uiFailure(OFNetMessage baseBean) {
			}

		}, ofNetMessage, null);
	}

	/**
	 * Unlike the other requests this one has no car guard; its success fills mapTimeData, starts
	 * the month-detail request and posts the full list.
	 */
	private void getMsgList() {
		String postData = PackagePostData.monthReportList(1, 1000);
		OFNetMessage ofNetMessage = new OFNetMessage();
		ofNetMessage.beanType = MonthReportBean.class;
		OkHttpNetWork.getInstance().postResponse(this.getClass().getSimpleName(), Constants.APP_ROADLENS_ENVIRONMENT.getPlantRoot(), postData, new NetWorkHelpInterf() {

			@Override
			public void uiSuccess(OFNetMessage baseBean) {
				MonthReportBean bean = (MonthReportBean) baseBean.responsebean;
				List<MonthReportBean.DetailBean.ReportListBean> list = bean.detail.reportList;
				ReportListDataBean reportListDataBean = new ReportListDataBean();

				reportListDataBean.mapTimeData.clear();
				reportListDataBean.mTime.clear();
				// Emptied so months from an earlier response, for example a previous car, do not
				// stay in the map.
				mapTimeData.clear();
				

				// A repeated reportMonth overwrites the earlier list in both maps, but mTime gets
				// the month twice.
				for (MonthReportBean.DetailBean.ReportListBean item : list) {
					reportListDataBean.mapTimeData.put(item.reportMonth, item.list);
					mapTimeData.put(item.reportMonth, item.list);
					reportListDataBean.mTime.add(item.reportMonth);
				}
				
				// Year and month come from the first listed month. For "X-7", year is "X" and
				// month "07". Without a dash both stay empty. If the part after the dash is not a
				// number, parseInt throws after year is set, so month stays empty.
				String year = "";
				String month = "";
				try {
					if(reportListDataBean.mTime != null && reportListDataBean.mTime.size()>0){
						String time = reportListDataBean.mTime.get(0);
						if(time.contains("-")){
							year = time.split("-")[0];
							month = formatNum(Integer.parseInt(time.split("-")[1]));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Called even when year and month are empty; the lookup then finds no match and
				// recId stays empty.
				getMonthData(year, month);

				ReportListEvent reportListEvent = ReportListEvent.getInstance();
				reportListEvent.setVehicleExamEvent(reportListDataBean);
				EventBus.getDefault().post(reportListEvent);
			}

			@Override
			public void InterruptNet(String message) {
			}

			@Override
			public void uiFinish(OFNetMessage baseBean) {
			}

			@Override
			public void uiError(OFNetMessage baseBean) {
			}

			@Override
			public void uiFailure(OFNetMessage baseBean) {
			}

		}, ofNetMessage, null);
	}

	/**
	 * Needs mapTimeData filled by the list response first. The detail request is sent with the
	 * recId of the report in that month whose plate equals the current car's.
	 */
	private void getMonthData(String year,String month) {
		
		if (mCurrentCarInfo == null || TextUtils.isEmpty(mCurrentCarInfo.objId))
			return;
		
		String recId = "";
		String licensePlateNo = mCurrentCarInfo.lpno;
		if(mapTimeData != null && mapTimeData.size()>0){
			for(Map.Entry<String, List<MonthReportBean.DetailBean.ReportListBean.ListBean>> item : mapTimeData.entrySet()){
				List<MonthReportBean.DetailBean.ReportListBean.ListBean> data = item.getValue();
				// Map keys are unique, so at most one entry matches; the break below leaves only
				// the inner loop.
				if(item.getKey().equals(year+"-"+month)){
					for(MonthReportBean.DetailBean.ReportListBean.ListBean item2 :data){
						if(!TextUtils.isEmpty(item2.licensePlateNo)){
							if(item2.licensePlateNo.equals(licensePlateNo)){
								recId = item2.recId;
								break;
							}
						}
					}
				}
			}
		}
		// The request is sent even when no report matched and recId is still empty.
		String postData = PackagePostData.getMonthReportDetail(recId);

		OFNetMessage ofNetMessage = new OFNetMessage();
		ofNetMessage.beanType = MonthReportDetailBean.class;
		OkHttpNetWork.getInstance().postResponse(this.getClass().getSimpleName(), Constants.APP_ROADLENS_ENVIRONMENT.getPlantRoot(), postData, new NetWorkHelpInterf() {

			@Override
			public void uiSuccess(OFNetMessage baseBean) {
				MonthReportDetailBean bean = (MonthReportDetailBean) baseBean.responsebean;

				MonthReportEvent reportListEvent = MonthReportEvent.getInstance();
				reportListEvent.setMonthReportDetailBean(bean);
				EventBus.getDefault().post(reportListEvent);
			}

			@Override
			public void InterruptNet(String message) {
			}

			@Override
			public void uiFinish(OFNetMessage baseBean) {
			}

			@Override
			public void uiError(OFNetMessage baseBean) {

			}

			@Override
			public void uiFailure(OFNetMessage baseBean) {
			}

		}, ofNetMessage, null);
	}

	/**
	 * Sends nothing without a car and object id; the parsed exam bean is posted as it is.
	 */
	private void getVehicleExamEvent() {
		if (mCurrentCarInfo == null || TextUtils.isEmpty(mCurrentCarInfo.objId))
			return;
		String postData = PackagePostData.getVehicleExamEvent(mCurrentCarInfo.objId);
		OFNetMessage ofNetMessage = new OFNetMessage();
		ofNetMessage.beanType = VehicleExamBean.class;
		OkHttpNetWork.getInstance().postResponse(this.getClass().getSimpleName(), Constants.APP_ROADLENS_ENVIRONMENT.getPlantRoot(), postData, new NetWorkHelpInterf() {

			@Override
			public void uiSuccess(OFNetMessage baseBean) {
				VehicleExamBean bean = (VehicleExamBean) baseBean.responsebean;

				VehicleExamEvent vehicleExamEvent = VehicleExamEvent.getInstance();
				vehicleExamEvent.setVehicleExamEvent(bean);
				EventBus.getDefault().post(vehicleExamEvent);

			}

			@Override
			public void InterruptNet(String message) {

			}

			@Override
			public void uiFinish(OFNetMessage baseBean) {
			}

			@Override
			public void uiError(OFNetMessage baseBean) {

			}

			@Override
			public void uiFailure(OFNetMessage baseBean) {
			}

		}, ofNetMessage, null);
	}

	/**
	 * 行车记录仪获取文件列表，照片
	 */
	private void roadlenDeviceResourceListPhoto() {
		// Shares its guard with the crash drawer entry: without a tachograph device id, no list is
		// requested.
		if (mCurrentCarInfo == null || TextUtils.isEmpty(mCurrentCarInfo.tachographDeviceId))
			return;
		// Differs from the video request only in the third argument, "1" here and "2" there; the
		// user id comes from the default preferences, empty if absent.
		String postData = PackagePostData.roadlenDeviceResourceList(mCurrentCarInfo.tachographDeviceId, sharedPreferences.getString("userId", ""), "1", "2");
		OFNetMessage ofNetMessage = new OFNetMessage();
		ofNetMessage.beanType = RoadlenDeviceResourceListBean.class;
		OkHttpNetWork.getInstance().postResponse(this.getClass().getSimpleName(), Constants.APP_ROADLENS_ENVIRONMENT.getPlantRoot(), postData, new NetWorkHelpInterf() {

			@Override
			public void uiSuccess(OFNetMessage baseBean) {
				RoadlenDeviceResourceListBean bean = (RoadlenDeviceResourceListBean) baseBean.responsebean;
				RoadlenDeviceResourcePhotoEvent roadlenDeviceResourcePhotoEvent = RoadlenDeviceResourcePhotoEvent.getInstance();
				roadlenDeviceResourcePhotoEvent.setRoadlenDeviceResourcePhotoEvent(bean);
				EventBus.getDefault().post(roadlenDeviceResourcePhotoEvent);
			}

			@Override
			public void InterruptNet(String message) {
			}

			@Override
			public void uiFinish(OFNetMessage baseBean) {
			}

			@Override
			public void uiError(OFNetMessage baseBean) {

			}

			@Override
			public void uiFailure(OFNetMessage baseBean) {
			}

		}, ofNetMessage, null);
	}

	/**
	 * 行车记录仪获取文件列表，视频
	 */
	private void roadlenDeviceResourceListVideo() {
		// Same guard and request as the photo list, posting to the video event instead.
		if (mCurrentCarInfo == null || TextUtils.isEmpty(mCurrentCarInfo.tachographDeviceId))
			return;
		String postData = PackagePostData.roadlenDeviceResourceList(mCurrentCarInfo.tachographDeviceId, sharedPreferences.getString("userId", ""), "2", "2");
		OFNetMessage ofNetMessage = new OFNetMessage();
		ofNetMessage.beanType = RoadlenDeviceResourceListBean.class;
		OkHttpNetWork.getInstance().postResponse(this.getClass().getSimpleName(), Constants.APP_ROADLENS_ENVIRONMENT.getPlantRoot(), postData, new NetWorkHelpInterf() {

			@Override
			public void uiSuccess(OFNetMessage baseBean) {
				RoadlenDeviceResourceListBean bean = (RoadlenDeviceResourceListBean) baseBean.responsebean;
				RoadlenDeviceResourceVideoEvent roadlenDeviceResourceVideoEvent = RoadlenDeviceResourceVideoEvent.getInstance();
				roadlenDeviceResourceVideoEvent.setRoadlenDeviceResourceVideoEvent(bean);
				EventBus.getDefault().post(roadlenDeviceResourceVideoEvent);
			}

			@Override
			public void InterruptNet(String message) {
			}

			@Override
			public void uiFinish(OFNetMessage baseBean) {
			}

			@Override
			public void uiError(OFNetMessage baseBean) {

			}

			@Override
			public void uiFailure(OFNetMessage baseBean) {
			}

		}, ofNetMessage, null);
	}

	/**
	 * Clears every menu highlight because a text entry, not a list item, now fills the container.
	 */
	private void setListNoBackageGround() {
		for (int temp = 0; temp < datas.size(); temp++) {
			datas.get(temp).isSelect = 0;
		}
		selectItemInfoAdapter.notifyDataSetChanged();
	}

	/**
	 * Pads to two digits so the month matches the map keys: 7 gives "07", 12 stays "12".
	 */
	private String formatNum(int num) {
		String str = "";
		str = String.format("%02d", num);
		return str;
	}

	@Override
	public void actionCarItem(CarInfo carInfo) {

	}

	/**
	 * Unregistering stops car-change events from reaching this activity once it is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

}

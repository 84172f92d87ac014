/*
 * Drives a home screen that shows a chosen car's weather, wash index, driving restriction,
 * condition score, price assessment and driving-habit score, above a looping carousel of news
 * slides, and sends taps on its tiles to other screens. onCreate and onActivityCreated set up
 * EventBus, the title and action bar, the bound views and broadcast receivers; initData then posts
 * the aggregated firstPageData request and the carousel news request. Every network reply arrives
 * in uiSuccess, uiError or uiFailure, which dispatch on msg.threadName. When a section is missing
 * from the aggregate, a separate request is posted for it. Shared state (curCarInfo, examScore,
 * examResultType, currentNewInfoList, detail, currentCityId) links the replies, the click handlers
 * and the EventBus handlers, and the views bound in initAttribute must exist before any reply is
 * rendered.
 */
package com.tordalia.app.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.AvailableObjListBean;
import com.tordalia.app.bean.CheckDrivingBehaviorCondBean;
import com.tordalia.app.bean.CityTreeByCurrentCityBean;
import com.tordalia.app.bean.CmsHomePage4ztBean;
import com.tordalia.app.bean.FirstPageDataBean;
import com.tordalia.app.bean.GetLastVehicleExamV1Bean;
import com.tordalia.app.bean.GetLastVehiclePriceAssessBean;
import com.tordalia.app.bean.GetPointAndTaskNumberBean;
import com.tordalia.app.bean.GetVehServiceUrlConfigBean;
import com.tordalia.app.bean.GetVehicleDrivingBehaviorScoreBean;
import com.tordalia.app.bean.GetVehicleRestBean;
import com.tordalia.app.bean.GetWeatherAndWashIndexBean;
import com.tordalia.app.bean.IsSupportServiceBean;
import com.tordalia.app.bean.SerContactOutOfDateBean;
import com.tordalia.app.bean.VehiclePropertyBean;
import com.tordalia.app.event.UpdateBandEvent;
import com.tordalia.app.event.UpdateDetectionEvent;
import com.tordalia.app.manager.LocManager;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.pref.InitPrefenrence;
import com.tordalia.app.pref.NavigatePrefenrence;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ui.activity.ActivityInfoDetailsActivity;
import com.tordalia.app.ui.activity.CarHabitActivity;
import com.tordalia.app.ui.activity.CitiesActivity;
import com.tordalia.app.ui.activity.DailyVehiclePriceActivity;
import com.tordalia.app.ui.activity.DetectionActivity;
import com.tordalia.app.ui.activity.DrivingRoutePlanactivity;
import com.tordalia.app.ui.activity.MainTabActivity;
import com.tordalia.app.ui.activity.NewLoginActivity;
import com.tordalia.app.ui.activity.PaymentPackageListActivity;
import com.tordalia.app.ui.activity.RescueOrdersActivity;
import com.tordalia.app.ui.activity.ServiceShopActivity;
import com.tordalia.app.ui.activity.ServiceUrlActivity;
import com.tordalia.app.ui.activity.TrafficPeccancyActivity;
import com.tordalia.app.ui.activity.TrafficPeccancyHistoryActivity;
import com.tordalia.app.ui.activity.VehiclePKActivity;
import com.tordalia.app.ui.activity.shake.ShakeNaviActivity;
import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.app.ui.view.TouchView;
import com.tordalia.app.ui.view.waveview.WaveHelper;
import com.tordalia.app.ui.view.waveview.WaveView;
import com.tordalia.app.ui.widget.LoopCirclePageIndicator;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.app.utils.CheckUtil;
import com.tordalia.app.utils.DrawableHelp;
import com.tordalia.app.utils.Utils;
import com.tordalia.app.utils.easypermissions.AfterPermissionGranted;
import com.tordalia.app.utils.easypermissions.AppSettingsDialog;
import com.tordalia.app.utils.easypermissions.EasyPermissions;
import com.tordalia.client.data.ChatConfiguration;
import com.tordalia.client.data.ChatProvider;
import com.tordalia.client.ui.tab.CarNetMainActivity;
import com.tordalia.myyAggregation.app.ModuleManager;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.event.UpdateCarChangeEvent;
import com.tordalia.oxygen.event.UpdateCarInfoFirstEvent;
import com.tordalia.oxygen.interf.IActionBarCarItem;
import com.tordalia.oxygen.interf.IActionCarBtn;
import com.tordalia.oxygen.util.Logs;
import com.tordalia.oxygen.util.OFJsonUtil;
import com.tordalia.oxygen.widget.OFAlertDialog;
import com.tordalia.oxygen.xthird.slidingpanel.BounceInterpolator;
import com.tordalia.oxygen.xthird.slidingpanel.EasingType;
import com.tordalia.oxygen.xthird.slidingpanel.SlidingPanel;
import com.tordalia.oxygen.xthird.slidingpanel.SlidingPanel.OnPanelListener;
import com.tordalia.roadlens.fragment.RoadLensHomeFragment;
import com.tordalia.vhr.bean.QueryHisVehiclesBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import evvirel.commons.ui.dialog.DialogManager;

/**
 * Acts as the action bar's car picker callback (actionCarItem), as the click listener of
 * touchView, and as the EasyPermissions callback for the camera request.
 */
@Deprecated
@SuppressLint("NewApi")
public class HomePageFragment extends BaseFragment implements IActionBarCarItem, IActionCarBtn, OnClickListener, EasyPermissions.PermissionCallbacks {

	// 波动view
	private TouchView touchView;
	/**
	 * Animated fill gauges. Each new result builds a fresh WaveHelper over the view, and
	 * onDestroyView cancels the helpers.
	 */
	WaveView circle_progressview, car_price_progressview;
	private WaveView habit_progressview;
	private static final int RC_CAMERA = 0;
	/**
	 * Request code for the app settings screen. onActivityResult calls rcCamera when that screen
	 * returns with it.
	 */
	private static final int RC_SETTINGS_CAMERA = 125;
	/**
	 * Request code that ViewFragment uses when it opens the Wi-Fi settings screen.
	 */
	private static final int REQUESTCODE_WIFI_FRAGMENT = 9009;
	/**
	 * Scrolls the carousel on a timer. It starts in onResume and at the end of initPicture, and
	 * stops in onPause.
	 */
	LoopCirclePageIndicator mPagerIndicator;
	ViewPager mViewPager;
	HomeImagePager mAdapter;
	/**
	 * Assigned only in initData. parseMyCar reads defaultPrivObjId from it, so initData must run
	 * first.
	 */
	UserPrefenrence mPres;
	/**
	 * Activity-level overlay that swallows touches. It is visible only while the sliding panel is
	 * open.
	 */
	View hideView;
	TextView vCarInfoMainTain;
	private TextView carPriceMaintain, habitScore;
	private TextView habitScoreNote;
	private RelativeLayout detection, assess, HomeTask;
	TextView txt_errorpager;
	private RelativeLayout habit;
	/**
	 * City tree from the "cityList" reply. It stays null until that reply arrives, and it is
	 * passed to CitiesActivity and searched by getIdFromName.
	 */
	public CityTreeByCurrentCityBean.Detail detail;
	/**
	 * llPre and llLater are shown one at a time, chosen by the stored isSupportGuiZhouService flag
	 * ("1" shows llLater).
	 */
	private LinearLayout llPre, llLater, llPolice, llInsurance;

	@Override
	public void onClick(View v) {
		// The demo account is kept out of rescue orders. Its dialog sends the user to login and
		// finishes the host activity.
		if (!"demo".equalsIgnoreCase(mConfig.userName)) {
			Intent intent = new Intent(getActivity(), RescueOrdersActivity.class);
			startActivity(intent);
		} else {
			OFAlertDialog dialog = new OFAlertDialog(getActivity());
			dialog.setTitles(R.string.notice);
			dialog.setMessage(getString(R.string.please_register_your_own_account_number));
			dialog.setPositiveButtonListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), NewLoginActivity.class);
					startActivity(intent);
					getActivity().finish();
				}
			});
			dialog.show();
		}

	}

	/**
	 * Re-requests the price assessment of the current car each time the assessment broadcast
	 * arrives.
	 */
	private class RereshMyCarsAssessReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Logs.d(TAG, "onReceive RereshMyCarsAssessReciver----");
			getLastVehiclePriceAssess();
		}

	}

	/**
	 * Unregisters any earlier instance before registering a new one, so running onActivityCreated
	 * again does not leave two receivers on the same action. onDestroy unregisters the last one.
	 */
	private void registerAssessReciver() {
		if (mRereshCarsAssessReceiver == null) {
			mRereshCarsAssessReceiver = new RereshMyCarsAssessReciver();
		} else {
			getActivity().unregisterReceiver(mRereshCarsAssessReceiver);
			mRereshCarsAssessReceiver = new RereshMyCarsAssessReciver();
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.tordalia.carassess.receiver");// 爱车评估
		getActivity().registerReceiver(mRereshCarsAssessReceiver, intentFilter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must be built before anything reads mConfig.userName: the click handlers, initPicture
		// and isShowIMcount all compare it with "demo" or use it in a query.
		mConfig = new ChatConfiguration(PreferenceManager.getDefaultSharedPreferences(getActivity()));
		// Registers the onEventMainThread handlers. They stay active until onDestroy unregisters
		// them.
		EventBus.getDefault().register(this);
		// Fired once per fragment creation. uiSuccess only casts its reply.
		getPointAndTaskNumber();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.main_homepage, null);
	}

	/**
	 * Order matters: initPrepareParam sets the title and action bar and starts the city list
	 * request, and initAttribute binds the views that later callbacks write to. Receivers are
	 * registered last, once those views exist.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initPrepareParam();
		initAttribute();
		registerReciver();
		registerAssessReciver();
		// Replaces any earlier connectivity receiver so repeated calls do not register it twice.
		// Each connectivity change re-requests the carousel news through getNews.
		if (mBroadcastReceiver != null) {
			getActivity().unregisterReceiver(mBroadcastReceiver);
		}
		mBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				getNews();
			}
		};
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_CONNECTIVITY_CHANG);
		getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
	}

	/**
	 * 更新检测得分
	 */
	public void onEventMainThread(UpdateDetectionEvent event) {
		// Empty scores are ignored. "--" draws an empty gauge, and any other value is parsed as an
		// int (for example "87" fills to 87). A non-numeric value other than "--" makes
		// Integer.valueOf throw NumberFormatException.
		if (!AndroidUtils.isStringEmpty(event.scoreValue)) {
			examScore = event.scoreValue;
			vCarConditionSroce.setText(examScore);
			if ("--".equals(examScore) || examScore == null) {
				circle_progressviewHelper = new WaveHelper(circle_progressview, 0);
				circle_progressviewHelper.start();
			} else {
				circle_progressviewHelper = new WaveHelper(circle_progressview, Integer.valueOf(examScore));
				circle_progressviewHelper.start();
			}
		}
	}

	/**
	 * Refreshes the action bar car controls and reloads curCarInfo from the application's default
	 * car. The server calls and screen reloads run only when the event marks the car as changed.
	 */
	public void onEventMainThread(UpdateCarInfoFirstEvent event) {
		mActionBar.setCarBtnIcon();
		mActionBar.showCar(this);
		mActionBar.setBarCar(HomePageFragment.this);
		curCarInfo = MyApplication.getDefaultCar();
		if (Boolean.valueOf(event.isCarHasChange)) {
			// Tells the server which car is now the default, using the id stored in preferences.
			String setDefaultServiceObjstr = PackagePostData.setDefaultServiceObj(MyApplication.getPref().defaultPrivObjId);
			netPost("setDefaultServiceObj", setDefaultServiceObjstr, OFBaseBean.class);
			if (curCarInfo != null) {
				checkService();
			}
			// The progress HUD is tagged with the same name as the exam request sent on the next
			// line.
			showProgressHUD("", "getLastVehicleExamV1");
			getLastVehicleExam();
			// Re-requests every per-car section, plus the carousel, whose slides depend on the
			// car's brand and recorder binding.
			getLastVehiclePriceAssess();
			getBehaviorScore();
			getNews();
		}
	}

	public void onEventMainThread(UpdateBandEvent event) {
		// Rebuilds the carousel from the cached server list, so the device-connection slide can
		// appear or disappear without a new request.
		initPicture(currentNewInfoList);
	}

	/**
	 * The car that every per-car request reads. When it is null, those requests return without
	 * posting.
	 */
	public CarInfo curCarInfo;

	// ActionBar
	@Override
	public void actionCarItem(CarInfo carinfo) {
		// Called when a car is picked from the action bar. The picked car becomes current, and its
		// contract expiry is checked.
		curCarInfo = carinfo;
		isSerContactOutOfDate();
	}

	/**
	 * Skipped when there is no car id. A reply with isOut "1" opens the renewal dialog from
	 * getSerContactOutOfDate.
	 */
	private void isSerContactOutOfDate() {
		String carID = curCarInfo == null ? "" : curCarInfo.objId;
		if (TextUtils.isEmpty(carID)) {
			return;
		}
		String condition = PackagePostData.isSerContactOutOfDate(carID);
		netPost("isSerContactOutOfDate", condition, SerContactOutOfDateBean.class);
	}

	/**
	 * Sends an empty car id when there is no default car. The reply decides between opening
	 * CarHabitActivity and showing a dialog or toast.
	 */
	private void checkDrivingBehaviorCond() {
		String carId = MyApplication.getDefaultCar() != null ? (MyApplication.getDefaultCar().objId) : "";
		String condition = PackagePostData.checkDrivingBehaviorCond(MyApplication.getPref().userId, carId);
		showProgressHUD("", "checkDrivingBehaviorCond");
		netPost("checkDrivingBehaviorCond", condition, CheckDrivingBehaviorCondBean.class);
	}

	private void getPointAndTaskNumber() {
		String condition = PackagePostData.getPointAndTaskNumber();
		showProgressHUD("", "getPointAndTaskNumber");
		netPost("getPointAndTaskNumber", condition, GetPointAndTaskNumberBean.class);
	}

	/**
	 * Both badges are recounted because messages may arrive while the fragment is paused. The chat
	 * observer registered here is removed in onPause, and the sliding panel is closed without
	 * animation on every resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		isShowMessageCount();
		isShowIMcount();
		getActivity().getContentResolver().registerContentObserver(ChatProvider.CONTENT_URI, true, this.mChatObserver);
		mSlidingPanel.setOpen(false, false);
		// 自动滚动pager
		mPagerIndicator.startPagerTask();
	}

	/**
	 * Undoes the two registrations made in onResume, so the observer and the pager timer run only
	 * while the fragment is resumed.
	 */
	public void onPause() {
		super.onPause();
		getActivity().getContentResolver().unregisterContentObserver(this.mChatObserver);
		mPagerIndicator.stopPagerTask();
	}

	/**
	 * Undoes the EventBus registration from onCreate and the three receivers registered in
	 * onActivityCreated.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (mMsgReciver != null) {
			getActivity().unregisterReceiver(mMsgReciver);
			mMsgReciver = null;
		}

		if (mRereshCarsAssessReceiver != null) {
			getActivity().unregisterReceiver(mRereshCarsAssessReceiver);
			mRereshCarsAssessReceiver = null;
		}

		if (mBroadcastReceiver != null) {
			getActivity().unregisterReceiver(mBroadcastReceiver);
		}
	}

	/**
	 * Recounts the message badge each time the message broadcast arrives.
	 */
	private class MyMsgReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Logs.d(TAG, "onReceive isShowMessageCount----");
			isShowMessageCount();
		}

	}

	/**
	 * Drops any earlier receiver before registering, for the same reason as registerAssessReciver.
	 */
	private void registerReciver() {
		if (mMsgReciver != null) {
			getActivity().unregisterReceiver(mMsgReciver);
			mMsgReciver = null;
		}
		mMsgReciver = new MyMsgReciver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.tordalia.msg.receiver");
		getActivity().registerReceiver(mMsgReciver, intentFilter);
	}

	/**
	 * Badge text rule: 7 shows "7", 100 or more shows "99+", and 0 or less hides the badge.
	 */
	private void isShowMessageCount() {
		int num = MyApplication.getMessageAllCount();
		if (num > 0) {
			btn_message_count.setVisibility(View.VISIBLE);
			String Count = "";
			if (num >= 100) {
				Count = "99+";
			} else {
				// Appending the int to the empty string turns it into its decimal text.
				Count = Count + num;
			}
			btn_message_count.setText(Count);

		} else {
			btn_message_count.setVisibility(View.GONE);
		}
	}

	/**
	 * Counts the current user's incoming unread chat rows. The count(pid) projection yields a
	 * single row, so moveToFirst followed by getInt(0) reads the total.
	 */
	private void isShowIMcount() {
		String q = "user = ? AND from_me = 0 AND read = 0";
		Cursor cursor = getActivity().getContentResolver().query(ChatProvider.CONTENT_URI, new String[] { "count(pid)" }, q, new String[] { String.valueOf(mConfig.userName) }, null);
		cursor.moveToFirst();
		int unreadCount = cursor.getInt(0);
		cursor.close();

		// Uses the same "99+" cap as the message badge.
		if (unreadCount > 0) {
			btn_im_count.setVisibility(View.VISIBLE);
			String Count = "";
			if (unreadCount >= 100) {
				Count = "99+";
			} else {
				Count = Count + unreadCount;
			}
			btn_im_count.setText(Count);

		} else {
			btn_im_count.setVisibility(View.GONE);
		}
	}

	/**
	 * currentCity comes from location at setup. currentCityId stays empty until the city tree
	 * reply resolves it, and getVehicleRest sends it.
	 */
	String currentCity;
	String currentCityId;

	/**
	 * Sets the title to the located city, or to a prompt when none is known, and starts the city
	 * list request.
	 */
	private void initPrepareParam() {
		currentCity = LocManager.getInstance().getCityName();
		if (CheckUtil.isStringEmpty(currentCity)) {
			setTitles(getString(R.string.select_city_msg));
		} else {
			setTitles(currentCity);
		}

		// Posts the city list request only when a city name is known.
		getStorelist();

		TextView tv = getTitlesView();
		// setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
		// intrinsic size first. The arrow goes in the right slot, and the other three slots keep
		// their drawables.
		Drawable drawable = getResources().getDrawable(R.drawable.btn_down);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		tv.setCompoundDrawables(tv.getCompoundDrawables()[0], tv.getCompoundDrawables()[1], drawable, tv.getCompoundDrawables()[3]);
		tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// detail can still be null here if the city list reply has not arrived.
				intent.putExtra("citiesDetail", detail);
				intent.setClass(getActivity(), CitiesActivity.class);
				// Request code 0 is matched in onActivityResult together with result code 1999.
				startActivityForResult(intent, 0);
			}
		});
		// Example: a stored task started five hours ago exceeds the four-hour limit (14,400,000
		// ms), so it is closed on the server and shake navigation opens. A task started one hour
		// ago reopens the route plan. With a taskId but an empty startTime, no screen opens.
		mActionBar.setRefreshBtn(R.drawable.cxz_common_navi_button_shakes, new OnClickListener() {

			@Override
			public void onClick(View v) {
				String taskId = MyApplication.getNavPref().taskId;
				if (!"".equals(taskId) && taskId != null) {
					String startTime = MyApplication.getNavPref().startTime;
					if (!"".equals(startTime) && startTime != null) {
						long mStartTime = Long.parseLong(MyApplication.getNavPref().startTime);
						long mCurrentTime = System.currentTimeMillis();
						long durationTime = mCurrentTime - mStartTime;
						long pref = 1000 * 60 * 60 * 4;
						// A stored start time of 0 never counts as expired and always leads to the
						// route plan.
						if (durationTime > pref && mStartTime != 0) {
							showProgressHUD(null, "closeNavigateTask");
							netPost("closeNavigateTask", PackagePostData.closeNavigateTask(taskId), OFBaseBean.class);
							Intent intent = new Intent(getActivity(), ShakeNaviActivity.class);
							startActivity(intent);
						} else {
							Intent intent = new Intent(getActivity(), DrivingRoutePlanactivity.class);
							startActivity(intent);
						}
					}
				} else {
					Intent intent = new Intent(getActivity(), ShakeNaviActivity.class);
					startActivity(intent);
				}
				MobclickAgent.onEvent(getActivity(), "eventid_shakenavi", "GoShakeNavi");
			}
		});
		// Non-demo users go through the camera permission check before the scanner opens.
		mActionBar.setRightImageBtn(R.drawable.ic_scan, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!"demo".equalsIgnoreCase(mConfig.userName)) {
					rcCamera();
				} else {
					OFAlertDialog dialog = new OFAlertDialog(getActivity());
					dialog.setTitles(R.string.notice);
					dialog.setMessage(getString(R.string.please_register_your_own_account_number));
					dialog.setPositiveButtonListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getActivity(), NewLoginActivity.class);
							startActivity(intent);
							getActivity().finish();
						}
					});
					dialog.show();
				}

				MobclickAgent.onEvent(getActivity(), "eventid_scan");
			}
		});
		mActionBar.getLeftView().setVisibility(View.INVISIBLE);
		mActionBar.showCar(this);
		
		// Stores the screen size in pixels in static fields on MyApplication for use elsewhere.
		DisplayMetrics dm = new DisplayMetrics(); 
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		MyApplication.screenHeight = dm.heightPixels;
		MyApplication.screenWidth = dm.widthPixels;
	}
	
	/**
	 * The host must be a MainTabActivity, because the cast fails for any other host.
	 */
	private void toScanActivity(){
		((MainTabActivity) getActivity()).startCaptureActivity();
	}

	@AfterPermissionGranted(RC_CAMERA)
	public void rcCamera() {
		// Without the permission it is requested under RC_CAMERA. A grant then leads to the scan
		// screen through the @AfterPermissionGranted hook.
		if (EasyPermissions.hasPermissions(getActivity(), mPermissions)) {
			// Have permission, do the thing!
			toScanActivity();
		} else {
			// Request one permission
			EasyPermissions.requestPermissions(this, getString(R.string.camera_on),
					RC_CAMERA, mPermissions);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Forward results to EasyPermissions
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		// RC_CAMERA grants reach the scan screen through the @AfterPermissionGranted hook.
		if (requestCode != RC_CAMERA) {
			toScanActivity();
		}
	}

	/**
	 * The settings dialog appears only when a permission is permanently denied. An ordinary denial
	 * does nothing, and the dialog's cancel button does nothing either.
	 */
	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
			String rationale = getString(R.string.camera_on);
			new AppSettingsDialog.Builder(this, rationale)
					.setTitle(getString(R.string.setting))
					.setPositiveButton(getString(R.string.setting))
					.setNegativeButton(getString(com.tordalia.vhr.R.string.cancel),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							})
					.setRequestCode(RC_SETTINGS_CAMERA)
					.build()
					.show();
		}
	}

	/**
	 * Needs getView(), so it must run after onCreateView. It binds every view that the reply
	 * handlers later write to.
	 */
	private void initAttribute() {
		txt_washcar = (TextView) getView().findViewById(R.id.main_wash_car_text);
		txt_rectcar = (TextView) getView().findViewById(R.id.main_highway_condition_text);
		txt_today_weather = (TextView) getView().findViewById(R.id.main_weather_text);
		imagetoday = (ImageView) getView().findViewById(R.id.main_weather_icon);
		vMainWashCarIcon = (ImageView) getView().findViewById(R.id.main_wash_car_icon);
		vMainHighwayConditionIcon = (ImageView) getView().findViewById(R.id.main_highway_condition_icon);
		vCarConditionSroce = (TextView) getView().findViewById(R.id.main_car_score);
		vCarVehiclePriceAssess = (TextView) getView().findViewById(R.id.main_car_price);
		carPriceMaintain = (TextView) findView(R.id.car_price_maintain);
		hideView = getActivity().findViewById(R.id.hideview);
		// Returning true consumes every touch, so while the overlay is visible the content
		// underneath receives none.
		hideView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		mSlidingPanel = (SlidingPanel) getView().findViewById(R.id.slidingPanel);
		mSlidingPanel.setInterpolator(new BounceInterpolator(EasingType.Type.OUT));
		mSlidingPanel.setOnPanelListener(new OnPanelListener() {

			@Override
			public void onPanelOpened(SlidingPanel panel) {
				hideView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPanelClosed(SlidingPanel panel) {
				hideView.setVisibility(View.GONE);
			}
		});

		mViewPager = (ViewPager) findView(R.id.zinfopager);
		mAdapter = new HomeImagePager(getActivity().getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
		txt_errorpager = (TextView) findView(R.id.txt_errorpager);
		mPagerIndicator = (LoopCirclePageIndicator) findView(R.id.indicator);
		mPagerIndicator.setViewPager(mViewPager);
		vCarInfoMainTain = (TextView) findView(R.id.car_info_maintain);
		// The interval is stored in seconds. The default "2" gives 2000 ms. A non-numeric stored
		// value makes parseLong throw NumberFormatException.
		String seconds = MyApplication.getInitPref().picShowInterval;
		if (TextUtils.isEmpty(seconds)) {
			seconds = DEFAULTTIME;
		}
		mPagerIndicator.setDelayTime(Long.parseLong(seconds) * 1000);
		detection = (RelativeLayout) findView(R.id.main_home_checking_car);
		detection.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The detection screen opens only when a private car list exists, the default car
				// is bound, and the last exam result type is "1". Each failed step shows its own
				// message.
				if (MyApplication.getPref().privateCars == null || "".equals(MyApplication.getPref().privateCars)) {
					((MainTabActivity) getActivity()).showSkipDialog(R.string.condition_index_notice_no_vehicle, false, null);
				} else {
					boolean isBind = MyApplication.getDefaultCar().isBinded();
					if (!isBind) {
						((MainTabActivity) getActivity()).showSkipDialog(R.string.condition_index_notice_no_bind_vehicle, false, null);
					} else {
						if ("1".equals(examResultType)) {
							Intent intent = new Intent(getActivity(), DetectionActivity.class);
							intent.putExtra("scoreValue", examScore);
							startActivity(intent);
						} else {
							Toast.makeText(getActivity(), getString(R.string.no_vehicle_data), Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});
		assess = (RelativeLayout) findView(R.id.main_home_assessing_car);
		assess.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With cars present, the vehicleProperty reply decides between the daily price
				// screen and a prompt for the missing registration time or mileage.
				if (MyApplication.getPref().privateCars == null || "".equals(MyApplication.getPref().privateCars)) {
					((MainTabActivity) getActivity()).showSkipDialog(R.string.notice_no_vehicle_assess, false, null);
				} else {
					getVehicleDetail();
				}
			}
		});
		habitScore = (TextView) findView(R.id.main_habit_score);
		habitScoreNote = (TextView) findView(R.id.main_habit_score_note);

		habit = (RelativeLayout) findView(R.id.main_home_car_habit);
		habit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tile's outcome depends entirely on the checkDrivingBehaviorCond reply.
				checkDrivingBehaviorCond();
			}
		});

		findView(R.id.main_relative_boxes).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!"demo".equalsIgnoreCase(mConfig.userName)) {
					Intent intent = new Intent(getActivity(), CarNetMainActivity.class);
					startActivity(intent);
				} else {
					showDemoDialog(getString(R.string.show_register_carnet));
				}
			}
		});
		touchView = (TouchView) findView(R.id.touchView);
		touchView.setOnClickListener(this);
		// Passes the user id into ModuleManager. The demo account gets a login prompt instead.
		myy_btn = (ImageButton) findView(com.tordalia.vhr.R.id.myy_btn);
		myy_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!"demo".equalsIgnoreCase(mConfig.userName)) {
					ModuleManager.inModule(getActivity(), MyApplication.getPref().userId);
				} else {
					OFAlertDialog dialog = new OFAlertDialog(getActivity());
					dialog.setTitles(R.string.notice);
					dialog.setMessage(getString(R.string.register_your_account));
					dialog.setPositiveButtonListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getActivity(), NewLoginActivity.class);
							startActivity(intent);
							getActivity().finish();
						}
					});
					dialog.show();
				}
			}
		});
		btn_message_count = (Button) findView(R.id.main_message_count);
		btn_im_count = (Button) findView(R.id.main_im_message_count);
		circle_progressview = (WaveView) findView(R.id.circle_progressview);
		car_price_progressview = (WaveView) findView(R.id.car_price_progressview);
		habit_progressview = (WaveView) findView(R.id.habit_progressview);
		
		HomeTask = (RelativeLayout) findView(R.id.homepage_task_layout);
		service_shop = (LinearLayout) findView(R.id.service_shop);
		service_shop.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(), ServiceShopActivity.class);
				startActivity(intent);
			}
		});
		
		HomeTask.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The queryHisVehicles reply chooses between the history screen for a saved car
				// and the traffic query screen.
				if (!"demo".equalsIgnoreCase(mConfig.userName)) {
					String q3 = PackagePostData.queryHisVehicles();
					netPost("queryHisVehicles", q3, QueryHisVehiclesBean.class);
				} else {
					showDemoDialog(getString(R.string.show_car_register_carnet));
				}
			}
		});
		llPre = (LinearLayout) findView(R.id.ll_pre);
		llLater = (LinearLayout) findView(R.id.ll_later);
		llPolice = (LinearLayout) findView(R.id.ll_police);
		llInsurance = (LinearLayout) findView(R.id.ll_insurance);
		// serviceName is stored before the request, because the getVehServiceUrlConfig reply reads
		// it as the title of the page it opens.
		llPolice.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String defaultCar = "";
				if (MyApplication.getDefaultCar() == null) {
					defaultCar = "";
				} else if (MyApplication.getDefaultCar().objId == null) {
					defaultCar = "";
				} else {
					defaultCar = MyApplication.getDefaultCar().objId;
				}

				serviceName = getString(R.string.police_service);
				// "101" is the service type this tile sends; the insurance tile sends "102".
				String q2 = PackagePostData.getVehServiceUrlConfig(defaultCar, "101");
				netPost("getVehServiceUrlConfig", q2, GetVehServiceUrlConfigBean.class);
			}
		});
		llInsurance.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String defaultCar = "";
				if (MyApplication.getDefaultCar() == null) {
					defaultCar = "";
				} else if (MyApplication.getDefaultCar().objId == null) {
					defaultCar = "";
				} else {
					defaultCar = MyApplication.getDefaultCar().objId;
				}

				serviceName = getString(R.string.insurance_service);
				String q2 = PackagePostData.getVehServiceUrlConfig(defaultCar, "102");
				netPost("getVehServiceUrlConfig", q2, GetVehServiceUrlConfigBean.class);
			}
		});
		// Shows the rows that match the last stored flag until the fresh isSupportGuiZhouService
		// reply arrives.
		String isSupport = InitPrefenrence.getSharedPreferences(getActivity()).getString("isSupportGuiZhouService", "");
		if (isSupport.equals("1")) {
			llLater.setVisibility(View.VISIBLE);
			llPre.setVisibility(View.GONE);
		} else {
			llLater.setVisibility(View.GONE);
			llPre.setVisibility(View.VISIBLE);
		}
		setButtonForce();
	}

	/**
	 * Reloads preferences and the default car, then posts the requests only while the fragment is
	 * attached. The city name prefers the located city and falls back to the stored one.
	 */
	public void initData(boolean isNeedChcekService) {
		mPres = MyApplication.getPref();
		curCarInfo = MyApplication.getDefaultCar();
		if (isAdded()) {
			if (curCarInfo != null && isNeedChcekService) {
				checkService();
			}
			mCityName = TextUtils.isEmpty(LocManager.getInstance().getCityName()) ? mPres.cityName : LocManager.getInstance().getCityName();
			firstPageData();
			getNews();
		}

	}

	/**
	 * The caller must ensure curCarInfo is non-null. The dialog shows only for a bound car whose
	 * contractOverdue is "1".
	 */
	private void checkService() {
		if (curCarInfo.isBinded() && "1".equals(curCarInfo.contractOverdue)) {
			((MainTabActivity) getActivity()).showSerContactOutofdateDialog();
		}
	}

	/**
	 * Shared login prompt for the demo account. Its positive button opens login and finishes the
	 * host activity.
	 */
	private void showDemoDialog(String msg) {
		OFAlertDialog dialog = new OFAlertDialog(getActivity());
		dialog.setTitles(R.string.notice);
		dialog.setMessage(msg);
		dialog.setPositiveButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), NewLoginActivity.class);
				startActivity(intent);
				getActivity().finish();
			}
		});
		dialog.show();
	}

	/**
	 * Gives the two SOS buttons a normal drawable and a shared highlighted drawable.
	 */
	private void setButtonForce() {
		DrawableHelp.getInstance(getActivity()).setHomeMenuBackground(getView().findViewById(R.id.cxz_sos_button_help), R.drawable.cxz_sos_button_help, R.drawable.cxz_sos_button_hl);
		DrawableHelp.getInstance(getActivity()).setHomeMenuBackground(getView().findViewById(R.id.cxz_sos_button_insurance), R.drawable.cxz_sos_button_insurance, R.drawable.cxz_sos_button_hl);
	}

	private void setWeatherValues(FirstPageDataBean.GetWeatherAndWashIndex bean) {

		// The server's weather code goes through getWeatherImageNameHL. An unparsable code yields
		// the transparent colour resource.
		imagetoday.setImageResource(getWeatherImageNameHL(bean.today.img));
		txt_today_weather.setText(bean.today.temp);
		txt_washcar.setText(bean.today.washIndex);
		vMainWashCarIcon.setImageResource(R.drawable.cxz_home_icon_car_wash);
	}

	private void setRectVaules(FirstPageDataBean.GetVehicleRest bean) {
		vMainHighwayConditionIcon.setImageResource(R.drawable.cxz_home_icon_limit_line);
		txt_rectcar.setText(bean.restLicense);
	}

	/**
	 * A score of "--" or empty draws an empty gauge and replaces the server's note with the
	 * no-data text. Otherwise the score is parsed as an int, so "76" fills to 76.
	 */
	private void setDrivingHabitScore(GetVehicleDrivingBehaviorScoreBean mResponsebean) {
		habitScore.setText(mResponsebean.detail.score);
		habitScoreNote.setText(mResponsebean.detail.scoreNote);
		if (("--".equals(mResponsebean.detail.score)) || (TextUtils.isEmpty(mResponsebean.detail.score))) {
			habit_progressviewHelper = new WaveHelper(habit_progressview, 0);
			habit_progressviewHelper.start();
			habitScore.setText("--");
			habitScoreNote.setText(getString(R.string.news_nodata));
		} else {
			habit_progressviewHelper = new WaveHelper(habit_progressview, Integer.parseInt(mResponsebean.detail.score));
			habit_progressviewHelper.start();
		}
	}

	/**
	 * Same rule as setDrivingHabitScore, applied to the habit section of the firstPageData reply.
	 */
	private void setHabitScore(FirstPageDataBean.GetVehicleDrivingBehaviorScore score) {
		habitScore.setText(score.score);
		habitScoreNote.setText(score.scoreNote);
		if (("--".equals(score.score)) || (TextUtils.isEmpty(score.score))) {
			habit_progressviewHelper = new WaveHelper(habit_progressview, 0);
			habit_progressviewHelper.start();
			habitScore.setText("--");
			habitScoreNote.setText(getString(R.string.news_nodata));
		} else {
			habit_progressviewHelper = new WaveHelper(habit_progressview, Integer.parseInt(score.score));
			habit_progressviewHelper.start();
		}
	}
	
	/**
	 * Result type "1" shows the server score. A "--" score in that case leaves the gauge
	 * untouched. Any other type shows NODATA and an empty gauge. The score and type are then
	 * stored under the task_ keys.
	 */
	private void setConditionValues(FirstPageDataBean.GetLastVehicleExamV1 exam) {

		examResultType = exam.examResultType;
		if ("1".equals(examResultType)) {
			vCarConditionSroce.setText(exam.examScore);
			
			examScore = exam.examScore;
			if (!"--".equals(exam.examScore)) {
				circle_progressviewHelper = new WaveHelper(circle_progressview, Integer.valueOf(exam.examScore));
				circle_progressviewHelper.start();
			}
		} else {
			vCarConditionSroce.setText(NODATA);
			examScore = NODATA;
			circle_progressviewHelper = new WaveHelper(circle_progressview, 0);
			circle_progressviewHelper.start();
		}

		// The views above are already updated; this only stops the preference write and carbon
		// text when the fragment is detached.
		if (getActivity() == null) {
			return;
		}

		Editor editor = UserPrefenrence.getSharedPreferences(getActivity()).edit();
		editor.putString("task_examScore", examScore);
		editor.putString("task_examResultType", examResultType);
		editor.commit();
		String montrainCarb = "";
		// An empty carbon emission value is shown with the "- -" placeholder in the same format
		// string.
		if (!TextUtils.isEmpty(exam.carbonEmission))
		{
			montrainCarb += getString(R.string.carbonEmission, exam.carbonEmission);
		} else {
			montrainCarb += getString(R.string.carbonEmission, "- -");
		}
		vCarInfoMainTain.setText(montrainCarb);
		
	}
	
	/**
	 * Returns early when detached or finishing, because the text size lookups need getResources().
	 */
	private void setVehiclePriceAssess(FirstPageDataBean.GetLastVehiclePriceAssess bean) {
		if ((getActivity() == null) || (getActivity().isFinishing()) || (!isAdded())){
			return;
		}
		if ((bean.lastPriceAssess != null) && (!"".equals(bean.lastPriceAssess))){
			// Text size shrinks with length: up to 2 characters uses the score size, 3 to 4 uses
			// size one, 5 uses size two, and 6 or more uses size three. Unit 0 is
			// TypedValue.COMPLEX_UNIT_PX, so the dimension's pixel value is applied directly.
			if (bean.lastPriceAssess.length() <= 2) {
				vCarVehiclePriceAssess.setTextSize(0, getResources().getDimension(com.tordalia.vhr.R.dimen.main_car_score_dimen));
				vCarVehiclePriceAssess.setText(bean.lastPriceAssess);
			} else if ((bean.lastPriceAssess.length() >= 3) && (bean.lastPriceAssess.length() <= 4)) {
				vCarVehiclePriceAssess.setTextSize(0, getResources().getDimension(R.dimen.main_car_price_dimen_one));
				vCarVehiclePriceAssess.setText(bean.lastPriceAssess);
			} else if (bean.lastPriceAssess.length() == 5) {
				vCarVehiclePriceAssess.setTextSize(0, getResources().getDimension(R.dimen.main_car_price_dimen_two));
				vCarVehiclePriceAssess.setText(bean.lastPriceAssess);
			} else if (bean.lastPriceAssess.length() > 5) {
				vCarVehiclePriceAssess.setTextSize(0, getResources().getDimension(R.dimen.main_car_price_dimen_three));
				if (bean.lastPriceAssess.length() == 6) {
					vCarVehiclePriceAssess.setText(bean.lastPriceAssess);
				} else if (bean.lastPriceAssess.length() > 6) {
					// Only the first six characters are shown, so "1234567" appears as "123456".
					vCarVehiclePriceAssess.setText(bean.lastPriceAssess.subSequence(0, 6));
				}
			}

		}
		if ((bean.star != null) && (!"".equals(bean.star))) {
			carPriceMaintain.setText(String.format(getResources().getString(R.string.home_car_price_maintain_value), bean.star));
			if (!bean.star.equals("--")) {
				// The cast applies before the multiplication: "4.5" becomes 4 and then 80, while
				// "5" becomes 100.
				car_price_progressviewHelper = new WaveHelper(car_price_progressview, (int) Double.parseDouble(bean.star) * 20);
				car_price_progressviewHelper.start();
			} else {
				car_price_progressviewHelper = new WaveHelper(car_price_progressview, 0);
				car_price_progressviewHelper.start();
			}

		} else {
			car_price_progressviewHelper = new WaveHelper(car_price_progressview, 0);
			car_price_progressviewHelper.start();
		}
	}

	/**
	 * Does nothing without a car id. The vehicleProperty reply is handled in uiSuccess.
	 */
	public void getVehicleDetail() {
		String vehObjId = curCarInfo == null ? "" : curCarInfo.objId;
		if (TextUtils.isEmpty(vehObjId)) {
			return;
		}
		String requestJson = PackagePostData.vehicleProperty(vehObjId);
		showProgressHUD("", "vehicleProperty");
		netPost("vehicleProperty", requestJson, VehiclePropertyBean.class);
	}

	/**
	 * The corp id is the default car's vspId, falling back to the stored operatorCorpId when there
	 * is no car or the value is empty. The auth id falls back to operatorDeptId in the same way.
	 * brandId comes from curCarInfo, not from the default car.
	 */
	private void getNews() {

		String operatorCorpId = "";
		if (MyApplication.getDefaultCar() == null) {
			operatorCorpId = MyApplication.getPref().operatorCorpId;
		} else {
			operatorCorpId = MyApplication.getDefaultCar().vspId;
		}
		if ("".equals(operatorCorpId)) {
			operatorCorpId = MyApplication.getPref().operatorCorpId;
		}

		String authIdOrDept = "";
		if (MyApplication.getDefaultCar() != null) {
			authIdOrDept = MyApplication.getDefaultCar().authId;
		} else {
			authIdOrDept = MyApplication.getPref().operatorDeptId;
		}
		if ("".equals(authIdOrDept)) {
			authIdOrDept = MyApplication.getPref().operatorDeptId;
		}
		String brandId = curCarInfo != null ? curCarInfo.brandId : "";
		String defaultObj = MyApplication.getDefaultCar() != null ? MyApplication.getDefaultCar().objId : "";
		String cmsHomePage4ztStr =	PackagePostData.cmsCarouselFigureV1(operatorCorpId, authIdOrDept, brandId, defaultObj);

		// The request is built with cmsCarouselFigureV1 but posted under the name
		// "cmsHomePage4zt", which every reply handler matches.
		netPost("cmsHomePage4zt", cmsHomePage4ztStr, CmsHomePage4ztBean.class);
	}

	/**
	 * One aggregated request. Any section missing from its reply is fetched on its own by
	 * uiSuccess.
	 */
	private void firstPageData() {
		String carId = curCarInfo == null ? "" : curCarInfo.objId;
		String fpds = PackagePostData.firstPageData("", mCityName, MyApplication.getPref().userId, carId);
		netPost("firstPageData", fpds, FirstPageDataBean.class);
	}

	private void getWeatherAndWashIndex() {
		String pws = PackagePostData.getWeatherAndWashIndex("", mCityName);
		netPost("getWeatherAndWashIndex", pws, GetWeatherAndWashIndexBean.class);
	}

	/**
	 * Sends the city id resolved from the city tree when one is known, otherwise an empty id with
	 * the city name.
	 */
	private void getVehicleRest() {
		String pws = PackagePostData.getVehicleRest(TextUtils.isEmpty(currentCityId) ? "" : currentCityId, mCityName);
		netPost("getVehicleRest", pws, GetVehicleRestBean.class);
	}

	/**
	 * This and the next two fallbacks return without posting when there is no car id.
	 */
	private void getLastVehicleExam() {
		String carId = curCarInfo == null ? "" : curCarInfo.objId;
		if (TextUtils.isEmpty(carId)) {
			return;
		}
		String condition = PackagePostData.getLastVehicleExamV1(carId);
		netPost("getLastVehicleExamV1", condition, GetLastVehicleExamV1Bean.class);
	}

	private void getLastVehiclePriceAssess() {
		String carId = curCarInfo == null ? "" : curCarInfo.objId;
		if (TextUtils.isEmpty(carId)) {
			return;
		}
		String condition = PackagePostData.getLastVehiclePriceAssess(carId);
		netPost("getLastVehiclePriceAssess", condition, GetLastVehiclePriceAssessBean.class);
	}

	private void getBehaviorScore() {
		String carId = curCarInfo == null ? "" : curCarInfo.objId;
		if (TextUtils.isEmpty(carId)) {
			return;
		}
		// Posted under the name "getVehicleUBIScore", which uiSuccess and uiError match.
		netPost("getVehicleUBIScore", PackagePostData.getVehicleDrivingBehaviorScore(carId, MyApplication.getPref().userId), GetVehicleDrivingBehaviorScoreBean.class);
	}

	/**
	 * Clears the stored car list, the default car and the action bar car, and resets the condition
	 * score to NODATA.
	 */
	private void setPreNoCars() {
		Editor editor = UserPrefenrence.getSharedPreferences(getActivity()).edit();
		editor.putString("mycars", "");
		editor.commit();
		mActionBar.showCar(null);
		curCarInfo = null;
		MyApplication.setDefaultCar(null);
		vCarConditionSroce.setText(NODATA);
	}

	/**
	 * With ids [A, B, C] and default B, B becomes current and index 1 is stored. If several
	 * entries share the id, the last one wins. With no match, curCarInfo keeps its previous value
	 * and index 0 is stored. An empty or null list falls back to setPreNoCars.
	 */
	public void parseMyCar(AvailableObjListBean bean) {
		ArrayList<CarInfo> carInfos = bean.detail.privateList;
		Editor editor = UserPrefenrence.getSharedPreferences(getActivity()).edit();
		if ((carInfos != null) && (carInfos.size() > 0)) {
			editor.putString("mycars", OFJsonUtil.getJsonFromObject(bean.detail.privateList));
			editor.commit();
			mActionBar.setCarBtnIcon();
			mActionBar.showCar(this);
			mActionBar.setBarCar(this);
			int defIndex = 0;
			if (TextUtils.isEmpty(mPres.defaultPrivObjId)) {
				curCarInfo = carInfos.get(0);
				defIndex = 0;
			} else {
				for (int i = 0, size = carInfos.size(); i < size; i++) {
					CarInfo info = carInfos.get(i);
					if (mPres.defaultPrivObjId.equals(info.objId)) {
						curCarInfo = info;
						defIndex = i;
					}
				}
			}
			MyApplication.setDefaultCar(curCarInfo);
			editor.putInt("defaultPrivIndex", defIndex);
			editor.commit();
		} else {
			setPreNoCars();
		}
	}

	/**
	 * The first chain is an if/else, so those names are exclusive. The later blocks are separate
	 * ifs, but each thread name matches only one branch, so each reply is handled once.
	 */
	@Override
	public void uiSuccess(OFNetMessage msg) {
		if ("firstPageData".equals(msg.threadName)) {
			FirstPageDataBean responsebean = (FirstPageDataBean) msg.responsebean;
			// Each of the five sections is either rendered from the aggregate reply or, when null,
			// requested separately and rendered by its own branch below.
			if (responsebean.detail.getWeatherAndWashIndex == null) {
				// 请求天气数据
				getWeatherAndWashIndex();
			} else {
				setWeatherValues(responsebean.detail.getWeatherAndWashIndex);
			}
			if (responsebean.detail.getVehicleRest == null) {
				getVehicleRest();
			} else {
				setRectVaules(responsebean.detail.getVehicleRest);
			}
			if (responsebean.detail.getLastVehicleExamV1 == null) {
				getLastVehicleExam();
			} else {
				setConditionValues(responsebean.detail.getLastVehicleExamV1);
			}
			if (responsebean.detail.getLastVehiclePriceAssess == null) {
				getLastVehiclePriceAssess();
			} else {
				setVehiclePriceAssess(responsebean.detail.getLastVehiclePriceAssess);
			}
			if (responsebean.detail.getVehicleDrivingBehaviorScore == null) {
				getBehaviorScore();
			} else {
				setHabitScore(responsebean.detail.getVehicleDrivingBehaviorScore);
			}

		} else if ("getWeatherAndWashIndex".equals(msg.threadName)) {
			GetWeatherAndWashIndexBean responsebean = (GetWeatherAndWashIndexBean) msg.responsebean;
			setWeatherValues(responsebean.detail);
		} else if ("getVehicleRest".equals(msg.threadName)) {
			GetVehicleRestBean responsebean = (GetVehicleRestBean) msg.responsebean;
			setRectVaules(responsebean.detail);
		} else if ("getLastVehicleExamV1".equals(msg.threadName)) {
			GetLastVehicleExamV1Bean responsebean = (GetLastVehicleExamV1Bean) msg.responsebean;
			setConditionValues(responsebean.detail);
		} else if ("cmsHomePage4zt".equals(msg.threadName)) {
			CmsHomePage4ztBean responsebean = (CmsHomePage4ztBean) msg.responsebean;
			// The cached list is reused by the UpdateBandEvent handler. A reply with a null
			// dataList leaves the cache empty and builds the carousel from local slides only.
			if (currentNewInfoList != null && currentNewInfoList.size() > 0) {
				currentNewInfoList.clear();
			}
			if (responsebean.detail.dataList != null) {
				if (currentNewInfoList == null) {
					currentNewInfoList = new ArrayList<CmsHomePage4ztBean.NewInfo>();
				}
				currentNewInfoList.addAll(responsebean.detail.dataList);
			}
			initPicture(responsebean.detail.dataList);
		} else if ("getLastVehiclePriceAssess".equals(msg.threadName)) {
			GetLastVehiclePriceAssessBean responsebean = (GetLastVehiclePriceAssessBean) msg.responsebean;
			setVehiclePriceAssess(responsebean.detail);
		} else if ("vehicleProperty".equals(msg.threadName)) {
			VehiclePropertyBean responsebean = (VehiclePropertyBean) msg.responsebean;
			if (responsebean != null && responsebean.detail.basicProperty != null) {
				VehiclePropertyBean.BasicProperty basicProperty = responsebean.detail.basicProperty;
				// Daily price opens only when the registration time is set and the mileage is
				// neither empty nor "0.0". Otherwise the prompt names what is missing: both
				// values, the registration time only, or the mileage only.
				if ((!"".equals(basicProperty.registTime)) && (!"".equals(basicProperty.displayDistance))&&(!"0.0".equals(basicProperty.displayDistance))) {
					MobclickAgent.onEvent(getActivity(), "eventid_carprice", "GoCarPrice");
					startActivity(new Intent(getActivity(), DailyVehiclePriceActivity.class));
				} else if ("".equals(basicProperty.registTime)) {
					if ("".equals(basicProperty.displayDistance)||"0.0".equals(basicProperty.displayDistance)) {
						((MainTabActivity) getActivity()).showSkipDialog(R.string.notice_no_vehicle_registertime_displayDistance, true, basicProperty);
					} else {
						((MainTabActivity) getActivity()).showSkipDialog(R.string.notice_no_vehicle_registertime, true, basicProperty);
					}
				} else if ("".equals(basicProperty.displayDistance) ||"0.0".equals(basicProperty.displayDistance)) {
					((MainTabActivity) getActivity()).showSkipDialog(R.string.notice_no_vehicle_displayDistance, true, basicProperty);
				}
			}
		} else if ("closeNavigateTask".equals(msg.threadName)) {
					// Clears every stored navigation task key, so the next press of the shake
					// button finds no task and opens shake navigation.
					Editor editor = NavigatePrefenrence.getSharedPreferences(getActivity()).edit();
					editor.putString("taskId", null);
					editor.putString("startTime", null);
					editor.putString("splatitude", null);// 路线的起始地址坐标
					editor.putString("splongitude", null);
					editor.putString("eplatitude", null);// 路线的终点坐标
					editor.putString("eplongitude", null);
					editor.putString("currentStateWord", null);
					editor.commit();
		} else if ("isSerContactOutOfDate".equals(msg.threadName)) {
			SerContactOutOfDateBean responsebean = (SerContactOutOfDateBean) msg.responsebean;
			if ("1".equals(responsebean.detail.isOut)) {
				getSerContactOutOfDate();
			}
		} else if ("getVehicleUBIScore".equals(msg.threadName)) {
			GetVehicleDrivingBehaviorScoreBean responsebean = (GetVehicleDrivingBehaviorScoreBean) msg.responsebean;
			setDrivingHabitScore(responsebean);
		}
		// checkStatus "1" opens the habit page with the returned url. Otherwise checkFlag "1" or
		// "2" opens the habit dialog with false or true, any other non-null flag shows checkResult
		// as a toast, and a null flag does nothing.
		if ("checkDrivingBehaviorCond".equals(msg.threadName)) {
			CheckDrivingBehaviorCondBean mResponsebean = (CheckDrivingBehaviorCondBean) msg.responsebean;
			if ("1".equals(mResponsebean.detail.checkStatus)) {
				Intent intent = new Intent(getActivity(), CarHabitActivity.class);
				intent.putExtra("url", mResponsebean.detail.url);
				startActivity(intent);
			} else {
				if (mResponsebean.detail.checkFlag != null) {
					if ("1".equals(mResponsebean.detail.checkFlag)) {
						((MainTabActivity) getActivity()).showHabitDialog(mResponsebean.detail.checkResult, false);
					} else if ("2".equals(mResponsebean.detail.checkFlag)) {
						((MainTabActivity) getActivity()).showHabitDialog(mResponsebean.detail.checkResult, true);
					} else {
						showToast(mResponsebean.detail.checkResult);
					}
				}
			}
		}
		if ("getPointAndTaskNumber".equals(msg.threadName)) {
			GetPointAndTaskNumberBean mResponsebean = (GetPointAndTaskNumberBean) msg.responsebean;
		}

		if ("getVehServiceUrlConfig".equals(msg.threadName)) {
			GetVehServiceUrlConfigBean responsebean = (GetVehServiceUrlConfigBean) msg.responsebean;
			// Only the first configured entry is used. A null or empty list opens nothing.
			if (responsebean != null && responsebean.detail != null && responsebean.detail.dataList != null && !responsebean.detail.dataList.isEmpty() && responsebean.detail.dataList.get(0) != null) {
				String url = responsebean.detail.dataList.get(0).url;
				Intent intent = new Intent();
				intent.putExtra("url", url);
				intent.putExtra("name", serviceName);
				intent.setClass(getActivity(), ServiceUrlActivity.class);
				startActivity(intent);
			}
		}

		if ("cityList".equals(msg.threadName)) {
			// The raw reply is stored as JSON in the "citylist" preferences under "key" before it
			// is parsed.
			SharedPreferences preferences = getActivity().getSharedPreferences("citylist", Context.MODE_PRIVATE);
			Editor editor = preferences.edit();
			editor.putString("key", OFJsonUtil.getJsonFromObject(msg.responsebean));
			editor.commit();

			CityTreeByCurrentCityBean cityListBean = (CityTreeByCurrentCityBean) msg.responsebean;
			detail = cityListBean.detail;
			if (detail != null) {
				// When the located city resolves to an id, that id is kept for getVehicleRest and
				// used to ask whether the service rows apply to this city.
				CityTreeByCurrentCityBean.CityInfo info = getIdFromName(currentCity);
				if (info != null && info.cityId != null) {
					currentCityId = info.cityId;
					String isSupportServiceUrl = PackagePostData.isSupportGuiZhouService(info.cityId);
					netPost("isSupportGuiZhouService", isSupportServiceUrl, IsSupportServiceBean.class);
				}
			}
		}

		if ("isSupportGuiZhouService".equals(msg.threadName)) {
			IsSupportServiceBean responsebean = (IsSupportServiceBean) msg.responsebean;
			Editor editor = InitPrefenrence.getSharedPreferences(getActivity()).edit();
			// Stores "1" or "0" and switches the rows to match. A reply without detail leaves both
			// the flag and the rows as they were.
			if (responsebean != null && responsebean.detail != null) {
				if (responsebean.detail.isSupportGuiZhouService != null && responsebean.detail.isSupportGuiZhouService.equals("1")) {
					editor.putString("isSupportGuiZhouService", "1");
					editor.commit();
					llLater.setVisibility(View.VISIBLE);
					llPre.setVisibility(View.GONE);
				} else {
					editor.putString("isSupportGuiZhouService", "0");
					editor.commit();
					llLater.setVisibility(View.GONE);
					llPre.setVisibility(View.VISIBLE);
				}
			}
		}

		if ("queryHisVehicles".equals(msg.threadName)) {
			QueryHisVehiclesBean bean = (QueryHisVehiclesBean) msg.responsebean;
			Intent intent = new Intent();
			QueryHisVehiclesBean.DetailBean item = null;
			// The last entry with isDefault "1" is chosen, or the first entry when none is marked,
			// and it is passed with from=home. With no entries, the traffic query screen opens
			// with traffics_status 1.
			if (bean.detail != null && bean.detail.size() > 0) {
				for (QueryHisVehiclesBean.DetailBean carInfo : bean.detail) {
					if (carInfo.isDefault != null && carInfo.isDefault.equals("1")) {
						item = carInfo;
					}
				}
				if (item == null) {
					item = bean.detail.get(0);
				}
				intent.setClass(getActivity(), TrafficPeccancyHistoryActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("carInfo", item);
				mBundle.putString("from", "home");
				intent.putExtras(mBundle);
			} else {
				intent.setClass(getActivity(), TrafficPeccancyActivity.class);
				intent.putExtra("traffics_status", 1);
			}
			startActivity(intent);
		}
	}

	/**
	 * The positive button opens the package list for the default car's objId and lpno. The
	 * negative button only has its label set here.
	 */
	public void getSerContactOutOfDate() {
		OFAlertDialog dialog = new OFAlertDialog(getActivity());
		dialog.setTitles(R.string.notice);
		dialog.setMessage(R.string.issercontactoutofdate);
		dialog.setPositiveButton(getString(R.string.outofdate_msg1));
		dialog.setNegativeButton(getString(R.string.outofdate_msg2));
		dialog.setPositiveButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentCase = new Intent(getActivity(), PaymentPackageListActivity.class);
				intentCase.putExtra("vehicleId", MyApplication.getDefaultCar().objId);
				intentCase.putExtra("lpno", MyApplication.getDefaultCar().lpno);
				startActivity(intentCase);
			}
		});
		dialog.show();
	}

	public void initPicture(ArrayList<CmsHomePage4ztBean.NewInfo> list) {
		ArrayList<CmsHomePage4ztBean.NewInfo> pictures = new ArrayList<CmsHomePage4ztBean.NewInfo>();
		// The connect-device slide is added only for non-demo users whose car is bound to the
		// recorder while the phone is not on the recorder's Wi-Fi.
		if (!"demo".equalsIgnoreCase(mConfig.userName)) {
			// 已绑定行车记录仪但未连接其wifi时，先显示连接设备的提示图
			if (curCarInfo != null && curCarInfo.isBindedRoadlens() && !RoadLensHomeFragment.isRoadWifi(getActivity())) {
				CmsHomePage4ztBean.NewInfo deviceInfo = new CmsHomePage4ztBean.NewInfo();
				// newsId "0" and "1" mark the two local slides, and ViewFragment branches on them
				// when a slide is tapped.
				deviceInfo.newsId = "0";
				deviceInfo.infoTitle = getString(R.string.connecting_device);
				deviceInfo.largeImgUrl = "drawable://2131166361";
				pictures.add(deviceInfo);
			}
		}
		if (!"".equals(MyApplication.getInitPref().PKPicUrl) && MyApplication.getInitPref().PKPicUrl != null) {
			CmsHomePage4ztBean.NewInfo pkInfo = new CmsHomePage4ztBean.NewInfo();
			pkInfo.largeImgUrl = MyApplication.getInitPref().PKPicUrl;
			pkInfo.newsId = "1";
			pkInfo.infoTitle = getString(R.string.vehicle_pk_text);
			pictures.add(pkInfo);
		}
		if (list != null) {
			pictures.addAll(list);
			txt_errorpager.setVisibility(View.GONE);
		}
		mAdapter.setData(pictures);
		mAdapter.notifyDataSetChanged();
		// Index 1 is the first real slide, because setData pads a list of more than one slide with
		// a copy of the last slide at index 0.
		mViewPager.setCurrentItem(1, false);
		mPagerIndicator.startPagerTask();
	}

	@Override
	public void uiError(OFNetMessage msg) {
		// An error reply for the carousel leaves only the local slides and skips the base handler.
		if ("cmsHomePage4zt".equals(msg.threadName)) {
			currentNewInfoList.clear();
			initPicture(null);
			return;
		}
		// Exam and habit errors still render the detail carried in the error reply. The exam case
		// returns before the base handler, while the habit case falls through to it.
		if ("getLastVehicleExamV1".equals(msg.threadName)) {
			GetLastVehicleExamV1Bean responsebean = (GetLastVehicleExamV1Bean) msg.responsebean;
			setConditionValues(responsebean.detail);
			return;
		}
		if ("getVehicleUBIScore".equals(msg.threadName)) {
			GetVehicleDrivingBehaviorScoreBean responsebean = (GetVehicleDrivingBehaviorScoreBean) msg.responsebean;
			setDrivingHabitScore(responsebean);
		}
		super.uiError(msg);
	}

	@Override
	public void uiFailure(OFNetMessage msg) {
		// The base handler runs first. A failed carousel request then shows the error label and
		// only the local slides.
		super.uiFailure(msg);
		if ("cmsHomePage4zt".equals(msg.threadName)) {
			txt_errorpager.setVisibility(View.VISIBLE);
			currentNewInfoList.clear();
			initPicture(null);
		}
	}

	@Override
	public void uiFinish(OFNetMessage msg) {
		super.uiFinish(msg);
	}

	// 天气代码转图标，无法解析时返回透明色
	public int getWeatherImageNameHL(String img) {
		int code;
		try {
			code = Integer.parseInt(img);
		} catch (NumberFormatException e) {
			return com.tordalia.vhr.R.color.trans;
		}
		// The initial snow drawable is kept only for codes 19 and 20, which break without
		// reassigning. Any code not listed, such as 29 or -1, falls to the default.
		int resId = R.drawable.cxz_weather_snow;
		switch (code) {
			case 0:
				resId = R.drawable.cxz_weather_sunny;
				break;
			case 1:
				resId = R.drawable.cxz_weather_cloudy;
				break;
			case 2:
				resId = R.drawable.cxz_weather_yin;
				break;
			// For example, "7" maps to light rain and "12" to heavy rain.
			case 3:
			case 6:
			case 7:
			case 8:
			case 9:
				resId = R.drawable.cxz_weather_light_rain;
				break;
			case 4:
				resId = R.drawable.cxz_weather_rainstorm;
				break;
			case 5:
				resId = R.drawable.cxz_weather_thunderstorm;
				break;
			case 10:
			case 11:
				resId = R.drawable.cxz_weather_moderate_rain;
				break;
			case 12:
				resId = R.drawable.cxz_weather_heavy_rain;
				break;
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
				resId = R.drawable.cxz_weather_zsnow;
				break;
			case 18:
				resId = R.drawable.cxz_weather_yin;
				break;
			case 19:
			case 20:
				break;
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
				resId = R.drawable.cxz_weather_light_rain;
				break;
			case 26:
			case 27:
			case 28:
				resId = R.drawable.cxz_weather_dsnow;
				break;
			default:
				resId = R.drawable.cxz_weather_yin;
				break;
		}
		return resId;
	}

	/**
	 * Looping pager data: a list [A, B, C] is stored as [C, A, B, C, A], so the indicator can wrap
	 * at the padded ends. A single slide is stored as it is.
	 */
	private class HomeImagePager extends FragmentPagerAdapter {

		ArrayList<CmsHomePage4ztBean.NewInfo> mData;

		public HomeImagePager(FragmentManager fm) {
			super(fm);
			mData = new ArrayList<CmsHomePage4ztBean.NewInfo>();
		}

		public void setData(ArrayList<CmsHomePage4ztBean.NewInfo> list) {
			mData.clear();
			if (list != null && list.size() > 1) {
				mData.add(list.get(list.size() - 1));
				mData.addAll(list);
				mData.add(list.get(0));
			} else {
				mData.addAll(list);
			}
		}

		/**
		 * FragmentPagerAdapter reuses a fragment already held by the FragmentManager for this
		 * position, so current data is pushed into whatever fragment super returns.
		 */
		@Override
		public ViewFragment instantiateItem(ViewGroup container, int position) {
			ViewFragment viewFragment = (ViewFragment) super.instantiateItem(container, position);
			viewFragment.notifyData(mData.get(position), position);
			return viewFragment;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		/**
		 * Called only when no fragment exists yet for the position.
		 */
		@Override
		public Fragment getItem(int position) {
			return new ViewFragment().info(mData.get(position), position);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged re-instantiate every page, so each reused
			// fragment receives new data through instantiateItem.
			return PagerAdapter.POSITION_NONE;
		}
	}

	/**
	 * One carousel slide. Data arrives through info() before attachment or notifyData afterwards,
	 * and sync draws it once the views exist.
	 */
	public static class ViewFragment extends BaseFragment {
		/**
		 * Shared by every slide. Images are cached in memory and on disk.
		 */
		private static DisplayImageOptions mBrandImgOptions;

		static {
			DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
			mBrandImgOptions = builder.build();
		}

		private ImageView imageView;
		private TextView titleView;
		private int position = 0;
		public CmsHomePage4ztBean.NewInfo newInfo;

		public CmsHomePage4ztBean.NewInfo getNewInfo() {
			return newInfo;
		}

		/**
		 * Draws the new slide at once when the views already exist; otherwise onCreateView draws
		 * it later.
		 */
		public void notifyData(CmsHomePage4ztBean.NewInfo newInfo, int position) {
			this.newInfo = newInfo;
			sync(this.position);
			this.position = position;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Restores the slide after the system recreates the fragment, because info() is not
			// called on that path.
			if (savedInstanceState != null && savedInstanceState.containsKey("newInfo")) {
				newInfo = (CmsHomePage4ztBean.NewInfo) savedInstanceState.getSerializable("newInfo");
			}
		}

		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View layout = inflater.inflate(R.layout.homepageritem, null);
			imageView = (ImageView) layout.findViewById(R.id.pagerimage);
			titleView = (TextView) layout.findViewById(R.id.pagertitle);
			// Covers slides whose data arrived before their views were created.
			sync(this.position);
			return layout;
		}

		public ViewFragment info(CmsHomePage4ztBean.NewInfo newInfo, int position) {
			this.newInfo = newInfo;
			this.position = position;
			return this;
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			outState.putSerializable("newInfo", newInfo);
			super.onSaveInstanceState(outState);
		}

		/**
		 * Requires newInfo to be non-null. A tap on "0" offers Wi-Fi settings. A tap on "1" opens
		 * the comparison screen when a bound car exists. Any other slide opens its news detail
		 * with infoId and infoTypeId.
		 */
		private void sync(int position) {
			if (imageView != null) {
				ImageLoader.getInstance().displayImage(newInfo.largeImgUrl, imageView, mBrandImgOptions);
				imageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if ("0".equals(newInfo.newsId)) {
							DialogManager.showAlertDialog(getActivity(), com.tordalia.vhr.R.string.alert_title,
									com.tordalia.vhr.R.string.dialog_content_name_connect_device, new int[] { com.tordalia.vhr.R.string.alert_ok, com.tordalia.vhr.R.string.alert_cancel },
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											if (DialogInterface.BUTTON_POSITIVE == which) {
												// Started from this slide fragment, so the result
												// comes back to its own onActivityResult.
												startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), REQUESTCODE_WIFI_FRAGMENT);
											}
										}
									}, true, false);
						} else if ("1".equals(newInfo.newsId)) {
							if (MyApplication.getPref().privateCars == null || "".equals(MyApplication.getPref().privateCars)) {
								((MainTabActivity) getActivity()).showSkipDialog(R.string.notice_no_vehicle, false, null);
							} else {
								boolean isBind = MyApplication.getDefaultCar().isBinded();
								if (!isBind) {
									((MainTabActivity) getActivity()).showSkipDialog(R.string.notice_no_bind_vehicle, false, null);
								} else {
									Intent intent = new Intent(getActivity(), VehiclePKActivity.class);
									startActivity(intent);
								}
							}
							MobclickAgent.onEvent(getActivity(), "eventid_adClick", "GoToPk");
						} else {
							Intent intent = new Intent(getActivity(), ActivityInfoDetailsActivity.class);
							intent.putExtra("newsId", newInfo.infoId);
							intent.putExtra("menuId", newInfo.infoTypeId);
							intent.putExtra("statistics", 1);
							startActivity(intent);
							MobclickAgent.onEvent(getActivity(), "eventid_adClick", "GoToNews");
						}
					}
				});
			}
			if (titleView != null) {
				titleView.setText(newInfo.infoTitle);
			}
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// After the Wi-Fi settings screen, the events are posted only if the phone is now on
			// the recorder's Wi-Fi. The UpdateBandEvent makes the home screen rebuild its
			// carousel.
			if (requestCode == REQUESTCODE_WIFI_FRAGMENT && RoadLensHomeFragment.isRoadWifi(getActivity())) {
				// 尝试重新连接wifi获取车况
				EventBus.getDefault().post(new UpdateCarChangeEvent());
				EventBus.getDefault().post(new UpdateBandEvent());
			}
		}
	}

	/**
	 * Stops the three gauge animations when the view goes away.
	 */
	public void onDestroyView() {
		super.onDestroyView();
		mSlidingPanel = null;
		if (circle_progressviewHelper != null) {
			circle_progressviewHelper.cancel();
		}
		if (car_price_progressviewHelper != null) {
			car_price_progressviewHelper.cancel();
		}
		if (habit_progressviewHelper != null) {
			habit_progressviewHelper.cancel();
		}

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The city picker returns 1999 with a "city" extra. The title is updated, and the service
		// rows are re-read from the stored flag.
		if (requestCode == 0 && resultCode == 1999) {
			if (data != null) {
				setTitles(data.getStringExtra("city"));
				String isSupport = InitPrefenrence.getSharedPreferences(getActivity()).getString("isSupportGuiZhouService", "");
				if (isSupport.equals("1")) {
					llLater.setVisibility(View.VISIBLE);
					llPre.setVisibility(View.GONE);
				} else {
					llLater.setVisibility(View.GONE);
					llPre.setVisibility(View.VISIBLE);
				}
			}
		}

		// On return from app settings, rcCamera checks the permission again and either opens the
		// scanner or requests it.
		if (requestCode == RC_SETTINGS_CAMERA) {
			rcCamera();
		}

	}

	/**
	 * Sends the current longitude and latitude with an empty third argument. The reply fills
	 * detail.
	 */
	private void getStorelist() {
		if (!CheckUtil.isStringEmpty(currentCity)) {
			String longitude = String.valueOf(LocManager.getInstance().getMyLongitude());
			String latitude = String.valueOf(LocManager.getInstance().getMyLatitude());
			String condition = PackagePostData.cityTreeByCurrentCity(longitude, latitude, "");
			netPost("cityList", condition, CityTreeByCurrentCityBean.class);
		}
	}

	/**
	 * Searches only provinces whose letter equals, ignoring case, the value
	 * Utils.getPinYinHeadChar returns for the name, then needs an exact city name match. With no
	 * match it returns an empty CityInfo rather than null, so callers must check cityId.
	 */
	public CityTreeByCurrentCityBean.CityInfo getIdFromName(String cityName) {
		String headChar = Utils.getPinYinHeadChar(cityName);
		CityTreeByCurrentCityBean.CityInfo result = new CityTreeByCurrentCityBean.CityInfo();
		if (detail != null && detail.letterList != null && detail.letterList.size() > 0) {
			for (CityTreeByCurrentCityBean.ProvinceInfo province : detail.letterList) {
				if (province != null && province.letter != null && headChar.equalsIgnoreCase(province.letter)
						&& province.cityList != null && province.cityList.size() > 0) {
					for (CityTreeByCurrentCityBean.CityInfo city : province.cityList) {
						if (city != null && city.cityName != null && city.cityName.equals(cityName)) {
							result.cityName = currentCity;
							result.cityId = city.cityId;
							result.provinceId = city.provinceId;
							return result;
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * The platform's connectivity change broadcast action.
	 */
	private final String ACTION_CONNECTIVITY_CHANG = "android.net.conn.CONNECTIVITY_CHANGE";
	SlidingPanel mSlidingPanel = null;
	TextView txt_washcar, txt_rectcar, txt_today_weather;
	ImageView imagetoday;
	TextView vCarConditionSroce;
	TextView vCarVehiclePriceAssess;
	public String mCityName;
	ChatConfiguration mConfig;
	private WaveHelper circle_progressviewHelper, car_price_progressviewHelper, habit_progressviewHelper;

	ImageView vMainWashCarIcon, vMainHighwayConditionIcon;

	MyMsgReciver mMsgReciver;
	RereshMyCarsAssessReciver mRereshCarsAssessReceiver;
	private BroadcastReceiver mBroadcastReceiver;
	Button btn_message_count, btn_im_count;
	private ImageButton myy_btn;

	private LinearLayout service_shop;

	/**
	 * Carousel interval in seconds, used when the stored interval is empty.
	 */
	public static final String DEFAULTTIME = "2";

	/**
	 * Placeholder shown when there is no score. It equals the "--" literals tested elsewhere.
	 */
	public static String NODATA = "--";

	/**
	 * The Handler is created on the constructing thread, so onChange runs on that thread's looper
	 * before it recounts the chat badge.
	 */
	private class ChatObserver extends ContentObserver {
		public ChatObserver() {
			super(new Handler());
		}

		@Override
		public void onChange(boolean selfChange) {
			isShowIMcount();
		}
	}

	private ContentObserver mChatObserver = new ChatObserver();

	@Override
	public void onClick() {
	}

	/**
	 * The last server carousel list, kept so initPicture can be rerun without a request.
	 */
	public ArrayList<CmsHomePage4ztBean.NewInfo> currentNewInfoList = new ArrayList<CmsHomePage4ztBean.NewInfo>();
	/**
	 * Written by setConditionValues and the detection event. The detection tile reads them to
	 * decide whether to open DetectionActivity.
	 */
	String examResultType, examScore;
	String serviceName = "";// 服务名称
	/**
	 * Only the camera permission is requested before scanning.
	 */
	private String[] mPermissions={Manifest.permission.CAMERA}; 
}

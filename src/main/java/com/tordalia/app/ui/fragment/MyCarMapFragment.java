/*
 * Shows the default car on an AMap map. The car's position is refreshed by polling a real-track
 * request on a Timer, and its marker is animated between nearby fixes. Above the map sits an
 * optional RoadLensHomeFragment panel that can slide open and closed. The car is read from
 * MyApplication.getDefaultCar() in onActivityCreated and again on every UpdateCarChangeEvent,
 * after which initData, addMark, startTask and displayRoadlens rebuild the marker, polling and
 * panel. Network replies reach uiSuccess, uiError and uiFailure keyed by thread name, and they
 * update curCarInfo, curlat/curlng and the status widgets that many handlers share. Two broadcast
 * receivers react to connectivity and orientation requests, and onDestroy unregisters both and
 * stops the timer.
 */
package com.tordalia.app.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureSupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.Constants;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.ServiceTypedapter;
import com.tordalia.app.bean.AssistRelateDetailBean;
import com.tordalia.app.bean.DrivingRecordSwitchBean;
import com.tordalia.app.bean.ServiceObjsRealTrackBean;
import com.tordalia.app.bean.VehicleServiceTypeListBean;
import com.tordalia.app.manager.LocManager;
import com.tordalia.app.map.amap.Mark;
import com.tordalia.app.map.amap.MarkLayer;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.pref.NavigatePrefenrence;
import com.tordalia.app.ui.CarDataActivity;
import com.tordalia.app.ui.activity.CarHistoryListActivity;
import com.tordalia.app.ui.activity.DrivingRoutePlanactivity;
import com.tordalia.app.ui.activity.InstrumentPanelActivity;
import com.tordalia.app.ui.activity.MessageTypeActivity;
import com.tordalia.app.ui.activity.SendMyPosition;
import com.tordalia.app.ui.activity.navigation.NavigatioActivity;
import com.tordalia.app.ui.activity.shake.ShakeNaviActivity;
import com.tordalia.app.ui.base.BaseAMapFragment;
import com.tordalia.app.ui.widget.MyEditText;
import com.tordalia.app.ui.widget.OFActionBar;
import com.tordalia.app.utils.Utils;
import com.tordalia.app.utils.easypermissions.AppSettingsDialog;
import com.tordalia.app.utils.easypermissions.EasyPermissions;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.event.UpdateCarChangeEvent;
import com.tordalia.oxygen.interf.IActionBarCarItem;
import com.tordalia.oxygen.util.Logs;
import com.tordalia.oxygen.widget.OFAlertDialog;
import com.tordalia.roadlens.callback.FunctionClickCallBack;
import com.tordalia.roadlens.entity.CarUnit;
import com.tordalia.roadlens.fragment.RoadLensHomeFragment;
import com.tordalia.roadlens.util.RoadLensUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import evvirel.commons.util.LogManager;

public class MyCarMapFragment extends BaseAMapFragment implements IActionBarCarItem, OnClickListener, CompoundButton.OnCheckedChangeListener
		, AMap.InfoWindowAdapter, AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.OnMapClickListener, EasyPermissions.PermissionCallbacks, FunctionClickCallBack {

	/**
	 * Delay in milliseconds before the first poll when onResume or the car-change event calls
	 * startTask; other callers pass 0 for an immediate poll.
	 */
	long animateTime = 1000L;
	/**
	 * Period between getCarTrack polls: 15 * 1000 = 15000 ms, so a bound car is refreshed every 15
	 * seconds.
	 */
	public static final int Task_Period_Time = 15 * 1000;// 定时时间
	LinearLayout mapLinearLayout = null;
	ImageView btnSendPosition;//后视镜使用到的按钮
	View btn_navigation = null;
	View btn_history = null;
	TextView txt_carlpno = null;
	TextView txt_speed = null;
	TextView txt_time = null;
	TextView txt_carstatus = null;
	TextView txt_carpublicstatus = null;
	TextView txt_carhidestatus = null;
	/**
	 * Not bound from the fragment layout; fillPopView rebinds both toggles from each newly
	 * inflated info window, so they stay null until the marker's window has been shown once.
	 */
	ToggleButton toogle_publiccar = null;
	ToggleButton toogle_hidelocation = null;
	ImageButton positionRoleBtn = null;
	ImageButton btn_carcondition = null;
	MyEditText et_publicInfo = null;
	private ListView mListView = null;
	/**
	 * Holds the public-info dialog last built by showPublicDialog; showTipDialog uses its own
	 * local dialog instead.
	 */
	OFAlertDialog dialog = null;

	/**
	 * Timer and task are replaced together by startTask and cleared together by stopTimer; onPause
	 * cancels only the task and leaves the timer for startTask to discard.
	 */
	TimerTask mTask;
	Timer mTimer;
	LinearLayout mMapIndicateLayout;
	TextView txt_date;
	/**
	 * Main-thread handler whose pending posts, such as the delayed panel reload from
	 * NetChangeReciver, are dropped in onDestroyView.
	 */
	Handler animHandler = new Handler();
	/**
	 * Private preference file holding the "isDo" flag, so the rlSign hint for backmirror devices
	 * appears only once.
	 */
	SharedPreferences preferences;
	NetChangeReciver mNetChangeReciver;
	/**
	 * Holds the single car Mark keyed by objId; addMark clears it before adding, and startAnim
	 * looks the marker up from it.
	 */
	MarkLayer markLayer;
	/**
	 * While true, uiSuccess ignores every reply.
	 */
	boolean animating;

	/**
	 * Last switch value from getDrivingRecordSwitch; "0" hides the history button and blocks
	 * opening history from onClick.
	 */
	public String switchVal;
	private RelativeLayout rlSign;
	private TextView tvCancle;
	private Marker mMarker;
	/**
	 * True while the map follows the user's own position instead of the car; it picks the
	 * positionRoleBtn icon and stops addMark and the panel animations from moving the camera to
	 * the car.
	 */
	private boolean isCar = false;
	/**
	 * Re-armed on each car change, so the 493 error toast shows at most once per selected car.
	 */
	private boolean mTip = true;//是否提醒当前状态
	View popupWindow = null;
	/**
	 * Cleared on the first addMark; both branches there use Constants.DEFAULT_ZOOM.
	 */
	private boolean isFirst = true;
	private boolean isRoadlen = false;
	private RoadLensHomeFragment roadLensHomeFragment;
	FragmentManager fragmentManager;
	private ImageView cbUp;

	private View viewCb;
	/**
	 * Touch coordinates for the drag gesture on viewCb: the down point, the latest move point and
	 * their absolute distances.
	 */
	private float interceptTouch_X;
	private float interceptTouch_Y;
	private float interceptMove_X;
	private float interceptMove_Y;
	private float interceptTouch_Move_X;
	private float interceptTouch_Move_Y;
	/**
	 * Minimum vertical drag, in pixels, before a move on viewCb counts as a swipe.
	 */
	private int moveLength = 10;
	/**
	 * True when the panel is collapsed to height 0, with cbUp showing the down icon; false when it
	 * is expanded to upLength.
	 */
	private boolean isRoadlenChecked = false;
	private RelativeLayout rlMap;
	private FrameLayout roadlensFrameLayout;
	private boolean isUpFirst = true;//第一次区分显示窗口高度
	/**
	 * Full height of the expanded panel, measured once together with the map geometry below.
	 */
	private int upLength;
	private boolean isOffLine = true;//是否离线
	/**
	 * Map geometry captured at the first panel toggle: mapHeight is restored when the panel
	 * expands, and mapBottom becomes the map height while it is collapsed.
	 */
	private int mapHeight;
	private int mapBottom;
	private int mapTop;
	private int lastDirection;
	/**
	 * Set when the user asks to jump to the car, so the next track reply without a position shows
	 * the no-position toast once.
	 */
	private boolean isClick = false;
	private View gpsLayout;
	private TextView vGpsTimeText;
	private TextView vGpsAddressText;
	private View vGpsCancel;
	View vCarInfoLayout;
	TextView vMsgNum;
	CarInfo curCarInfo;
	/**
	 * Last car position shown on the map; a reply is compared with it to choose between animating
	 * and redrawing, and 0,0 means no known position.
	 */
	double curlat, curlng;
	View vElarge;
	View vNarrow;
	private VehicleServiceTypeListBean vehicleServiceTypeListBean;
	private VehicleServiceTypeListBean.ServiceType selectType;
	private boolean isOut = false;//是否过期

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		// The panel is shown only when this callback carries every permission in
		// RoadLensHomeFragment.mPermissions; a partial grant does nothing.
		if (perms.size() == RoadLensHomeFragment.mPermissions.length) {
			displayRoadlens(curCarInfo);
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		// If any permission is denied permanently, the app-settings dialog is offered; otherwise
		// the request is made again, so each plain denial prompts once more.
		if (perms.size() > 0) {
			if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
				new AppSettingsDialog.Builder(this, getString(com.tordalia.vhr.R.string.request_premission)).setTitle(getString(R.string.setting)).setPositiveButton(getString(R.string.setting)).setNegativeButton(getString(com.tordalia.vhr.R.string.cancel), null /* click listener */).build().show();
			} else {
				EasyPermissions.requestPermissions(this, getString(com.tordalia.vhr.R.string.request_premission2), 0, RoadLensHomeFragment.mPermissions);
			}
		}
	}

	@Override
	public void functionCallBack(String childeName) {
		// Child codes "1", "2" and "3" from the panel each map to an addaddFunctionClicks entry;
		// any other value is ignored.
		if ("1".equals(childeName)) {
			addaddFunctionClicks("2", "JTZB", getString(R.string.jtzb));
		} else if ("2".equals(childeName)) {
			addaddFunctionClicks("2", "LYSZ", getString(R.string.road_eye_setting));
		} else if ("3".equals(childeName)) {
			addaddFunctionClicks("2", "XC", getString(R.string.album));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Starts the service-type request here so that showPublicDialog usually has data; setUpMap
		// also runs here, before onActivityCreated binds any views.
		View view = inflater.inflate(R.layout.mycarmap2, null);
		getVehicleServiceTypeList();
		markLayer = new MarkLayer();
		setUpMap();
		setAnimated(true);
		return view;
	}

	@Override
	public void onMapLoaded() {
		// Starts on the national centre from Constants at zoom 2, then replays a car-change event
		// so the marker, polling and panel are built only after the map exists.
		super.onMapLoaded();
		moveCamera(Constants.CHINA_CENTER.latitude, Constants.CHINA_CENTER.longitude, 2f);
		onEventMainThread(new UpdateCarChangeEvent());
	}


	private void setUpMap() {
		// initMap must run first, because it assigns the map that getAMap() returns to the
		// listener calls below.
		initMap();
		getAMap().setInfoWindowAdapter(this);
		getAMap().setOnMarkerClickListener(this);
		getAMap().setOnMapClickListener(this);
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The order matters: initView binds the views, curCarInfo is set before initData reads it,
		// and the receivers are registered last because their callbacks touch those views.
		preferences = getActivity().getSharedPreferences("isDoSign", Context.MODE_PRIVATE);
		initView();
		curCarInfo = MyApplication.getDefaultCar();
		initData();

		registerReciver();
	}

	private void registerReciver() {
		// A connectivity receiver that is already registered is unregistered before a fresh one
		// replaces it, so the fresh one again ignores its first delivery.
		if (mNetChangeReciver == null) {
			mNetChangeReciver = new NetChangeReciver();
		} else {
			getActivity().unregisterReceiver(mNetChangeReciver);
			mNetChangeReciver = new NetChangeReciver();
		}
		getActivity().registerReceiver(mNetChangeReciver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
		// Orientation requests arrive on the custom "change_orientation_filter" action and are
		// handled by changeLandReceiver.
		getActivity().registerReceiver(changeLandReceiver, new IntentFilter("change_orientation_filter"));
	}

	/**
	 * Reloads the panel only when, after the first delivery, the Wi-Fi SSID is non-empty and
	 * differs from the stored one. For example "" then "X" reloads, "X" then "X" does not, and "X"
	 * then "" stores "" so a later "X" reloads again.
	 */
	private class NetChangeReciver extends BroadcastReceiver {
		private boolean isFristIn = true;
		String wifiSsId = "";

		@Override
		public void onReceive(Context context, Intent intent) {
			if (fragmentManager == null) {
				fragmentManager = getChildFragmentManager();
			}
			if (!isFristIn) {
				String wifissid = RoadLensUtils.getWifissid(context);
				if (!TextUtils.isEmpty(wifissid)) {
					if (!wifissid.equals(wifiSsId)) {
						// Posted on animHandler so that onDestroyView can drop the reload if the
						// view goes away within the 100 ms delay.
						animHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								displayRoadlens(curCarInfo);
							}
						}, 100);
					}
				}
				wifiSsId = wifissid;
			}
			isFristIn = false;
		}

	}

	private BroadcastReceiver changeLandReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// An extra of true switches to landscape, with the panel full width and the action
			// bar, indicator, car card and navigation button hidden; false or a missing extra
			// restores portrait and shows them again.
			if (intent.getBooleanExtra("change_orientation", false)) {
				try {
					if (roadlensFrameLayout == null) {
						roadlensFrameLayout = (FrameLayout) findView(R.id.roadlensFragment);
					}
					roadlensFrameLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					mActionBar.setVisibility(View.GONE);
					mMapIndicateLayout.setVisibility(View.GONE);
					vCarInfoLayout.setVisibility(View.GONE);
					btn_navigation.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				mActionBar.setVisibility(View.VISIBLE);
				mMapIndicateLayout.setVisibility(View.VISIBLE);
				btn_navigation.setVisibility(View.VISIBLE);
				vCarInfoLayout.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * 是否已有路医所需权限，没有则申请
	 */
	private boolean isHasRoadlensPermission() {
		// A missing permission triggers the request as a side effect. The result returns through
		// onPermissionsGranted, which calls displayRoadlens again, so the return value reflects
		// the state before the request.
		boolean isHasPer = EasyPermissions.hasPermissions(getActivity(), RoadLensHomeFragment.mPermissions);
		if (!isHasPer) {
			EasyPermissions.requestPermissions(this, getString(com.tordalia.vhr.R.string.request_premission2), 0, RoadLensHomeFragment.mPermissions);
		}
		return isHasPer;
	}

	private CarUnit createCarUnit(boolean isSendUser) {
		// The isSendUser flag is not read; with no current car the CarUnit keeps its default field
		// values.
		CarUnit carUnit = new CarUnit();
		if (curCarInfo != null) {
			carUnit.objId = curCarInfo.objId;
			carUnit.deviceId = curCarInfo.tachographDeviceId;
			carUnit.userId = MyApplication.getPref().userId;
			carUnit.isBind = curCarInfo.isBindedRoadlens();
		}
		return carUnit;
	}

	@Override
	public void actionCarItem(CarInfo carInfo) {
		// Only the selected car and its cached position are updated here; the map, marker and
		// polling are left as they are.
		mTip = true;
		curCarInfo = carInfo;
		curlat = curCarInfo.latitude;
		curlng = curCarInfo.longitude;
	}

	private Fragment getRoadlensFragment() {
		if (fragmentManager == null) {
			fragmentManager = getChildFragmentManager();
		}
		fragmentManager.beginTransaction();
		// Finds the panel by the "roadlensfragment" tag that displayRoadlens uses, and gives null
		// when no panel is attached.
		return fragmentManager.findFragmentByTag("roadlensfragment");
	}

	public void roadlensPlay() {
		Fragment fragment = getRoadlensFragment();
		// A missing panel makes this a no-op, as it does in roadlensPause.
		if (fragment instanceof RoadLensHomeFragment) {
			RoadLensHomeFragment roadLensHomeFragment = (RoadLensHomeFragment) fragment;
			roadLensHomeFragment.onStartPlay();
			roadLensHomeFragment.onResumePlay();
		}
	}

	public void roadlensPause() {
		Fragment fragment = getRoadlensFragment();
		if (fragment instanceof RoadLensHomeFragment) {
			RoadLensHomeFragment roadLensHomeFragment = (RoadLensHomeFragment) fragment;
			roadLensHomeFragment.onStopPlay();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarding lets EasyPermissions route the result to onPermissionsGranted or
		// onPermissionsDenied.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	/**
	 * 显示路医；
	 */
	private void displayRoadlens(CarInfo carinfo) {
		LogManager.logE(MyCarMapFragment.class, "displayRoadlens");
		//打开首页
		roadLensHomeFragment = new RoadLensHomeFragment(this);
		// Collapse request from the panel: the panel height animates from upLength to 0 over 500
		// ms. With upLength 600, for example, frames 599..1 only pin the map height to mapBottom,
		// and the final 0 frame shows viewCb, resets the title and zooms in by 2 on the car, or
		// returns to the user when isCar is set.
		roadLensHomeFragment.setnMapTranspateListener(new RoadLensHomeFragment.MapTranspateListener() {
			@Override
			public void OnMapTranspateListener() {
				// Geometry is captured only on the first toggle from any path, while the panel is
				// still at its full height.
				if (isUpFirst) {
					mapHeight = rlMap.getHeight();
					mapBottom = rlMap.getBottom();
					mapTop = rlMap.getTop();
					upLength = roadlensFrameLayout.getBottom() - roadlensFrameLayout.getTop();
					isUpFirst = false;
				}
				isRoadlenChecked = true;
				cbUp.setImageResource(R.drawable.btn_lu_yan_down);
				ValueAnimator animator = ValueAnimator.ofInt(upLength, 0);
				animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						int iReal = (int) animation.getAnimatedValue();
						roadlensFrameLayout.getLayoutParams().height = iReal;
						roadlensFrameLayout.requestLayout();

						if (iReal == 0) {
							viewCb.setVisibility(View.VISIBLE);
						}

						if (iReal > 0 && iReal < upLength) {
							rlMap.getLayoutParams().height = mapBottom;
							rlMap.requestLayout();
						} else if (iReal == 0) {
							rlMap.getLayoutParams().height = mapBottom;
							rlMap.requestLayout();
							changeRoadText(false);

							// Both coordinates at 0 means no known position, so the camera is left
							// alone.
							if (curlat != 0 && curlng != 0) {
								if (!isCar) {
									changeCamera(curlat, curlng, getAMap().getCameraPosition().zoom + 2);
									vCarInfoLayout.setVisibility(View.VISIBLE);
								} else {
									changeCameraToMyPosition();
									vCarInfoLayout.setVisibility(View.GONE);
								}
							}
						}
					}
				});
				animator.setDuration(500);
				animator.start();
			}
		});
		roadLensHomeFragment.setOnCbShowListener(new RoadLensHomeFragment.CbShowListener() {
			@Override
			public void OnCbShow(int visibily) {

				// With the panel allowed, a collapsed panel on panel Wi-Fi is expanded, an open
				// panel off that Wi-Fi is collapsed, and an open panel on that Wi-Fi is reset to
				// wrap_content.
				if (isShowRoadChangeIcon()) {
					if (roadlensFrameLayout.getLayoutParams().height == 0) {
						if (RoadLensUtils.isRoadWifi(getActivity())) {
							isRoadlenChecked = false;
							cbUp.setImageResource(R.drawable.btn_lu_yan_up);
							ValueAnimator animator = ValueAnimator.ofInt(0, upLength);
							animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
								@Override
								public void onAnimationUpdate(ValueAnimator animation) {
									int iReal = (int) animation.getAnimatedValue();
									roadlensFrameLayout.getLayoutParams().height = iReal;
									roadlensFrameLayout.requestLayout();

									// At full height the fixed heights are swapped for
									// wrap_content and match_parent, so later layout changes
									// resize both views naturally.
									if (roadlensFrameLayout.getLayoutParams().height == upLength) {
										roadlensFrameLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
										rlMap.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
									}
								}
							});
							animator.setDuration(500);
							animator.start();
						}
					} else {
						if (roadlensFrameLayout == null) {
							roadlensFrameLayout = (FrameLayout) findView(R.id.roadlensFragment);
						}

						if (!RoadLensUtils.isRoadWifi(getActivity())) {
							isRoadlenChecked = true;
							// Posted so that the first geometry capture runs after layout, when
							// getTop and getBottom hold real values.
							roadlensFrameLayout.post(new Runnable() {
								@Override
								public void run() {
									if (isUpFirst) {
										mapHeight = rlMap.getHeight();
										mapBottom = rlMap.getBottom();
										mapTop = rlMap.getTop();
										upLength = roadlensFrameLayout.getBottom() - roadlensFrameLayout.getTop();
										isUpFirst = false;
									}

									cbUp.setImageResource(R.drawable.btn_lu_yan_down);
									// Starts at 10 instead of upLength, so the collapse looks
									// almost instant: the values run from 10 down to 0.
									ValueAnimator animator = ValueAnimator.ofInt(10, 0);
									animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
										@Override
										public void onAnimationUpdate(ValueAnimator animation) {
											int iReal = (int) animation.getAnimatedValue();
											roadlensFrameLayout.getLayoutParams().height = iReal;
											roadlensFrameLayout.requestLayout();

											if (iReal == 0) {
												viewCb.setVisibility(View.VISIBLE);
											}

											if (iReal > 0 && iReal < upLength) {
												rlMap.getLayoutParams().height = mapBottom;
												rlMap.requestLayout();
											} else if (iReal == 0) {
												rlMap.getLayoutParams().height = mapBottom;
												rlMap.requestLayout();
												changeRoadText(false);

												if (curlat != 0 && curlng != 0) {
													if (!isCar) {
														changeCamera(curlat, curlng, Constants.DEFAULT_ZOOM);
														vCarInfoLayout.setVisibility(View.VISIBLE);
													} else {
														changeCameraToMyPosition();
														vCarInfoLayout.setVisibility(View.GONE);
													}
												}
											}
										}
									});
									animator.setDuration(500);
									animator.start();
								}
							});
						} else {
							roadlensFrameLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
						}
					}

					// A visibily of 1 shows cbUp and 0 hides it; other values leave it unchanged.
					setCbUpStatusVisible(visibily);

					// The title and drag strip follow isRoadlenChecked only while cbUp is visible:
					// collapsed shows the my-car title and the strip, expanded shows the panel
					// title and no strip.
					if (cbUp != null && cbUp.getVisibility() == View.VISIBLE) {
						if (isRoadlenChecked) {
							changeRoadText(false);
							setCbDiverStatusVisible(1);
						} else {
							changeRoadText(true);
							setCbDiverStatusVisible(0);
						}
					}
				} else {
					// When the panel is not allowed, it is forced open at wrap_content, the map is
					// restored to full size, and both controls are hidden.
					if (roadlensFrameLayout == null) {
						roadlensFrameLayout = (FrameLayout) findView(R.id.roadlensFragment);
					}

					isRoadlenChecked = false;
					roadlensFrameLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					rlMap.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
					changeRoadText(false);
					setCbUpStatusVisible(0);
					setCbDiverStatusVisible(0);
				}
			}
		});
		roadLensHomeFragment.setOnChangeWindowListener(new RoadLensHomeFragment.ChangeWindowListener() {
			@Override
			public void OnChangeWindow() {
				// The panel's own resize request resets it to full width and wrap_content height.
				if (roadlensFrameLayout == null) {
					roadlensFrameLayout = (FrameLayout) findView(R.id.roadlensFragment);
				}
				roadlensFrameLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
		});

		if (carinfo != null) {
			// createCarUnit reads curCarInfo rather than carinfo; every caller here passes
			// curCarInfo, so both refer to the same car.
			roadLensHomeFragment.setSerializable(createCarUnit(false));
		}

		fragmentManager = getChildFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Panel Wi-Fi wins regardless of binding. The title and isRoadlen are set before the
		// permission check, so they change even when the call returns early to wait for the grant.
		if (RoadLensUtils.isRoadWifi(getActivity())) {
			changeRoadText(true);
			isRoadlen = true;
			if (!isHasRoadlensPermission()) {
				return;
			}

			transaction.replace(R.id.roadlensFragment, roadLensHomeFragment, "roadlensfragment");
			// commitAllowingStateLoss lets the replace go through after the state has been saved,
			// at the cost of that replacement being lost if state is restored.
			transaction.commitAllowingStateLoss();
		} else {
			//当设备可用的情况；设备不可用的情况；
			if (carinfo != null && carinfo.isBindedRoadlens()) {
				changeRoadText(true);
				isRoadlen = true;
				if (!isHasRoadlensPermission()) {
					return;
				}
				transaction.replace(R.id.roadlensFragment, roadLensHomeFragment, "roadlensfragment");
				transaction.commitAllowingStateLoss();
			} else {
				// With no panel Wi-Fi and no bound panel device, the panel is removed, the title
				// reset and the action bar's panel entry hidden.
				removeRoadLens();
				changeRoadText(false);
				mActionBar.setmRoadLenGone();
			}

			if (carinfo != null && !carinfo.isBinded()) {
				carinfo.isBindedRoadlens();
			}
		}
	}

	private void removeRoadLens() {
		if (fragmentManager == null) {
			fragmentManager = getChildFragmentManager();
		}
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		Fragment fragment = fragmentManager.findFragmentByTag("roadlensfragment");
		// The remove is committed only when a tagged panel is actually attached.
		if (fragment instanceof RoadLensHomeFragment) {
			transaction.remove(fragment);
			transaction.commitAllowingStateLoss();
		}
	}
	/**
	 * 收到车辆变更事件时刷新UI
	 */
	public void onEventMainThread(UpdateCarChangeEvent updateCarChangeEvent) {
		if (mActionBar != null && this instanceof IActionBarCarItem) {
			mActionBar.setCarBtnIcon();
		}
		// The default car is re-read on each event, and initData sets the title and recentres the
		// camera before the marker is rebuilt.
		curCarInfo = MyApplication.getDefaultCar();
		initData();

		// The GPS card is hidden before startTask runs, because startTask does nothing while that
		// card is visible.
		gpsLayout.setVisibility(View.GONE);
		// Only a "backmirror" device type shows the send-position button; the rlSign hint is shown
		// once, and commit writes the flag before the next event can read it.
		if (curCarInfo != null && curCarInfo.deviceType != null && curCarInfo.deviceType.equals("backmirror")) {
			btnSendPosition.setVisibility(View.VISIBLE);
			if (!preferences.getBoolean("isDo", false)) {
				rlSign.setVisibility(View.VISIBLE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("isDo", true);
				editor.commit();
			} else {
				rlSign.setVisibility(View.GONE);
			}
		} else {
			btnSendPosition.setVisibility(View.GONE);
			rlSign.setVisibility(View.GONE);
		}
		if (curCarInfo != null) {
			// The old marker is cleared even for an unbound car, so the previous car's marker
			// disappears. Polling starts for any non-null car, but getCarTrack returns early
			// unless the car is bound or bound to the panel device.
			if (markLayer != null) {
				clear(markLayer);
			}

			if (curCarInfo.isBinded()) {
				addMark();
			}
			startTask(animateTime);
			getDrivingRecordSwitch();
			mMapIndicateLayout.setVisibility(View.VISIBLE);
			mapLinearLayout.setVisibility(View.VISIBLE);
			btn_navigation.setVisibility(View.VISIBLE);
		} else {
			mMapIndicateLayout.setVisibility(View.GONE);
			mapLinearLayout.setVisibility(View.GONE);
			btn_navigation.setVisibility(View.GONE);
		}

		if (txt_carlpno != null) {
			txt_carlpno.setText(curCarInfo == null ? getString(R.string.no_vehicles) : curCarInfo.getLpnoName());
		}

		// The panel is rebuilt for every car change, including a change to no car at all.
		displayRoadlens(curCarInfo);
	}

	/**
	 * 判断是否在wifi状态或者device是通的状态
	 */
	private boolean isShowRoadChangeIcon() {
		// True when the current car has a bound panel device or the phone is on the panel's Wi-Fi;
		// the static RoadLensHomeFragment.isRoadWifi check covers the case with no car.
		return (curCarInfo != null && curCarInfo.isBindedRoadlens()) || RoadLensHomeFragment.isRoadWifi(getActivity());

	}

	private void initData() {
		// A "demo" username, in any letter case, always gets the my-car title.
		if (!"demo".equalsIgnoreCase(MyApplication.getPref().username) && (isShowRoadChangeIcon())) {
			setTitles(getString(R.string.roadlens_main_position));
		} else {
			setTitles(getString(R.string.my_car));
		}

		// With no car, or with an unbound car, the map follows the user and the car card is
		// hidden; a bound car only caches its position and contract state, and addMark later moves
		// the camera.
		if (curCarInfo == null) {
			setInitMyPos(true);
			changeCameraToMyPosition();
			vCarInfoLayout.setVisibility(View.GONE);
		} else {
			curlat = curCarInfo.latitude;
			curlng = curCarInfo.longitude;

			if (curCarInfo.isBinded()) {
				setInitMyPos(false);
				checkService();
			} else {
				setInitMyPos(true);
				changeCameraToMyPosition();
				vCarInfoLayout.setVisibility(View.GONE);
			}
		}
	}

	private void checkService() {
		// Only the exact value "1" marks the contract as overdue; null and all other values clear
		// isOut.
		if ("1".equals(curCarInfo.contractOverdue)) {
			isOut = true;
		} else {
			isOut = false;
		}
	}

	private void animateGpsLayout(boolean show) {
		// Measured height of the card; it is 0 before the first layout, so the card is measured
		// with UNSPECIFIED specs to get its natural size.
		int width = gpsLayout.getMeasuredHeight();
		if (width == 0) {
			int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			gpsLayout.measure(w, h);
			width = gpsLayout.getMeasuredHeight();
		}
		if (show) {
			// Show: the card starts one card-height below its place and slides up over 600 ms, and
			// the button row is hidden as soon as the slide begins.
			gpsLayout.setTranslationY(width);
			gpsLayout.setVisibility(View.VISIBLE);
			gpsLayout.animate().translationY(0).setDuration(600).setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationStart(Animator animation) {
					mapLinearLayout.setVisibility(View.GONE);
				}
			}).start();
		} else {
			gpsLayout.setTranslationY(0);
			// Hide: the card slides down by its height, and at the end the button row returns and
			// polling restarts.
			gpsLayout.animate().translationY(width).setDuration(600).setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					mapLinearLayout.setVisibility(View.VISIBLE);
					// The card must be GONE before startTask(0), or startTask would return without
					// scheduling anything.
					gpsLayout.setVisibility(View.GONE);
					startTask(0);
					// With no car or an unbound car there is nothing to poll, so the camera goes
					// back to the user.
					if (curCarInfo == null || (!curCarInfo.isBinded())) {
						changeCameraToMyPosition();
						vCarInfoLayout.setVisibility(View.GONE);
					}
				}
			}).start();
		}
	}

	private void initView() {
		// The default car is read locally because curCarInfo is assigned only after initView
		// returns in onActivityCreated.
		CarInfo carInfo = MyApplication.getDefaultCar();
		mActionBar.showCar(this);
		mActionBar.addFolderView();


		setLeftBtn(com.tordalia.vhr.R.drawable.common_nav_back_black_selector, new OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
		mMapIndicateLayout = (LinearLayout) findView(R.id.mapviewtoolbar_layout);
		mapLinearLayout = (LinearLayout) findView(R.id.maplinearbutton);
		gpsLayout = findView(R.id.gpsLayout);
		vGpsTimeText = (TextView) findView(R.id.gpsTimeText);
		vGpsAddressText = (TextView) findView(R.id.gpsLocText);
		vGpsCancel = findView(R.id.gps_cancel);
		vCarInfoLayout = findView(R.id.car_info_layout);
		vMsgNum = (TextView) findView(R.id.msg_num);
		vElarge = findView(R.id.enlarge);
		vNarrow = findView(R.id.narrow);
		vElarge.setVisibility(View.VISIBLE);
		vNarrow.setVisibility(View.VISIBLE);
		vElarge.setOnClickListener(this);
		vNarrow.setOnClickListener(this);

		vGpsCancel.setOnClickListener(this);
		// These three views are matched by resource id in onClick; the yaoyao view requests the
		// device's last reported position.
		findView(R.id.tixing).setOnClickListener(this);
		findView(R.id.shuju).setOnClickListener(this);
		findView(R.id.yaoyao).setOnClickListener(this);

		btn_navigation = findView(R.id.btn_navigation);
		btn_navigation.setOnClickListener(this);
		btn_history = findView(R.id.btn_carhistory);
		btn_history.setOnClickListener(this);
		txt_carlpno = (TextView) findView(R.id.txt_carlpno);
		txt_speed = (TextView) findView(R.id.txt_speed);
		txt_time = (TextView) findView(com.tordalia.vhr.R.id.txt_time);
		txt_date = (TextView) findView(com.tordalia.vhr.R.id.txt_date);

		positionRoleBtn = (ImageButton) findView(R.id.positionRoleBtn);
		positionRoleBtn.setOnClickListener(this);
		positionRoleBtn.setBackgroundResource(R.drawable.map_btn_location_people);
		txt_carstatus = (TextView) findView(R.id.carStatus);
		txt_carpublicstatus = (TextView) findView(R.id.carPublicStatus);

		if (roadlensFrameLayout == null) {
			roadlensFrameLayout = (FrameLayout) findView(R.id.roadlensFragment);
		}
		cbUp = (ImageView) findView(R.id.cb_up_down);
		rlMap = (RelativeLayout) findView(R.id.rl_map);
		viewCb = findView(R.id.view_cb);
		// A downward drag on the strip that travels more than moveLength and more vertically than
		// horizontally expands a collapsed panel. For example, a down at y=100 and a move to y=115
		// with an x drift of 3 gives 15 > 10 and 15 > 3, so it expands. Every event is consumed.
		viewCb.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						interceptTouch_X = event.getX();
						interceptTouch_Y = event.getY();
						break;

					case MotionEvent.ACTION_MOVE: {
						interceptMove_X = event.getX();
						interceptMove_Y = event.getY();

						interceptTouch_Move_X = Math.abs(interceptTouch_X - interceptMove_X);
						interceptTouch_Move_Y = Math.abs(interceptTouch_Y - interceptMove_Y);

						if ((interceptMove_Y > interceptTouch_Y) && (interceptTouch_Move_Y > moveLength) && (interceptTouch_Move_Y > interceptTouch_Move_X)) {
							if (viewCb.getVisibility() == View.VISIBLE) {
								// isRoadlenChecked is cleared at once, so the further MOVE events
								// of the same drag cannot start a second animation.
								if (isRoadlenChecked) {
									isRoadlenChecked = false;
									cbUp.setImageResource(R.drawable.btn_lu_yan_up);
									viewCb.setVisibility(View.GONE);
									ValueAnimator animator = ValueAnimator.ofInt(0, upLength);
									animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
										@Override
										public void onAnimationUpdate(ValueAnimator animation) {
											int iReal = (int) animation.getAnimatedValue();
											roadlensFrameLayout.getLayoutParams().height = iReal;
											roadlensFrameLayout.requestLayout();

											// At full height the map takes back mapHeight, the
											// title switches to the panel, and the camera zooms
											// out by 2 to undo the zoom-in applied on collapse.
											if (iReal == upLength) {
												rlMap.getLayoutParams().height = mapHeight;
												rlMap.requestLayout();
												changeRoadText(true);
												if (curlat != 0 && curlng != 0) {
													if (!isCar) {
														changeCamera(curlat, curlng, getAMap().getCameraPosition().zoom - 2);
													} else {
														changeCameraToMyPosition();
														vCarInfoLayout.setVisibility(View.GONE);
													}
												}
											}
										}
									});
									animator.setDuration(500);
									animator.start();
								}
							}
						}

						if (interceptTouch_Y > interceptMove_Y) {
							if (interceptTouch_Move_Y > moveLength && interceptTouch_Move_Y > interceptTouch_Move_X) {

							}
						}
					}
					break;
				}
				return true;
			}
		});
		cbUp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first tap captures the map and panel geometry that every later toggle uses.
				if (isUpFirst) {
					mapHeight = rlMap.getHeight();

					mapBottom = rlMap.getBottom();
					mapTop = rlMap.getTop();
					upLength = roadlensFrameLayout.getBottom() - roadlensFrameLayout.getTop();
					isUpFirst = false;
				}

				// The toggle zooms by -2 when expanding and by +2 when collapsing, so the levels
				// cancel: zoom 15 becomes 17 after a collapse and 15 again after an expand.
				if (isRoadlenChecked) {
					isRoadlenChecked = false;
					cbUp.setImageResource(R.drawable.btn_lu_yan_up);
					viewCb.setVisibility(View.GONE);
					ValueAnimator animator = ValueAnimator.ofInt(0, upLength);
					animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							int iReal = (int) animation.getAnimatedValue();
							roadlensFrameLayout.getLayoutParams().height = iReal;
							roadlensFrameLayout.requestLayout();

							if (iReal == upLength) {
								int heightB = rlMap.getHeight();
								rlMap.getLayoutParams().height = mapHeight;
								rlMap.requestLayout();
								changeRoadText(true);
								if (curlat != 0 && curlng != 0) {
									if (!isCar) {
										changeCamera(curlat, curlng, getAMap().getCameraPosition().zoom - 2);
									} else {
										changeCameraToMyPosition();
										vCarInfoLayout.setVisibility(View.GONE);
									}
								}
							}
						}
					});
					animator.setDuration(500);
					animator.start();
				} else {
					isRoadlenChecked = true;
					cbUp.setImageResource(R.drawable.btn_lu_yan_down);
					ValueAnimator animator = ValueAnimator.ofInt(upLength, 0);
					animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							int iReal = (int) animation.getAnimatedValue();
							roadlensFrameLayout.getLayoutParams().height = iReal;
							roadlensFrameLayout.requestLayout();

							if (iReal == 0) {
								viewCb.setVisibility(View.VISIBLE);
							}

							if (iReal > 0 && iReal < upLength) {
								rlMap.getLayoutParams().height = mapBottom;
								rlMap.requestLayout();
							} else if (iReal == 0) {
								rlMap.getLayoutParams().height = mapBottom;
								rlMap.requestLayout();
								changeRoadText(false);
								if (curlat != 0 && curlng != 0) {
									if (!isCar) {
										changeCamera(curlat, curlng, getAMap().getCameraPosition().zoom + 2);
									} else {
										changeCameraToMyPosition();
										vCarInfoLayout.setVisibility(View.GONE);
									}
								}
							}
						}
					});
					animator.setDuration(500);
					animator.start();
				}

				// Each toggle is counted as an analytics event.
				MobclickAgent.onEvent(getActivity(), "eventid_mycar");
			}
		});

		ensureMapRightBtn();
		// This timer is only a placeholder; startTask cancels and replaces it before scheduling
		// any task.
		mTimer = new Timer(true);

		mActionBar.setOnCarClickListener(new OFActionBar.OnCarClickListener() {
			@Override
			public void onClick() {
				// The car button toggles the action bar's folder view between visible and gone.
				if (mActionBar.getFolderView().getVisibility() == View.VISIBLE) {
					mActionBar.getFolderView().setVisibility(View.GONE);
				} else {
					mActionBar.getFolderView().setVisibility(View.VISIBLE);
				}
			}
		});
		final View contentLayout = findView(R.id.contentLayout);
		// While the folder view is open, the first touch on the content closes it, and the rest of
		// that gesture is consumed until UP or CANCEL, so the map underneath does not react to it.
		contentLayout.setOnTouchListener(new View.OnTouchListener() {
			boolean stop = false;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mActionBar.getFolderView().getVisibility() == View.VISIBLE) {
					mActionBar.getFolderView().setVisibility(View.GONE);
					stop = true;
				}
				if (stop) {
					if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
						stop = false;
					}
					return true;
				}
				return false;
			}
		});
		// Initial visibility uses the locally read default car, since curCarInfo is still unset at
		// this point.
		if (carInfo != null) {
			getDrivingRecordSwitch();
			mMapIndicateLayout.setVisibility(View.VISIBLE);
			mapLinearLayout.setVisibility(View.VISIBLE);
			btn_navigation.setVisibility(View.VISIBLE);
		} else {
			mMapIndicateLayout.setVisibility(View.GONE);
			mapLinearLayout.setVisibility(View.GONE);
			btn_navigation.setVisibility(View.GONE);
		}

		// The panel stays only for a non-demo user who has a bound panel device or the panel's
		// Wi-Fi; everyone else gets it removed and its action bar entry hidden.
		if (!"demo".equalsIgnoreCase(MyApplication.getPref().username) && (isShowRoadChangeIcon())) {
			return;
		}
		removeRoadLens();
		changeRoadText(false);
		mActionBar.setmRoadLenGone();
	}

	private void changeRoadText(boolean isRoad) {
		// Animation and listener callbacks can arrive after the fragment has detached, and
		// getString needs an attached fragment, so those late calls are ignored.
		if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
			return;
		}
		if (isRoad) {
			setTitles(getString(R.string.roadlens_main_position));
		} else {
			setTitles(getString(R.string.my_car));
		}
	}

	private void showHideMenu(boolean isCarState) {
		// Showing requires a current car, while hiding always applies.
		if (isCarState) {
			if (curCarInfo != null) {
				btn_navigation.setVisibility(View.VISIBLE);
				mapLinearLayout.setVisibility(View.VISIBLE);
				mMapIndicateLayout.setVisibility(View.VISIBLE);
			}
		} else {
			btn_navigation.setVisibility(View.GONE);
			mapLinearLayout.setVisibility(View.GONE);
			mMapIndicateLayout.setVisibility(View.GONE);
		}
	}

	//获取车队服务类型列表
	private void getVehicleServiceTypeList() {
		// The reply is stored in uiSuccess under the same thread name and feeds the list in
		// showPublicDialog.
		netPost("vehicleServiceTypeList", PackagePostData.vehicleServiceTypeList(), VehicleServiceTypeListBean.class);
	}

	//获取当前车辆行驶记录仪查询开关状态
	private void getDrivingRecordSwitch() {
		if (curCarInfo == null)
			return;
		// Any earlier switch request still in flight is cancelled by thread name, so only the
		// newest reply updates the history button.
		cancelNet("getDrivingRecordSwitch");
		netPostAlone("getDrivingRecordSwitch", PackagePostData.getDrivingRecordSwitch(MyApplication.getDefaultCar().objId), DrivingRecordSwitchBean.class);
	}

	private boolean isLandScreen() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	//按钮设置
	private void ensureMapRightBtn() {
		btn_carcondition = (ImageButton) findView(R.id.carcondition);
		btn_carcondition.setOnClickListener(this);
		btnSendPosition = (ImageView) findView(R.id.btn_send_position);
		btnSendPosition.setOnClickListener(this);
		tvCancle = (TextView) findView(R.id.tv_cancle);
		rlSign = (RelativeLayout) findView(R.id.rl_sign);
		rlSign.setVisibility(View.GONE);
		// The empty listener makes the hint layer consume taps, so they do not reach the views
		// beneath it.
		rlSign.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		tvCancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				rlSign.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		super.uiSuccess(msg);

		// Replies that arrive after the fragment has detached are dropped before any view is
		// touched.
		if (!isAdded())
			return;
		if (animating) {// 动画中
		} else {
			if (msg.threadName.equals("serviceObjsRealTrack")) {
				// Track replies are ignored while the GPS card is shown, so they cannot overwrite
				// the position displayed in that card.
				if (gpsLayout.getVisibility() == View.VISIBLE) {
					return;
				}
				String speed = "";
				ServiceObjsRealTrackBean.Track obj = ((ServiceObjsRealTrackBean) msg.responsebean).detail.objList.get(0);
				// 如果速度值为为空則提示速度未知
				if (TextUtils.isEmpty(obj.posSpeed)) {
					speed = getString(R.string.speed_unknow);
				} else {
					// A posSpeed of "42" is shown as "42KM/H"; an empty value shows the
					// unknown-speed text.
					speed = obj.posSpeed + "KM/H";
				}
				txt_speed.setText(speed);
				// 时间分成日期和时刻分别显示
				if (!TextUtils.isEmpty(obj.posTime)) {
					// The time is split on a single space: a value with exactly two parts shows
					// the first as the date and the second as the time, and any other shape leaves
					// the old text.
					String[] str = obj.posTime.split(" ");
					if (str.length == 2) {
						txt_time.setText(str[1]);
						txt_date.setText(str[0]);
					}
				}

				String status = Utils.getOnlineState(obj.onlineStatus);
				txt_carstatus.setText(status);
				setCarStatusText(obj.ispublic, obj.invisibleStatus);
				// An unchanged position of 0,0 makes the map follow the user. Any other unchanged
				// position refreshes the car's fields and redraws the marker without animation.
				if (curlat == obj.latitude && curlng == obj.longitude) {
					if (curlat == 0 && curlng == 0) {
						// 车辆没有位置，切换到自己的位置
						changeCameraToMyPosition();
						vCarInfoLayout.setVisibility(View.GONE);
						isCar = true;
						positionRoleBtn.setBackgroundResource(R.drawable.map_btn_location_car);
						if (isClick) {
							isClick = false;
							Toast.makeText(getActivity(), "当前车辆暂无位置信息", Toast.LENGTH_LONG).show();
						}
					} else {
						curCarInfo.latitude = obj.latitude;
						curCarInfo.longitude = obj.longitude;
						curCarInfo.onlineStatus = obj.onlineStatus;
						curCarInfo.direction = obj.getposDirection();
						AMapUtils.calculateLineDistance(new LatLng(obj.lastLatitude, obj.lastLongitude), new LatLng(curlat, curlng));
						addMark();
						showCarInfoLayout();
						isCar = false;
						positionRoleBtn.setBackgroundResource(R.drawable.map_btn_location_people);
						isOffLine = false;
					}
				} else {
					// On a moved position the car's fields are updated first. A move under 500 m
					// while following the car is animated from the cached position, for example
					// 120 m; a longer move, for example 800 m, or follow-user mode redraws the
					// marker directly.
					isOffLine = true;

					curCarInfo.latitude = obj.latitude;
					curCarInfo.longitude = obj.longitude;
					curCarInfo.onlineStatus = obj.onlineStatus;
					curCarInfo.direction = obj.getposDirection();
					// 新的经纬度和旧的经纬度距离相差大于500米，就不做动画
					if (AMapUtils.calculateLineDistance(new LatLng(obj.latitude, obj.longitude), new LatLng(curlat, curlng)) < 500 && !isCar) {
						startAnim(curlat, curlng, obj.latitude, obj.longitude);// 开启动画
					} else {
						addMark();// 直接修改位置
					}
					// The cache is updated only after startAnim has read the old curlat and curlng
					// as its start point.
					curlat = curCarInfo.latitude;
					curlng = curCarInfo.longitude;
					lastDirection = curCarInfo.direction;
					showCarInfoLayout();
					isCar = false;
					positionRoleBtn.setBackgroundResource(R.drawable.map_btn_location_people);
				}
				curlat = curCarInfo.latitude;
				curlng = curCarInfo.longitude;
				lastDirection = curCarInfo.direction;

				curCarInfo.ispublic = obj.ispublic;
				curCarInfo.invisibleStatus = obj.invisibleStatus;
				// Marks the car as having a working contract; a 493 error in uiError sets "0",
				// which blocks navigation and deviceCanUse.
				curCarInfo.existsContract = "1";
			} else if (("transformVehiclePublicState").equals(msg.threadName)) {
				// msg.object carries the openFlag passed to setCarPublic. The new state is copied
				// into the default car and into the matching privateCars entry, and then announced
				// by broadcast.
				boolean ispublic = (Boolean) msg.object;
				curCarInfo.ispublic = ispublic ? 1 : 0;
				toogle_publiccar.setChecked(curCarInfo.ispublic == 1);
				setCarStatusText(curCarInfo.ispublic, curCarInfo.invisibleStatus);
				MyApplication.setDefaultCar(curCarInfo);
				ArrayList<CarInfo> privatecars = MyApplication.getPref().privateCars;
				for (int i = 0; i < privatecars.size(); i++) {
					CarInfo item = privatecars.get(i);
					if (item.objId.equals(curCarInfo.objId)) {
						item.ispublic = curCarInfo.ispublic;
					}
				}
				// Posted so the broadcast goes out after this reply has been handled.
				new Handler().post(new Runnable() {

					@Override
					public void run() {

						Intent intent = new Intent("com.tordalia.cars.receiver");

						getActivity().sendBroadcast(intent);
					}
				});
			} else if (("transformVehicleInvisibleState").equals(msg.threadName)) {
				// msg.object carries the hideflag passed to setCarInvisible and is applied the
				// same way as the public state.
				boolean invisiable = (Boolean) msg.object;
				curCarInfo.invisibleStatus = invisiable ? 1 : 0;
				toogle_hidelocation.setChecked(curCarInfo.invisibleStatus == 1);
				setCarStatusText(curCarInfo.ispublic, curCarInfo.invisibleStatus);
				MyApplication.setDefaultCar(curCarInfo);
				ArrayList<CarInfo> privatecars = MyApplication.getPref().privateCars;
				for (int i = 0; i < privatecars.size(); i++) {
					CarInfo item = privatecars.get(i);
					if (item.objId.equals(curCarInfo.objId)) {
						item.invisibleStatus = curCarInfo.invisibleStatus;
					}
				}
				new Handler().post(new Runnable() {

					@Override
					public void run() {

						Intent intent = new Intent("com.tordalia.cars.receiver");

						getActivity().sendBroadcast(intent);
					}
				});
			} else if (msg.threadName.equals("getDrivingRecordSwitch")) {
				DrivingRecordSwitchBean response = ((DrivingRecordSwitchBean) msg.responsebean);
				switchVal = response.detail.switchVal;

				if ("0".equals(switchVal)) {
					btn_history.setVisibility(View.GONE);
				} else {
					btn_history.setVisibility(View.VISIBLE);
				}
			} else if (("vehicleServiceTypeList").equals(msg.threadName)) {
				vehicleServiceTypeListBean = (VehicleServiceTypeListBean) msg.responsebean;
			} else if ("closeNavigateTaskGroup".equals(msg.threadName)) {
				// Clears every stored navigation-task key so that a new shake task can start from
				// empty values.
				SharedPreferences.Editor editor = NavigatePrefenrence.getSharedPreferences(getActivity()).edit();
				editor.putString("taskId", null);
				editor.putString("startTime", null);
				editor.putString("splatitude", null);
				editor.putString("splongitude", null);
				editor.putString("eplatitude", null);
				editor.putString("eplongitude", null);
				editor.putString("currentStateWord", null);
				editor.commit();
			} else if (NetNameID.deviceAssistRelateDetail.equalsIgnoreCase(msg.threadName)) {
				AssistRelateDetailBean b = (AssistRelateDetailBean) msg.responsebean;
				// Uses only the first entry. Both coordinates must parse and be positive; a zero,
				// a negative or an unparsable value shows the no-GPS toast instead.
				if (!b.detail.dataList.isEmpty()) {
					AssistRelateDetailBean.Data d = b.detail.dataList.get(0);
					try {
						double lat = Double.parseDouble(d.posLatitude);
						double lon = Double.parseDouble(d.posLongitude);
						if (lat > 0 && lon > 0) {
							mapLinearLayout.setVisibility(View.GONE);
							curCarInfo.latitude = lat;
							curCarInfo.longitude = lon;
							// Polling stops so that track replies cannot move the marker away from
							// the reported GPS fix while the card is shown.
							stopTimer();
							addMark();
							vGpsTimeText.setText(TextUtils.isEmpty(d.posTime) ? "未知" : d.posTime);
							vGpsAddressText.setText(d.position);
							animateGpsLayout(true);
						} else {
							Toast.makeText(getActivity(), getString(R.string.no_upload_gps), Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(getActivity(), getString(R.string.no_upload_gps), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getActivity(), getString(R.string.no_upload_gps), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void uiError(OFNetMessage msg) {
		if (!isAdded()) return;
		// Track errors bypass the base handler, so polling failures show only the handling below.
		if (!("serviceObjsRealTrack").equals(msg.threadName))
			super.uiError(msg);

		if ("serviceObjsRealTrack".equals(msg.threadName)) {
			// Result 493 shows the server's note once per car through mTip, resets the speed and
			// time displays, hides the car card and marks the contract as missing.
			if ((msg.responsebean.result == 493)) {

				if (mTip) {
					Toast.makeText(getActivity(), msg.responsebean.resultNote, Toast.LENGTH_SHORT).show();
				}
				mTip = false;
				txt_speed.setText("0.0KM/H");
				txt_time.setText(getString(R.string.unknow2));
				txt_date.setText(getString(R.string.unknow2));
				String status = Utils.getOnlineState(curCarInfo.onlineStatus);
				txt_carstatus.setText(status);
				setCarStatusText(curCarInfo.ispublic, curCarInfo.invisibleStatus);
				vCarInfoLayout.setVisibility(View.GONE);
				if (!("0").equals(curCarInfo.existsContract)) {
					curCarInfo.existsContract = "0";
				}
			}
			// Any track error stops polling until startTask is called again.
			stopTimer();
		}
		// A failed toggle request reverts both toggles to the stored car state.
		if (("transformVehicleInvisibleState").equals(msg.threadName)) {
			if (curCarInfo != null) {
				toogle_publiccar.setChecked(curCarInfo.ispublic == 1);
				toogle_hidelocation.setChecked(curCarInfo.invisibleStatus == 1);
			}
		} else if (("transformVehiclePublicState").equals(msg.threadName)) {
			// The flag makes the onCheckedChanged fired by reverting the public toggle clear
			// itself instead of sending another request.
			isPublicError = true;
			if (curCarInfo != null) {
				toogle_hidelocation.setChecked(curCarInfo.invisibleStatus == 1);
				toogle_publiccar.setChecked(curCarInfo.ispublic == 1);
			}
		}
	}

	private void setCarStatusText(int ispublic, int invisibleStatus) {
		txt_carpublicstatus.setVisibility(View.VISIBLE);
		// Public takes priority: ispublic 1 shows the public text, 0 with invisibleStatus 1 shows
		// the hidden text, and 0/0 hides the label.
		if (ispublic == 1) {
			txt_carpublicstatus.setText(getString(R.string.publicstat));
		} else {
			if (invisibleStatus == 0) {
				txt_carpublicstatus.setVisibility(View.GONE);
			} else {
				txt_carpublicstatus.setText(getString(R.string.hidestat));
			}
		}
	}

	private void showCarInfoLayout() {
		// The card is hidden in landscape, with no car, or when either coordinate is 0 or
		// negative.
		if (isLandScreen() || curCarInfo == null || curCarInfo.latitude <= 0 || curCarInfo.longitude <= 0) {
			vCarInfoLayout.setVisibility(View.GONE);
		} else {
			vCarInfoLayout.setVisibility(View.VISIBLE);
		}
	}

	private void stopTimer() {
		if (mTimer != null) {
			// A cancelled Timer cannot schedule again, so both fields are nulled and startTask
			// creates fresh ones.
			mTimer.cancel();
			mTimer = null;
		}
		if (mTask != null) {
			mTask.cancel();
			mTask = null;
		}
	}

	@Override
	public void uiFailure(OFNetMessage msg) {
		// A track failure clears the status texts and switches to following the user; unlike
		// uiError, polling keeps running.
		if (("serviceObjsRealTrack").equals(msg.threadName)) {
			txt_speed.setText("");
			txt_time.setText("");
			txt_date.setText("");
			txt_carstatus.setText("");
			txt_carpublicstatus.setText("");
			changeCameraToMyPosition();
			isCar = true;
			positionRoleBtn.setBackgroundResource(R.drawable.map_btn_location_car);
		} else if (("transformVehicleInvisibleState").equals(msg.threadName)) {
			if (curCarInfo != null) {
				toogle_publiccar.setChecked(curCarInfo.ispublic == 1);
				toogle_hidelocation.setChecked(curCarInfo.invisibleStatus == 1);
			}
		} else if (("transformVehiclePublicState").equals(msg.threadName)) {
			isPublicError = true;
			if (curCarInfo != null) {
				toogle_hidelocation.setChecked(curCarInfo.invisibleStatus == 1);
				toogle_publiccar.setChecked(curCarInfo.ispublic == 1);
			}
		} else
			super.uiFailure(msg);

	}

	private void getCarTrack() {
		// Runs on the Timer's thread from the scheduled task, and returns early unless the car is
		// bound or bound to the panel device.
		if (curCarInfo == null || !(curCarInfo.isBinded() || curCarInfo.isBindedRoadlens())) {
			return;
		}
		// The previous request is cancelled so that a slow reply cannot arrive after a newer one.
		cancelNet("serviceObjsRealTrack");
		netPostAlone("serviceObjsRealTrack", PackagePostData.serviceObjsRealTrack(curCarInfo.objId), ServiceObjsRealTrackBean.class);
	}



	/**
	 * 在地图上添加当前车辆的标记并移动到车辆位置
	 */
	private void addMark() {
		Logs.d("mycarmap", "addMark");
		if (curCarInfo == null)
			return;
		// The marker is rebuilt from scratch each time, with the icon picked by onlineStatus: 0
		// gets the disabled car icon.
		if (markLayer != null) {
			clear(markLayer);
		}

		//创建mark
		Bitmap bitmap;
		if (curCarInfo.onlineStatus == 0)
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cxz_common_map_car_disable);
		else
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cxz_common_map_car);
		Mark mark = Mark.create(bitmap, curCarInfo.latitude, curCarInfo.longitude);
		mark.setDirection(curCarInfo.direction);
		mark.setData(curCarInfo);
		//添加进marklayer
		markLayer.addPoi(curCarInfo.objId, mark);
		printMarkLayer(markLayer, "middle");
		//改变地图位置
		if (isOut) {
			changeCameraToMyPosition();
			vCarInfoLayout.setVisibility(View.GONE);
		} else if (Double.compare(curCarInfo.latitude, 0) == 0 || Double.compare(curCarInfo.longitude, 0) == 0) {
		} else {
			float zoomBy = Constants.DEFAULT_ZOOM;
			if (isFirst) {
				zoomBy = Constants.DEFAULT_ZOOM;
				isFirst = false;
			} else {
				zoomBy = Constants.DEFAULT_ZOOM;
			}
			if (!isCar) {
				changeCamera(curCarInfo.latitude, curCarInfo.longitude, zoomBy);
				showCarInfoLayout();
			}
		}
	}

	public boolean IsUserHasCar() {
		if (MyApplication.getDefaultCar() == null) {
			// A duration of 1 is Toast.LENGTH_LONG.
			Toast.makeText(getActivity(), R.string.has_not_add_car, 1).show();
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		txt_carlpno.setText(curCarInfo == null ? getString(R.string.no_vehicles) : curCarInfo.getLpnoName());
		mActionBar.getFolderView().setVisibility(View.GONE);
		// Polling restarts after the 1000 ms delay only for a bound car; stopTimer inside
		// startTask discards the timer left by onPause.
		if (curCarInfo != null && curCarInfo.isBinded()) {
			startTask(animateTime);
		}

		//判断消息数量
		showMsgNum();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cancelling the task and any in-flight track request stops updates while the fragment is
		// paused.
		if (mTimer != null && mTask != null) {
			mTask.cancel();
			cancelNet("serviceObjsRealTrack");
		}
	}

	public void startTask(long delaytime) {
		// Does nothing while the GPS card is visible. Otherwise the first poll comes after
		// delaytime and then every 15 s: a delay of 0 polls at once, and 1000 polls after one
		// second.
		if (gpsLayout.getVisibility() == View.VISIBLE) {
			return;
		}
		stopTimer();
		mTask = new TimerTask() {
			@Override
			public void run() {
				getCarTrack();
			}
		};
		mTimer = new Timer(true);
		mTimer.schedule(mTask, delaytime, Task_Period_Time);
	}

	private void showExpirationOfContract() {
		// A duration of 0 is Toast.LENGTH_SHORT.
		Toast.makeText(getActivity(), R.string.expiration_of_contract, 0).show();
	}

	@Override
	public void onClick(View v) {
		// Views are matched by id, and the checks run in order: a car is needed, then a bound car,
		// then a contract. existsContract "0" blocks silently unless the contract is overdue.
		if (v.getId() == btn_navigation.getId()) {//车辆导航
			addaddFunctionClicks("2", "CWDH", getString(R.string.navigation));
			if (!IsUserHasCar()) {
				return;
			}
			if (!MyApplication.getDefaultCar().isBinded()) {
				showToast(getString(R.string.showtoast_msg));
				return;
			}
			if (curCarInfo != null) {
				if ("0".equals(curCarInfo.existsContract)) {
					if (isOut) {
						showExpirationOfContract();
					}
					return;
				}
			}
			// Both the user's location from LocManager and the cached car position are passed to
			// navigation.
			Intent intent = new Intent(getActivity(), NavigatioActivity.class);
			intent.putExtra("mLat", LocManager.getInstance().getMyLatitude());
			intent.putExtra("mLongitude", LocManager.getInstance().getMyLongitude());
			intent.putExtra("latitude", curlat);
			intent.putExtra("longitude", curlng);
			startActivity(intent);
			MobclickAgent.onEvent(getActivity(), "eventid_vehiclenavigation");
		} else if (v.getId() == btn_history.getId()) {//车辆历史
			addaddFunctionClicks("2", "XCJL", getString(R.string.carhistory));
			if (!IsUserHasCar()) {
				return;
			}

			if ("0".equals(switchVal)) {
				Toast.makeText(getActivity(), getString(R.string.toast_switchval_msg), Toast.LENGTH_SHORT).show();
				return;
			}

			Intent intent = new Intent(getActivity(), CarHistoryListActivity.class);
			startActivity(intent);
			MobclickAgent.onEvent(getActivity(), "eventid_vehiclehistory");
		} else if (v.getId() == positionRoleBtn.getId()) {//人车状态切换
			addaddFunctionClicks("2", "", getString(R.string.people_car_change_button));
			// Switching to the user stops polling. Switching back needs a bound car, moves the
			// camera at the current zoom when both coordinates are positive, and polls at once
			// with isClick set.
			if (!isCar) {
				moveCameraToMyPosition();
				vCarInfoLayout.setVisibility(View.GONE);
				isCar = true;
				positionRoleBtn.setBackgroundResource(R.drawable.map_btn_location_car);
				if (mTimer != null && mTask != null) {
					mTask.cancel();
					cancelNet("serviceObjsRealTrack");
				}
			} else {
				if (curCarInfo == null) {
					showToast(getString(R.string.curcarinfo_null_msg));
					return;
				}
				if (!curCarInfo.isBinded()) {
					showToast(getString(R.string.loc_before_bind));
					return;
				}
				isOffLine = true;
				//位置切换到车辆位置
				if (curCarInfo != null && curCarInfo.latitude > 0 && curCarInfo.longitude > 0) {
					changeCamera(curCarInfo.latitude, curCarInfo.longitude, getAMap().getCameraPosition().zoom);
					showCarInfoLayout();
				}
				positionRoleBtn.setBackgroundResource(R.drawable.map_btn_location_people);
				isCar = false;
				isClick = true;
				startTask(0);
			}
			MobclickAgent.onEvent(getActivity(), "eventid_place");
		} else if (v.getId() == btn_carcondition.getId()) {//仪表盘
			addaddFunctionClicks("2", "YBP", getString(R.string.dashboard_button));
			Intent intent = new Intent(getActivity(), InstrumentPanelActivity.class);
			startActivity(intent);
			MobclickAgent.onEvent(getActivity(), "eventid_dashboard");
		} else if (v.getId() == btnSendPosition.getId()) {
			Intent i = new Intent(getActivity(), SendMyPosition.class);
			startActivity(i);
		} else if (v.getId() == vElarge.getId()) {
			// Zoom buttons step one level around the current camera target.
			elargeOrNarrowMap(true);
		} else if (v.getId() == vNarrow.getId()) {
			elargeOrNarrowMap(false);
		} else if (R.id.tixing == v.getId()) {//消息

			Intent intent = new Intent(getActivity(), MessageTypeActivity.class);
			startActivity(intent);
		} else if (R.id.shuju == v.getId()) {//数据
			CarDataActivity.gotoCarData(getActivity());
		} else if (R.id.yaoyao == v.getId()) {//获取设备最后上报的位置
			deviceAssistRelateDetail();
		} else if (R.id.gps_cancel == v.getId()) {//动画消失
			animateGpsLayout(false);
		}
	}

	/**
	 * 获取设备最后上报的GPS位置
	 */
	private void deviceAssistRelateDetail() {
		// Uses the current car and shows a progress HUD; the reply is handled in uiSuccess under
		// NetNameID.deviceAssistRelateDetail.
		CarInfo info = curCarInfo;
		if (info == null) return;
		String post = PackagePostData.deviceAssistRelateDetail(info.objId);
		showProgressHUD("");
		netPost(NetNameID.deviceAssistRelateDetail, post, AssistRelateDetailBean.class);
	}

	//摇摇得
	private void yaoyao() {
		// With no stored task or group the shake screen opens. A start time older than 4 * 60 * 60
		// * 1000 = 14400000 ms, and non-zero, closes the group on the server first; a newer one
		// opens route planning. An empty or null start time opens nothing, and a non-numeric one
		// throws from parseLong.
		String taskId = MyApplication.getNavPref().taskId;
		String navGroup = MyApplication.getNavPref().groupId;
		if (TextUtils.isEmpty(taskId) || TextUtils.isEmpty(navGroup)) {
			startActivity(new Intent(getActivity(), ShakeNaviActivity.class));
		} else {
			if (!("").equals(MyApplication.getNavPref().startTime) && MyApplication.getNavPref().startTime != null) {
				long startTime = Long.parseLong(MyApplication.getNavPref().startTime);
				if (System.currentTimeMillis() - startTime > 4 * 60 * 60 * 1000 && startTime != 0) {
					netPost("closeNavigateTaskGroup", PackagePostData.closeNavigateTaskGroup(navGroup, MyApplication.getPref().userId, "0", ""), OFBaseBean.class);
					startActivity(new Intent(getActivity(), ShakeNaviActivity.class));
				} else {
					startActivity(new Intent(getActivity(), DrivingRoutePlanactivity.class));
				}
			}
		}
		// 摇摇得
		MobclickAgent.onEvent(getActivity(), "eventid_shakenavi", "GoShakeNavi");
	}

	private boolean deviceCanUse() {
		// Applies the same checks as the navigation button and reports the result instead of
		// opening anything.
		if (!IsUserHasCar()) {
			return false;
		}
		if (!MyApplication.getDefaultCar().isBinded()) {
			showToast(getString(R.string.showtoast_msg));
			return false;
		}
		if (("0").equals(curCarInfo.existsContract)) {// 如果没有该产品的合同
			if (isOut) {
				showExpirationOfContract();
			}
			return false;
		}
		return true;
	}

	//放大缩小地图
	private void elargeOrNarrowMap(boolean isEnlarge) {
		CameraPosition cp = getAMap().getCameraPosition();
		// Steps the zoom by one level: a zoom of 14 becomes 15 when enlarging and 13 when
		// narrowing, around the current target.
		float zoom = isEnlarge ? cp.zoom + 1 : cp.zoom - 1;
		changeCamera(cp.target.latitude, cp.target.longitude, zoom);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Fires for user taps and for programmatic setChecked alike. A request is made only when
		// the new state differs from the stored car state, so syncing a toggle to the stored
		// values sends nothing.
		if (curCarInfo == null) {
			return;
		}
		if (buttonView.equals(toogle_publiccar)) {
			// The first change after a failed public request only clears isPublicError.
			if (!isPublicError) {
				if (isChecked) {
					if (curCarInfo.ispublic == 0) {
						// Sharing a hidden car first asks for confirmation, because sharing also
						// unhides it.
						if (curCarInfo.invisibleStatus == 1) {
							showTipDialog(R.string.open_vehicle_share_tip, true);
						} else {
							showPublicDialog();
						}
					}
				} else {
					if (curCarInfo.ispublic == 1) {
						setCarPublic(false, "", "");
					}
				}
			} else {
				isPublicError = false;
			}
		} else if (buttonView.equals(toogle_hidelocation)) {
			if (isChecked) {
				if (curCarInfo.invisibleStatus == 0) {
					// Hiding a public car asks for confirmation, because hiding also stops
					// sharing.
					if (curCarInfo.ispublic == 1) {
						showTipDialog(R.string.close_vehilce_share_tip, false);
					} else {
						setCarInvisible(true);
					}
				}
			} else {
				if (curCarInfo.invisibleStatus == 1) {
					setCarInvisible(false);
				}
			}
		}
	}

	private void showTipDialog(int strResId, final boolean isOpen) {
		final OFAlertDialog dialog = new OFAlertDialog(getActivity());
		dialog.setTitles(R.string.notice);
		dialog.setMessage(strResId);
		dialog.setNegativeButtonListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel flips the toggle back; the onCheckedChanged this fires then matches the
				// stored state and sends nothing.
				if (isOpen) {
					toogle_publiccar.setChecked(!toogle_publiccar.isChecked());
				} else {
					toogle_hidelocation.setChecked(!toogle_hidelocation.isChecked());
				}
				dialog.dismiss();
			}
		});
		dialog.setPositiveButtonListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming opens the car with two steps, unhiding it and then collecting its
				// public info; confirming a hide sends both the hide request and the unshare
				// request.
				if (isOpen) {//打开的时候
					setCarInvisible(false);
					showPublicDialog();
				} else {//关闭的时候，也需要把车辆公开状态取消掉
					setCarInvisible(true);
					setCarPublic(false, "", "");
				}
			}
		});
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	private void showPublicDialog() {
		// With no service types loaded yet, the toggle is reset and the list is requested again,
		// so the user has to retry once it arrives.
		if (vehicleServiceTypeListBean == null || vehicleServiceTypeListBean.detail.dataList == null || vehicleServiceTypeListBean.detail.dataList.isEmpty()) {
			toogle_publiccar.setChecked(false);
			getVehicleServiceTypeList();
			return;
		}
		dialog = new OFAlertDialog(getActivity());
		dialog.setCustomView(R.layout.mycarmapforpublic);
		dialog.setTitles(R.string.input_public_info);
		dialog.setNegativeButtonListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toogle_publiccar.setChecked(!toogle_publiccar.isChecked());
			}
		});

		dialog.setPositiveButtonListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the type picked in the list, or the first type when none was picked;
				// selectType keeps its value across later dialogs.
				if (selectType != null) {
					setCarPublic(true, et_publicInfo.getText().toString(), selectType.serviceTypeId);
				} else {
					setCarPublic(true, et_publicInfo.getText().toString(), vehicleServiceTypeListBean.detail.dataList.get(0).serviceTypeId);
				}
			}
		});
		if (!dialog.isShowing()) {
			dialog.show();
		}
		// Back, like Cancel, flips the toggle to undo the user's tap before closing the dialog.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {// 按回退键
					toogle_publiccar.setChecked(!toogle_publiccar.isChecked());
					dialog.dismiss();
					return true;
				}
				return false;
			}
		});


		et_publicInfo = (MyEditText) dialog.findViewById(R.id.et_publicinfo);
		et_publicInfo.setLines(5);
		et_publicInfo.setMaxLength(20);
		et_publicInfo.setHint(getString(R.string.input_publicInfo));

		mListView = (ListView) dialog.findViewById(R.id.mlistview);
		mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		final ArrayAdapter adapter = new ServiceTypedapter(getActivity(), R.layout.listitem_textview, vehicleServiceTypeListBean.detail.dataList);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The pick is kept in selectType for the positive button and highlighted through
				// the adapter.
				selectType = vehicleServiceTypeListBean.detail.dataList.get(position);
				((ServiceTypedapter) parent.getAdapter()).setSelectPosition(position);
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Set by a failed public-state request and cleared by the next onCheckedChanged on the public
	 * toggle.
	 */
	boolean isPublicError;

	private void setCarPublic(boolean openFlag, String public_statement, String serviceTypeID) {

		// The HUD is keyed by the request name, and openFlag travels with the request so that
		// uiSuccess can apply it.
		showProgressHUD("", "transformVehiclePublicState");
		String post = PackagePostData.transformVehiclePublicState(curCarInfo.objId, openFlag, null, public_statement, serviceTypeID);
		netPost("transformVehiclePublicState", post, null, openFlag);
	}

	private void setCarInvisible(boolean hideflag) {
		showProgressHUD("", "transformVehicleInvisibleState");
		// The hide flag is sent as "1" or "0" and also travels with the request for uiSuccess.
		String post = PackagePostData.transformVehicleInvisibleState(curCarInfo.objId, hideflag ? "1" : "0");
		netPost("transformVehicleInvisibleState", post, null, hideflag);
	}

	//动画添加
	public void startAnim(double startlat, double startlng, final double endlat, final double endlng) {
		if (curCarInfo == null)
			return;
		// Needs the marker drawn by the last addMark; with no marker, or no map object behind it,
		// nothing is animated.
		Mark mark = (Mark) markLayer.getMap().get(curCarInfo.objId);
		if (mark == null || mark.getHolder() == null)
			return;


		Marker marker = (Marker) mark.getHolder();

		Bitmap bitmap;
		if (curCarInfo.onlineStatus == 0)
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cxz_common_map_car_disable);
		else
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cxz_common_map_car);

		float cmd = getRotate(new LatLng(startlat, startlng), new LatLng(endlat, endlng));
		float plz = mark.getDirection();
		// For a move due north getRotate gives 0, so the angle is 360 plus the camera bearing; for
		// a move due east it gives 90, so the angle is 270 plus the bearing.
		float angle = 360 - cmd + getAMap().getCameraPosition().bearing;

		Log.d("mycarmapfragment","cmd ("+startlat+","+startlng+") ("+endlat+","+endlng+")  "+cmd);
		Log.d("mycarmapfragment","cmd "+angle);

		marker.setRotateAngle(angle);
		marker.setIcon(BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight())));

		LatLng target = new LatLng(endlat, endlng);
		// The marker slides linearly to the new fix over 1500 ms, and the camera then follows it
		// at the current zoom.
		TranslateAnimation translateAnimation = new TranslateAnimation(target);
		translateAnimation.setInterpolator(new LinearInterpolator());
		translateAnimation.setDuration(1500);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart() {
			}

			@Override
			public void onAnimationEnd() {
				getAMap().animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(endlat, endlng), getAMap().getCameraPosition().zoom));
			}
		});
		marker.setAnimation(translateAnimation);
		marker.startAnimation();
	}


	//计算旋转角度
	private float getRotate(LatLng start, LatLng end) {
		// Heading in degrees from atan2 of the longitude and latitude changes, in the range -180
		// to 180, with 0 north and 90 east. For example, from (30,120) to (31,121) gives
		// atan2(1,1) = 45.
		return (float) (Math.atan2(end.longitude - start.longitude, end.latitude - start.latitude) / Math.PI * 180);
	}


	@Override
	public View getInfoWindow(Marker marker) {
		// A new view is inflated for each window, and fillPopView rebinds the toggle fields to it;
		// getInfoContents is consulted only when this returns null.
		popupWindow = LayoutInflater.from(getActivity()).inflate(R.layout.mycar_info_change, null);
		Mark mark = getPOIFromLayer(markLayer, marker);
		onPrepareInfoWindow(mark);
		mMarker = marker;
		return popupWindow;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	protected void onPrepareInfoWindow(Mark mark) {
		// The Mark's data is the CarInfo that addMark attached to it.
		fillPopView((CarInfo) mark.getData());
	}

	private void fillPopView(CarInfo data) {
		toogle_hidelocation = (ToggleButton) popupWindow.findViewById(R.id.toogle_hidelocation);
		toogle_publiccar = (ToggleButton) popupWindow.findViewById(R.id.toogle_publiccar);
		// Listeners are attached before setChecked, so syncing fires onCheckedChanged. When data
		// is the current curCarInfo, the values match what that handler compares against, and no
		// request is sent.
		toogle_hidelocation.setOnCheckedChangeListener(this);
		toogle_publiccar.setOnCheckedChangeListener(this);
		toogle_publiccar.setChecked(data.ispublic == 1);
		toogle_hidelocation.setChecked(data.invisibleStatus == 1);
	}

	@Override
	public boolean onMarkerClick(final Marker marker) {
		// Returning true skips the map's default marker handling; the info window opens only after
		// the camera has finished moving to the marker.
		changeCamera(marker.getPosition(), new BaseAMapFragment.SimpleCancelableCallback() {
			@Override
			public void onFinish() {
				mMarker = marker;

				if (mMarker != null && !mMarker.isInfoWindowShown()) {
					mMarker.showInfoWindow();
				}
			}
		});
		return true;
	}


	@Override
	public void onMapClick(LatLng point) {
		// A tap on the map closes the open info window.
		if (mMarker != null && mMarker.isInfoWindowShown()) {
			mMarker.hideInfoWindow();
		}
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops the popup view and any pending posts, such as the delayed panel reload.
		popupWindow = null;
		animHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Both receivers are unregistered and nulled, so a repeated onDestroy skips them;
		// stopTimer then ends polling.
		if (mNetChangeReciver != null) {
			getActivity().unregisterReceiver(mNetChangeReciver);
			mNetChangeReciver = null;
		}

		if (changeLandReceiver != null) {
			getActivity().unregisterReceiver(changeLandReceiver);
			changeLandReceiver = null;
		}

		stopTimer();
	}

	public void setCbUpStatusVisible(int visibiliy) {
		// 1 shows the control and 0 hides it; any other value leaves it as it is.
		if (cbUp != null) {
			if (visibiliy == 1) {
				cbUp.setVisibility(View.VISIBLE);
			} else if (visibiliy == 0) {
				cbUp.setVisibility(View.GONE);
			}
		}
	}

	public void setCbDiverStatusVisible(int visibiliy) {
		// The null check is on cbUp, which initView binds in the same step as viewCb.
		if (cbUp != null) {
			if (visibiliy == 1) {
				viewCb.setVisibility(View.VISIBLE);
			} else if (visibiliy == 0) {
				viewCb.setVisibility(View.GONE);
			}
		}
	}

	private void showMsgNum() {
		int count = MyApplication.getMessageAllCount();
		if (count > 0) {
			vMsgNum.setVisibility(View.VISIBLE);
			// Counts above 99 show "99+", so 150 appears as "99+"; a count of 0 or less hides the
			// badge.
			if (count > 99) {
				vMsgNum.setText("99+");
			} else {
				vMsgNum.setText(count + "");
			}
		} else {
			vMsgNum.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initMap() {
		// The map comes from the child fragment with id mapFragment. The built-in zoom controls
		// are off and zooming goes through vElarge and vNarrow, and the load listener leads to
		// onMapLoaded.
		TextureSupportMapFragment mapFragment = ((TextureSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapFragment));
		aMap = mapFragment.getMap();
		aMap.getUiSettings().setZoomControlsEnabled(false);
		aMap.setOnMapLoadedListener(this);
		aMap.showIndoorMap(true);
	}

	@Override
	protected void removeMapFragment() {
		TextureSupportMapFragment f = ((TextureSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapFragment));
		// The map fragment is removed only while it is resumed.
		if (f.isResumed()) {
			getChildFragmentManager().beginTransaction()
					.remove(f)
					.commit();
		}
	}
}

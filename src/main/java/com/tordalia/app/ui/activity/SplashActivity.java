/*
 * Runs the app's launch screen: once phone-state, coarse-location and storage permissions are all
 * held, it saves device identifiers, asks the server whether splash artwork changed, picks the
 * current city from a saved value or a single location result, and posts "init". Server replies
 * return through uiSuccess, uiError and uiFailure, told apart by request name. A good init is
 * parsed into preferences, then auto sign-in runs, and both sign-in paths end in a skippable
 * countdown driven by MyHandler that opens login or the main tabs. An init result code 511
 * triggers a version check whose dialogs or background download decide when init parsing resumes.
 */
package com.tordalia.app.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.ActivityStack;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CheckLoadingConfigNeedUpdateBean;
import com.tordalia.app.bean.CheckUpdateBean;
import com.tordalia.app.bean.LoadingConfigListForAppBean;
import com.tordalia.app.bean.SigninBean;
import com.tordalia.app.manager.LocManager;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.pref.InitPrefenrence;
import com.tordalia.app.service.UpdateAPKService;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.base.CommonWebActivity;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.app.utils.CheckUtil;
import com.tordalia.app.utils.TimeUtil;
import com.tordalia.app.utils.Utils;
import com.tordalia.oxygen.download.OFDownloadListener;
import com.tordalia.app.utils.download.OFDownloadTask;
import com.tordalia.app.utils.easypermissions.AfterPermissionGranted;
import com.tordalia.app.utils.easypermissions.AppSettingsDialog;
import com.tordalia.app.utils.easypermissions.EasyPermissions;
import com.tordalia.network.OFNetMessage;
import com.tordalia.myyAggregation.net.ResultJson;
import com.tordalia.oxygen.widget.OFAlertDialog;
import com.tordalia.roadlens.RoadLensManager;
import com.tordalia.roadlens.callback.RoadlensCmdCallBack;
import com.tordalia.roadlens.entity.MapIcon;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivtiy implements EasyPermissions.PermissionCallbacks{
 
	/**
	 * Request code given to the settings dialog; onActivityResult re-runs the permission check
	 * when this code comes back.
	 */
	private static final int RC_SETTINGS_SCREEN = 125;
	private static final int RC_LOCATION_WRITE_READPHONE = 0;
 
	private static final int REQUEST_PERMISSION_READ_PHONE_CODE = 1;
	protected static ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Shared display settings: an empty URI falls back to the splash drawable, and images are
	 * cached in memory and on disk at exact scale.
	 */
	protected static DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.splash)
			.cacheInMemory(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.cacheOnDisc(true)
			.build();
	private ImageView iv_splash;
	InitPrefenrence mPref;
	String username, password;
	private ResultJson initResult;
	private ArrayList<LoadingConfigListForAppBean.LoaddingInfo> mList = new ArrayList<>();
	/**
	 * Order matters: doPermission and onPermissionsGranted read this array by index, 0 phone
	 * state, 1 location, 2 storage.
	 */
	private String[] mPermissions = {
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
	};
	/**
	 * Static so getIcon can return it from anywhere; it stays null until the map-icon callback
	 * succeeds.
	 */
	private static MapIcon mapIcon;
	/**
	 * True while the first location result is awaited; cleared before netInit so location can post
	 * init only once.
	 */
	private boolean isLocation = true;
	/**
	 * Guards init, which both rcLocationAndPhone and onPermissionsGranted can reach.
	 */
	private boolean mInitStarted;
	private String currentCity;
	private MyHandler mMyHandler;

	/**
	 * A missing user name, or "demo" in any letter case, goes to NewLoginActivity, any other name
	 * to MainTabActivity; the splash finishes either way.
	 */
	private void gotoHomeOrlogin()
	{
		String username = MyApplication.getPref().username;
		if (TextUtils.isEmpty(username) || username.equalsIgnoreCase("demo"))
		{
			startActivity(new Intent(SplashActivity.this, NewLoginActivity.class));
			finish();
		}
		else
		{
			startActivity(new Intent(SplashActivity.this, MainTabActivity.class));
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);
		iv_splash = (ImageView) findViewById(R.id.iv_splash);
		mTvCountDown = (TextView) findViewById(R.id.tv_count_down);
		// Kept hidden until autoLogin or the sign-in reply starts the countdown.
		mTvCountDown.setVisibility(View.GONE);
		mMyHandler = new MyHandler(this);
		mTvCountDown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removing pending message 0 stops the countdown, so the handler cannot navigate a
				// second time after a skip tap.
				mMyHandler.removeMessages(0);
				gotoHomeOrlogin();
			}
		});
		mPref = MyApplication.getInitPref();
		// The listener is added before init can call startLocation, so the first result is not
		// missed; onDestroy removes it.
		LocManager.getInstance().addLocationListener(mLocationListener);
		LocManager.getInstance().intLocationOption();
		rcLocationAndPhone();
	}

	/**
	 * Runs from onCreate, after the settings screen returns, and when the library reports this
	 * request code granted. With all three permissions it reads IMEI, IMSI and MAC into
	 * MyApplication, commits them to the IMI preferences, then calls init; otherwise it requests
	 * them with a message naming only the missing ones.
	 */
	@AfterPermissionGranted(RC_LOCATION_WRITE_READPHONE)
	public void rcLocationAndPhone() {
		if (EasyPermissions.hasPermissions(this, mPermissions)) {
			MyApplication.imei = AndroidUtils.getIMEI(getApplicationContext());
			MyApplication.imsi = AndroidUtils.getIMSI(getApplicationContext());
			MyApplication.mac = AndroidUtils.getLocalMacAddress(getApplicationContext());
			SharedPreferences.Editor editor = MyApplication.getIMIPreference().edit();
			editor.putString("imei", MyApplication.imei);
			editor.putString("imsi", MyApplication.imsi);
			editor.putString("mac", MyApplication.mac);
			editor.commit();
			init();
		} else {
			EasyPermissions.requestPermissions(this, doPermission(), RC_LOCATION_WRITE_READPHONE, mPermissions);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// EasyPermissions turns the raw result into the onPermissionsGranted or
		// onPermissionsDenied calls below.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}


	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		// This callback can fire after only part of the set is granted; startup continues only
		// once all three are held.
		if (!EasyPermissions.hasPermissions(this, mPermissions)) {
			return;
		}
		if (EasyPermissions.hasPermissions(this, mPermissions[0])) {
			MyApplication.imei = AndroidUtils.getIMEI(getApplicationContext());
			MyApplication.imsi = AndroidUtils.getIMSI(getApplicationContext());
			MyApplication.mac = AndroidUtils.getLocalMacAddress(getApplicationContext());
			SharedPreferences.Editor editor = MyApplication.getIMIPreference().edit();
			editor.putString("imei", MyApplication.imei);
			editor.putString("imsi", MyApplication.imsi);
			editor.putString("mac", MyApplication.mac);
			editor.commit();
		}
		init();
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		// If any denied permission was marked "don't ask again", the settings dialog is offered
		// and cancelling exits the app; if none was but some are still missing, the app exits at
		// once.
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
			String phoneNeeds = doPermission();
			new AppSettingsDialog.Builder(this, phoneNeeds)
					.setTitle(getString(R.string.setting))
					.setPositiveButton(getString(R.string.setting))
					.setNegativeButton(getString(com.tordalia.vhr.R.string.cancel), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
							ActivityStack.getActivityManager().AppExit();
						}
					})
					.setRequestCode(RC_SETTINGS_SCREEN)
					.build()
					.show();
		}else if(!EasyPermissions.hasPermissions(this, mPermissions)){
			finish();
			ActivityStack.getActivityManager().AppExit();
		}
	}

	/**
	 * Starts with the please_open text, adds one fragment per missing permission in array order,
	 * drops one trailing comma, then appends the jurisdiction text. With only location missing the
	 * result is please_open + location_1 (less a final comma) + jurisdiction.
	 */
	private String doPermission() {
		StringBuilder msg = new StringBuilder(getString(R.string.please_open));
		if (!EasyPermissions.hasPermissions(this, mPermissions[0])) {
			msg.append(getString(R.string.phone_1));
		}
		if (!EasyPermissions.hasPermissions(this, mPermissions[1])) {
			msg.append(getString(R.string.location_1));
		}
		if (!EasyPermissions.hasPermissions(this, mPermissions[2])) {
			msg.append(getString(R.string.storage_space));
		}
		String message = msg.toString();
		if (message.endsWith(",")) {
			message = message.substring(0, message.length() - 1);
		}
		message = message + getString(R.string.jurisdiction);
		return message;
	}

	/**
	 * The splash-config check is sent whatever the city. Without a saved city, netInit waits for
	 * the location listener; with one, isLocation is cleared first so a later location result
	 * cannot post init again.
	 */
	private void init() {
		if (mInitStarted) {
			return;
		}
		mInitStarted = true;
		checkLoadingConfigNeedUpdate();
		if (TextUtils.isEmpty(Utils.getCurrentCityName(this))) {
			LocManager.getInstance().startLocation();
		} else {
			currentCity = Utils.getCurrentCityName(this);
			isLocation = false;
			netInit();
		}
	}

	private void loadImage() {

		// Holds the JSON list saved by the getLoadingConfigListForApp branch of uiSuccess.
		final String appSplash = MyApplication.getInitPref().LOADINGAPPPLASH;
		if (TextUtils.isEmpty(appSplash)) {
			imageLoader.displayImage("drawable://2131167063", iv_splash, options);
		} else {
			// Each entry whose start and end times TimeUtil.compareTime2 accepts against the
			// current time replaces the image and click listener, so the last accepted entry is
			// what shows and what a tap opens.
			LoadingConfigListForAppBean.LoaddingInfo[] loaddingInfos = new GsonBuilder().create().fromJson(appSplash, LoadingConfigListForAppBean.LoaddingInfo[].class);
			if (loaddingInfos != null && loaddingInfos.length > 0) {
				for (final LoadingConfigListForAppBean.LoaddingInfo info : loaddingInfos) {
					boolean needShow = TimeUtil.compareTime2(info.startTime, info.endTime, TimeUtil.getNowTime("yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
					if (needShow) {
						imageLoader.displayImage(info.picUrl, iv_splash, options);
						iv_splash.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// publishWay "2" opens ServiceMarketWebActivity, any other value
								// CommonWebActivity; both use request code 10 and clear gotoHome
								// so the countdown cannot leave while the page is open.
								if (info.publishWay.equals("2")) {
									gotoHome = false;
									MobclickAgent.onEvent(SplashActivity.this, "eventid_market");
									Intent intent = new Intent(SplashActivity.this, ServiceMarketWebActivity.class);
									intent.putExtra("url", info.linkUrl);
									intent.putExtra("fromsplash", true);
									startActivityForResult(intent, 10);
								} else {
									gotoHome = false;
									MobclickAgent.onEvent(SplashActivity.this, "eventid_market");
									Intent intent = new Intent(SplashActivity.this, CommonWebActivity.class);
									intent.putExtra("url", info.linkUrl);
									intent.putExtra("fromsplash", true);
									startActivityForResult(intent, 10);
								}
							}
						});
					}
				}
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Only the first callback counts; a failure still posts init, just with an empty city.
	 */
	LocManager.LocationListener mLocationListener = new LocManager.LocationListener() {

		@Override
		public void onLocation(AMapLocation location) {
			if (isLocation) {
				isLocation = false;
				currentCity = location.getCity();
				netInit();
			}
		}

		@Override
		public void onFail() {
			if (isLocation) {
				isLocation = false;
				netInit();
			}
		}
	};


	private void netInit() {
		// Whatever CheckUtil.isStringEmpty treats as empty becomes "", so init always gets a
		// string city.
		if (CheckUtil.isStringEmpty(currentCity)) {
			currentCity = "";
		}
		netPost("init", PackagePostData.init(currentCity), null);
	}

	private void checkLoadingConfigNeedUpdate() {
		Display display = getWindowManager().getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		String pushTime = MyApplication.getInitPref().pushTime;
		// Screen size goes as height*width, so a 1080 by 1920 portrait display is sent as
		// "1920*1080" with the saved pushTime.
		netPost("checkLoadingConfigNeedUpdate", PackagePostData.checkLoadingConfigNeedUpdate(pushTime, "android", String.valueOf(screenHeight) + "*" + String.valueOf(screenWidth)), CheckLoadingConfigNeedUpdateBean.class);
	}

	/**
	 * Without a real account the countdown starts now; with one, sign-in runs first and the signin
	 * success branch starts the countdown.
	 */
	private void autoLogin() {
		username = MyApplication.getPref().username;
		password = MyApplication.getPref().password;
		if (TextUtils.isEmpty(username) || username.equalsIgnoreCase("demo")) {
			mTvCountDown.setVisibility(View.VISIBLE);
			mMyHandler.sendEmptyMessage(0);
		} else {
			netLogin(username, password);
		}
	}

	private boolean isFirstLogin() {
		return MyApplication.getInitPref().firstapp == 1;
	}

	private void startHelpPager() {
		Intent intent = new Intent(SplashActivity.this, NewGuideActivity.class);
		intent.putExtra("enter", "guider");
		startActivity(intent);
		finish();
	}

	private void netLogin(String username, String password) {
		// An empty password means a token sign-in, so the saved login_token is sent; with a
		// password the token argument is left empty.
		if ("".equals(password)) {
			netPost("signin",
					PackagePostData.appUserSignin(username, password, "", MyApplication.getPref().third_platform, MyApplication.getPref().open_id, MyApplication.getPref().access_token, MyApplication.getPref().login_token),
					SigninBean.class);
		} else {
			netPost("signin",
					PackagePostData.appUserSignin(username, password, "", MyApplication.getPref().third_platform, MyApplication.getPref().open_id, MyApplication.getPref().access_token, ""),
					SigninBean.class);
		}
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		super.uiSuccess(msg);
		if ("init".equals(msg.threadName)) {
			// A good init resets every download and update flag, so state saved by an earlier 511
			// run does not carry over.
			SharedPreferences preferences = getSharedPreferences("download_new_apk", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("is_download", "0");
			editor.putString("path", "");
			editor.putInt("download_time", 0);
			editor.putString("is_show_up", "");
			editor.putString("is_show_up_path", "");
			editor.putString("file_path", "");
			editor.putInt("isForce", 0);
			editor.putBoolean("update_new_apk", false);
			editor.putBoolean("is_downloading", false);
			editor.commit();
			parseInit(msg.rjson);
		} else if ("signin".equals(msg.threadName)) {
			SigninBean signinBean = (SigninBean) msg.responsebean;
			// Saves the login with the token the server just returned before starting the
			// countdown.
			handlerLoginInfo(signinBean, username, password, signinBean.detail.loginToken, MyApplication.getPref().third_platform, MyApplication.getPref().open_id, MyApplication.getPref().access_token);

			mTvCountDown.setVisibility(View.VISIBLE);
			mMyHandler.sendEmptyMessage(0);
		} else if ("syncPushId".equals(msg.threadName)) {
			// nothing to do
		} else if ("checkLoadingConfigNeedUpdate".equals(msg.threadName)) {
			CheckLoadingConfigNeedUpdateBean checkLoadingConfigNeedUpdateBean = (CheckLoadingConfigNeedUpdateBean) msg.responsebean;
			final String needUpdate = checkLoadingConfigNeedUpdateBean.detail.needUpdate;
			// Only "1" fetches a new list; any other value keeps the one already saved.
			if ("1".equals(needUpdate)) {
				Display display = getWindowManager().getDefaultDisplay();
				int screenWidth = display.getWidth();
				int screenHeight = display.getHeight();
				netPost("getLoadingConfigListForApp", PackagePostData.getLoadingConfigListForApp("android", String.valueOf(screenHeight) + "*" +String.valueOf(screenWidth)),
						LoadingConfigListForAppBean.class);
			}
		} else if ("getLoadingConfigListForApp".equals(msg.threadName)) {
			LoadingConfigListForAppBean loadingConfigListForAppBean = (LoadingConfigListForAppBean) msg.responsebean;
			// The list is saved as JSON for loadImage and pushTime is stored so the next check
			// sends it; each picture is then copied in the background.
			String appLoading = new GsonBuilder().create().toJson(loadingConfigListForAppBean.detail.dataList);
			SharedPreferences.Editor editor = InitPrefenrence.getSharedPreferences(this).edit();
			editor.putString("pushTime", loadingConfigListForAppBean.detail.pushTime);
			editor.putString("loadingApp", appLoading);
			editor.commit();
			for (LoadingConfigListForAppBean.LoaddingInfo info : loadingConfigListForAppBean.detail.dataList) {
				download(info.picUrl);
			}
		}
	}

	/**
	 * On a new thread, copies the image into a "4S" folder on external storage, named by
	 * Utils.getPicName. It reads the image loader's disk-cache file when present, otherwise
	 * downloads through BaseImageDownloader; if neither stream opens, nothing is written.
	 */
	private void download(final String url) {
		new Thread() {
			@Override
			public void run() {
				super.run();
				// The path is empty when external storage is not mounted.
				String sdCardPath = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory() + File.separator + "4S" + File.separator + Utils.getPicName(url) : "";
				File file = new File(sdCardPath);
				File cacheDir = ImageLoader.getInstance().getDiscCache().get(url);
				InputStream is1 = null;
				if (cacheDir !=null && cacheDir.exists()) {
					try {
						is1 = new FileInputStream(cacheDir);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				} else {
					try {
						is1 = new BaseImageDownloader(SplashActivity.this).getStream(url, null);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (is1 != null) {
					OutputStream os = null;
					try {
						os = new FileOutputStream(file);
						IoUtils.copyStream(is1, os, null);
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						if (os != null) {
							try {
								os.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						if (is1 != null) {
							try {
								is1.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}.start();
	}

	/**
	 * Saves the four known code-dictionary catalogs as JSON array strings, ignoring others, then
	 * server settings. A missing key read with getString throws, skipping the commit and
	 * autoLogin; optString keys default to "". After the commit it reloads mPref, requests the map
	 * icon and starts autoLogin.
	 */
	private void parseInit(ResultJson result) {
		try {
			JSONObject sysConfig = result.detail.getJSONObject("sysConfig");
			SharedPreferences.Editor editor = InitPrefenrence.getSharedPreferences(this).edit();
			JSONObject sysCodeDictList = null;
			JSONArray dictList = result.detail.getJSONArray("sysCodeDictList");
			for (int i = 0; i < dictList.length(); i++) {
				sysCodeDictList = (JSONObject) dictList.get(i);
				String catalog = sysCodeDictList.getString("catatoryId");
				if (catalog.equals("goods.refund.reason")) {
					editor.putString("refund_reason", sysCodeDictList.getJSONArray("dataList").toString());
				} else if (catalog.equals("goods.prebook.type")) {
					editor.putString("goods_prebook_type", sysCodeDictList.getJSONArray("dataList").toString());
				} else if (catalog.equals("goods.order.status")) {
					editor.putString("goods_order_status", sysCodeDictList.getJSONArray("dataList").toString());
				} else if (catalog.equals("app.violation.order.status")) {
					editor.putString("violation_order_status", sysCodeDictList.getJSONArray("dataList").toString());
				}
			}
			String picUrl="";
			String domain = "";
			// VecIconDomain and Domain get their own try blocks, so a missing value leaves "" and
			// parsing goes on.
			try {
				picUrl = sysConfig.getString("VecIconDomain");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				domain = sysConfig.getString("Domain");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if (result.detail.has("isSupportGuiZhouService")) {
				editor.putString("isSupportGuiZhouService", result.detail.getString("isSupportGuiZhouService"));
			}
			// URLs are the icon domain prefix plus the configured path, e.g. "a/" + "b.png" gives
			// "a/b.png".
			editor.putString("vehicle_picUrl", picUrl + sysConfig.getString("VecIconPath"));// 车标
			editor.putString("domain_Url", domain);// 地址前缀
			editor.putString("insuranceLogoPath", picUrl + sysConfig.getString("InsuranceLogoPath"));// 保险logo图片
			editor.putString("emailMsg", result.detail.getString("emailMsg"));// 邮箱提示信息
			editor.putString("smsMsg", result.detail.getString("smsMsg"));// 短信提示信息
			editor.putString("moreExamDetail", sysConfig.getString("moreExamDetail"));// 更多检测项
			editor.putString("pinganNavi", sysConfig.optString("pinganNavi"));// 平安导航串连接
			editor.putString("examTime", sysConfig.optString("examTime"));// 最佳体检时间
			editor.putString("picShowInterval", sysConfig.optString("picShowInterval"));// 图片展示间隔
			editor.putString("PKPicUrl", sysConfig.optString("PKPicUrl"));// 前缀
			editor.putString("PKHtmlUrl", sysConfig.optString("PKHtmlUrl"));// pk测试地址
			editor.putString("vehiclePriceAssessHtmlUrl", sysConfig.optString("vehiclePriceAssessHtmlUrl"));// 用户评估价地址
			editor.putString("serviceItemHtml", sysConfig.optString("serviceItemHtml"));// 检测项说明
			editor.putString("monthReportUrl", sysConfig.optString("monthReportUrl"));// 月报
			
			editor.commit();

			// Reloaded after the commit so mPref reflects the values just written.
			mPref.loadPres();
			
			getMapIcon();

			autoLogin();

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}


	private void getLastVersion() {
		String packageData = PackagePostData.checkUpdate();
		netPost(NetNameID.checkUpdate, packageData, CheckUpdateBean.class);
	}

	@Override
	public void uiError(OFNetMessage msg) {
		// Code 511 means a newer version is required; the init reply is kept so parseInit can run
		// once update handling is done. Other codes show an error dialog that exits.
		if ("init".equals(msg.threadName)) {
			initResult = msg.rjson;
			int code = initResult.result;
			if (code == 511) {
				getLastVersion();
			} else {
				showErrorDialog(initResult.resultNote);
			}
		} else if ("signin".equals(msg.threadName)) {
			// A failed automatic sign-in sends the user to the login screen.
			super.uiError(msg);
			startActivity(new Intent(SplashActivity.this, NewLoginActivity.class));
			finish();
		} else if (NetNameID.checkUpdate.equals(msg.threadName)) {
			// On 511 the update details are saved first. If an earlier download is flagged done,
			// its file exists and installs, and its versionName equals latestVersion, a prompt is
			// shown; either button dismisses it and the dismiss listener resumes parseInit.
			// Otherwise the flag is reset and doUpdate decides.
			CheckUpdateBean bean = (CheckUpdateBean) msg.responsebean;
			if (bean != null) {
				int code = bean.result;
				if (code == 511) {
					try {
						CheckUpdateBean.DetailEntity.UpdateEntity update = bean.detail.update;
						final int isForce = update.isForce;
						final String filePath = update.filePath;
						final String latestVersion = update.latestVersion;

						final SharedPreferences preferences = getSharedPreferences("download_new_apk", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = preferences.edit();
						editor.putString("file_path", filePath);
						editor.putBoolean("update_new_apk", true);
						editor.putInt("isForce", isForce);
						editor.commit();

						final String result = preferences.getString("is_download", "0");
						final String path = preferences.getString("path", "");
						File file = new File(path);
						if (result.equals("1") && file.exists() && Utils.isApkCanInstall(MyApplication.getInstance(), path)) {
							PackageManager pm = getPackageManager();
							PackageInfo packageInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);

							if (!TextUtils.isEmpty(latestVersion) && !TextUtils.isEmpty(packageInfo.versionName) && packageInfo.versionName.equals(latestVersion)) {
								final OFAlertDialog dialog = new OFAlertDialog(this);
								dialog.setTitles(getString(R.string.update_tip));
								dialog.setMessage(getString(R.string.update_new_version));
								dialog.setPositiveButton(R.string.right_update, new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										SharedPreferences.Editor settingEdit = preferences.edit();
										// Marks the downloaded package for showing later; this
										// dialog does not install it.
										settingEdit.putString("is_show_up", "1");
										settingEdit.putString("is_show_up_path", path);
										settingEdit.commit();
										dialog.dismiss();
									}
								});
								dialog.setNegativeButton(R.string.next_steup_say, new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.dismiss();
									}
								});
								dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
									@Override
									public void onDismiss(DialogInterface dialog) {
										parseInit(initResult);
									}
								});
								dialog.show();


							} else {
								SharedPreferences.Editor editor_result = preferences.edit();
								editor_result.putString("is_download", "0");
								editor_result.commit();
								doUpdate(isForce, filePath);
							}

						} else {
							doUpdate(isForce, filePath);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		}
	}

	/**
	 * On network type 1 with fewer than three recorded downloads, starts UpdateAPKService unless
	 * download_service marks is_down as 1, and resumes startup at once. A count of 2 starts the
	 * service; 3 shows the optional dialog. Off Wi-Fi, isForce 0 gives the optional dialog and any
	 * other value the forced one.
	 */
	private void doUpdate(int isForce, String filePath) {
		SharedPreferences preferences = getSharedPreferences("download_new_apk", Context.MODE_PRIVATE);
		// network type 1: Wi-Fi
		if (AndroidUtils.getNetworkType() == 1) {
			int time = preferences.getInt("download_time", 0);
			if (time < 3) { //下载次数小于3次
				SharedPreferences preferences_status = getSharedPreferences("download_service", Context.MODE_PRIVATE);
				int is_down = preferences_status.getInt("is_down", 0);
				if (is_down != 1) {
					Intent intent = new Intent(SplashActivity.this, UpdateAPKService.class);
					intent.putExtra("file_path", filePath);
					startService(intent);
				}
				parseInit(initResult);
			} else {
				showDownDialog(initResult);
			}
		} else {
			if (isForce == 0) {
				showDownDialog(initResult);
			} else {
				showForceDialog(initResult);
			}
		}
	}

	@Override
	public void uiFailure(OFNetMessage msg) {
		showErrorDialog(msg.errors);
	}

	/**
	 * Either button dismisses, and the dismiss listener resumes parseInit, so startup goes on
	 * whether or not the user updates; "update now" also starts the download.
	 */
	private void showDownDialog(final ResultJson result) {

		final OFAlertDialog dialog = new OFAlertDialog(this);
		dialog.setTitles(getString(R.string.update_tip));
		dialog.setMessage(getString(R.string.update_new_version));
		dialog.setPositiveButton(R.string.right_update, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				showDownlaodNofi(result);
			}
		});
		dialog.setNegativeButton(R.string.next_steup_say, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				parseInit(result);
			}
		});
		dialog.show();

	}

	/**
	 * The file path comes from the "update" object of the kept init reply; the finished
	 * "updata.apk" goes to AndroidUtils.update.
	 */
	private void showDownlaodNofi(ResultJson result) {
		try {
			JSONObject update = result.detail.getJSONObject("update");
			String filPath = update.getString("filePath");
			Log.e(TAG, "update filepath=" + filPath);
			//更新
			OFDownloadTask task = new OFDownloadTask(this);
			task.execute(filPath, "updata.apk");
			task.setDownloadListener(new OFDownloadListener() {
				@Override
				public void onDownSucess(String filPath) {
					AndroidUtils.update(getApplicationContext(), filPath);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * There is no cancel button and no dismiss listener, so startup does not resume; the OK button
	 * is disabled on first tap so only one download starts.
	 */
	public void showForceDialog(final ResultJson result) {
		final OFAlertDialog dialog = new OFAlertDialog(this);
		dialog.setTitles(getString(R.string.update_tip));
		dialog.setMessage(getString(R.string.update_force_version));
		dialog.setNegativeButton("");
		dialog.setPositiveButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.getOkButton().setEnabled(false);
				showDownlaodNofi(result);
			}
		});
		dialog.show();
	}

	/**
	 * Nothing is shown once the activity is finishing; confirming exits the whole app.
	 */
	public void showErrorDialog(String msg) {
		if (!this.isFinishing()) {
			final OFAlertDialog dialog = new OFAlertDialog(this);
			dialog.setTitles(getString(R.string.remind));
			dialog.setMessage(msg);
			dialog.setNegativeButton("");
			dialog.setPositiveButtonListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					ActivityStack.getActivityManager().AppExit();
				}
			});
			dialog.show();
		}
	}

	@Override
	public void onBackPressed() {
		// Back exits the whole app, not just this screen.
		ActivityStack.getActivityManager().AppExit();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == RC_SETTINGS_SCREEN){
			rcLocationAndPhone();
		} else if (requestCode == 10) {
			if (mTime <= 0) {
				gotoHomeOrlogin();
			} else {
				gotoHome = true;
			}
		}
	}

	/**
	 * Asynchronous; success stores the icon in the static field, failure leaves the old value.
	 */
	public void getMapIcon() {
		RoadLensManager.getInstance(getApplicationContext()).getMapIcon(new RoadlensCmdCallBack() {

			@Override
			public void sendSuccess(Object object) {
				mapIcon = (MapIcon) object;
			}

			@Override
			public void sendFailture(String reason) {
			}
		}, this);
	}

	public static MapIcon getIcon() {
		return mapIcon;
	}
	@Override
	protected void onDestroy() {
		// LocManager is a singleton, so the listener must be removed or the manager keeps calling
		// into this finished activity.
		if(mLocationListener != null) LocManager.getInstance().removeLocationListener(mLocationListener);
		super.onDestroy();
	}

	/**
	 * Decremented before display, so the first tick shows 3, then 2, 1, and navigation happens at
	 * 0, about three seconds after start.
	 */
	private int mTime = 4;
	/**
	 * False while a page opened from the splash image is showing.
	 */
	private boolean gotoHome = true;
	private TextView mTvCountDown;

	/**
	 * Each message 0 lowers mTime, updates the label and reposts itself one second later until
	 * zero, then navigates if gotoHome allows. Ticks stop once the activity is finishing or
	 * collected.
	 */
	public class MyHandler extends Handler {
		private final WeakReference<Activity> mActivity;

		public MyHandler(Activity activity) {
			mActivity = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (mActivity != null) {
				Activity activity = mActivity.get();
				if (activity != null) {
					if (!activity.isFinishing()) {
						mTime--;
						mTvCountDown.setText("跳过等待  " + mTime);
						if (mTime <= 0) {
							if (gotoHome) {
								mTvCountDown.setText("即将进入");
								gotoHomeOrlogin();
							}
						} else {
							mMyHandler.sendEmptyMessageDelayed(0, 1000);
						}
					}
				}
			}
		}
	}
}

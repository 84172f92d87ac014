/*
 * Hosts the app's main tabbed screen: a CustomViewPager fed by TabAdapter, whose fragments are
 * kept by position in datas, with a TabRelativeFixedPageIndicator bound to it. onCreate builds the
 * pager, starts or stops the XMPP service depending on the stored user name, registers two
 * broadcast receivers and EventBus, and sends requests for the car list, the unread message count
 * and the shop URL. Responses return through uiSuccess, uiError and uiFinish, matched by thread
 * name. The car list result updates MyCardManager, the user preferences and MyApplication's
 * default car, then posts refresh events and may open the car map. onDestroy releases the
 * receivers and EventBus registration; the activity also handles double-back exit and several
 * navigation dialogs.
 */
package com.tordalia.app.ui.activity;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.ActivityStack;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.AvailableObjListBean;
import com.tordalia.app.bean.GetNewMsgCountBean;
import com.tordalia.app.bean.QueryActiveMerchantUrlLecshopBean;
import com.tordalia.app.bean.ScanQRCodeBean;
import com.tordalia.app.bean.VehicleBean;
import com.tordalia.app.bean.VehiclePropertyBean;
import com.tordalia.app.event.NoticeRefreshDataEvent;
import com.tordalia.app.event.UpdateDataPoints;
import com.tordalia.app.event.UpdateWeekPoints;
import com.tordalia.app.manager.LocManager;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ui.activity.message.DNAMessageType;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.dialog.MianAlertDialog;
import com.tordalia.app.ui.fragment.CarDataFragment;
import com.tordalia.app.ui.fragment.MainHomeFragment;
import com.tordalia.app.ui.fragment.MineFragment;
import com.tordalia.app.ui.fragment.ServiceMarketClassificationFragment;
import com.tordalia.app.ui.widget.CustomViewPager;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.app.utils.StatusBarUtil;
import com.tordalia.app.utils.TimeUtil;
import com.tordalia.app.utils.Utils;
import com.tordalia.client.data.ChatConfiguration;
import com.tordalia.client.data.MyCardManager;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.event.UpdateCarChangeEvent;
import com.tordalia.oxygen.event.UpdateCarInfoFirstEvent;
import com.tordalia.oxygen.util.Logs;
import com.tordalia.oxygen.util.OFJsonUtil;
import com.tordalia.oxygen.widget.OFAlertDialog;
import com.tordalia.oxygen.xthird.viewpage.IconPagerAdapter;
import com.tordalia.oxygen.xthird.viewpage.TabRelativeFixedPageIndicator;
import com.tordalia.roadlens.Utilities;
import com.tordalia.roadlens.fragment.RoadLensHomeFragment;
import com.fentenix.sdk.main.FenteNix;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MainTabActivity extends BaseActivtiy {

	TabRelativeFixedPageIndicator mIndicator = null;
	CustomViewPager mPager = null;
	FragmentPagerAdapter adapter;
	MianAlertDialog alertDialog;
	/**
	 * Tab fragments by pager position; TabAdapter fills slots 0 to 3, and instantiateItem
	 * overwrites each slot with the instance actually attached. Code elsewhere casts datas[0] to
	 * MainHomeFragment and datas[2] to CarDataFragment, so that order must hold.
	 */
	private Fragment[] datas = new Fragment[5];
	NetChangeReciver mNetChangeReciver;
	RereshMyCarsReciver mRereshCarsReceiver;
	/**
	 * Counts how often RoadlensLogic has found the road WiFi; it is never reset, so only the first
	 * detection can trigger navigation.
	 */
	int connectRoadlensNum = 0;
	/**
	 * Action of the system connectivity broadcast that NetChangeReciver listens for.
	 */
	private final static String ACTION_CONNECTIVITY_CHANG = "android.net.conn.CONNECTIVITY_CHANGE";
	private LinearLayout llMain;

	/**
	 * GONE removes the indicator from layout, so the pager can take its space, rather than just
	 * hiding it.
	 */
	public void setmIndicatorShow(boolean show) {
		if (show) {
			mIndicator.setVisibility(View.VISIBLE);
		} else {
			mIndicator.setVisibility(View.GONE);
		}

	}

	ChatConfiguration mConfig;

	/**
	 * Compares the JVM default language with the language of the resource configuration; when they
	 * differ, only the JVM default becomes SIMPLIFIED_CHINESE and the resource configuration is
	 * left as it is.
	 */
	private void resetLocal() {
		Locale locale = Locale.getDefault();
		Configuration config = getResources().getConfiguration();
		Locale l = config.locale;
		if (!locale.getLanguage().equals(l.getLanguage())) {
			locale = Locale.SIMPLIFIED_CHINESE;
			locale.setDefault(locale);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clears the "is_down" flag in the "download_service" preferences on each creation; commit
		// writes synchronously before layout starts.
		SharedPreferences pref = this.getSharedPreferences("download_service",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("is_down", 0);
		editor.commit();

		resetLocal();

		setContentView(R.layout.main_tabs);
		FenteNix.init(this, 1, "YOUR_FENTENIX_APP_ID");
		llMain = (LinearLayout) this.findViewById(R.id.ll_main);
        // The TabAdapter constructor fills datas, so it must run before anything reads datas,
        // including the page listener below.
        adapter = new TabAdapter(this.getSupportFragmentManager());

		mPager = (CustomViewPager) findViewById(R.id.pager);
		mIndicator = (TabRelativeFixedPageIndicator) findViewById(R.id.indicator);
		mPager.setAdapter(adapter);
		// A limit of 5 keeps every tab fragment alive while switching tabs, so the entries in
		// datas stay attached and their views stay usable.
		mPager.setOffscreenPageLimit(5);
		mIndicator.setViewPager(mPager);
		mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// On each tab selection this tints the translucent status bar view, records a click
			// for tabs 0, 2 and 3, and calls setClose on the home fragment; for tab 2 it also
			// posts a refresh event for the visible sub-page of CarDataFragment.
			@Override
			public void onPageSelected(int arg0) {
				ViewGroup content = (ViewGroup) MainTabActivity.this.findViewById(android.R.id.content);
				Resources res = getResources();
				int color = res.getColor(com.tordalia.roadlens.R.color.white);
				if (arg0 == 0) {
					if (content != null) {
						// The view at index 1 of the content root is only retinted when its id is
						// the status bar translucent view, so another child at that index is left
						// alone.
						View translucentView = content.getChildAt(1);
						if(translucentView != null && translucentView.getId() == R.id.statusbarutil_translucent_view) {
							// Tab 0 uses the home fragment's current alpha value for the status
							// bar; tabs 1 to 3 use alpha 0 with the same white color.
							translucentView.setBackgroundColor(Utils.getColorWithAlpha(((MainHomeFragment) datas[0]).getmAlpha(), color));
						}
					}

					// Reports the tab visit through the base-class addaddFunctionClicks, with type
					// "1", an empty code and the tab's label.
					addaddFunctionClicks("1", "", getString(R.string.menu_firstpage));
				} else if(arg0 == 1){
					if (content != null) {
						View translucentView = content.getChildAt(1);
						if(translucentView != null && translucentView.getId() == R.id.statusbarutil_translucent_view) {
							translucentView.setBackgroundColor(Utils.getColorWithAlpha(0, color));
						}
					}
				} else if (arg0 == 2) {
					addaddFunctionClicks("1", "", getString(R.string.statistics));
					if (content != null) {
						View translucentView = content.getChildAt(1);
						if(translucentView != null && translucentView.getId() == R.id.statusbarutil_translucent_view) {
							translucentView.setBackgroundColor(Utils.getColorWithAlpha(0, color));
						}
					}
				} else if (arg0 == 3) {
					addaddFunctionClicks("1", "", getString(R.string.main_mine));
					if (content != null) {
						View translucentView = content.getChildAt(1);
						if(translucentView != null && translucentView.getId() == R.id.statusbarutil_translucent_view) {
							translucentView.setBackgroundColor(Utils.getColorWithAlpha(0, color));
						}
					}
				}
                ((MainHomeFragment) datas[0]).setClose();

				// For tab 2, the sub-page of CarDataFragment picks the event: item 0 posts
				// UpdateDataPoints, item 1 posts UpdateWeekPoints, and both need a default car
				// that isBinded; with no default car or an unbound one, nothing is posted.
				if (arg0 == 2) {
					if (datas == null)
						return;
					if (datas[arg0] != null && ((CarDataFragment) datas[arg0]).getViewPager() != null) {
						int carDataTabIndex = ((CarDataFragment) datas[arg0]).getViewPager().getCurrentItem();
						if (carDataTabIndex == 0 && MyApplication.getDefaultCar() != null && MyApplication.getDefaultCar().isBinded()) {
							EventBus.getDefault().post(new UpdateDataPoints());
						}
						if (carDataTabIndex == 1 && MyApplication.getDefaultCar() != null && MyApplication.getDefaultCar().isBinded()) {
							EventBus.getDefault().post(new UpdateWeekPoints());
						}
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// checkUpdateVersion writes to mIndicator, so it must follow the findViewById lookup
		// above.
		checkUpdateVersion();

		// A user name of "demo", in any letter case, stops the XMPP service and any other name
		// starts it; onNewIntent repeats the same test with this mConfig.
		mConfig = new ChatConfiguration(PreferenceManager.getDefaultSharedPreferences(this));
		MyApplication application = (MyApplication) this.getApplication();
		if (!"demo".equalsIgnoreCase(mConfig.userName)) {
			application.startXmppService();
		} else {
			application.stopXmppService();
		}

		// The card manager gets the user name as its flag before the card is loaded.
		MyCardManager.setMyCardFlag(mConfig.userName);
		MyCardManager.getInstance().getCard(this);
		registerReciver();
		getScreenInfo(this);

		// Registration lets onEventMainThread receive NoticeRefreshDataEvent; onDestroy
		// unregisters it.
		EventBus.getDefault().register(this);

		getIntent().getBooleanExtra("fromRegister", false);
		// The first car list request shows a progress HUD; later refreshes from receivers and
		// events do not.
		getMyCar(true);
		StatusBarUtil.setTranslucentForImageViewAndFragment(this, 0);

		// 获取用户消息数量
		getMessageCount();
		// 商城地址: the mall opens on it (UserPrefenrence.shopurl)
		netPost(NetNameID.queryActiveMerchantUrlLecshop, PackagePostData.queryActiveMerchantUrlLecshop(), QueryActiveMerchantUrlLecshopBean.class);
		// For users other than "demo" launched with isfromshop set, opens the shop web page with
		// the shop URL already held in the preferences.
		if(!"demo".equals(MyApplication.getPref().username)){
			if(getIntent().getBooleanExtra("isfromshop",false)){
				Intent intent1 = new Intent(this, ServiceMarketWebActivity.class);
				intent1.putExtra("url", MyApplication.getPref().shopurl);
				startActivity(intent1);
			}
		}
	}

	/**
	 * Reads the display metrics and logs density, pixel size, dp size and the screen layout size
	 * bits; nothing is returned or stored. The dp values are pixels divided by density, for
	 * example 1080 px wide at density 3.0 gives 360 dp.
	 */
	public static void getScreenInfo(Activity context) {

		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 获得屏幕宽高
		float xdpi;
		float ydpi;
		xdpi = dm.density;
		ydpi = dm.density;
		float heightPixels = dm.heightPixels;
		float widthPixels = dm.widthPixels;
		float dpHeight = dm.heightPixels / ydpi;// 屏幕宽高的dp值
		float dpWidth = dm.widthPixels / xdpi;

		Log.e("test", "Density:" + xdpi);
		Log.e("test", "heightPixels:" + heightPixels);
		Log.e("test", "widthPixels:" + widthPixels);
		Log.e("test", "dpHeight:" + dpHeight);
		Log.e("test", "dpWidth:" + dpWidth);

		context.getWindowManager().getDefaultDisplay();

		Configuration config = context.getResources().getConfiguration();
		int screenSize = config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		Log.e("test", "screenSize:" + screenSize);

	}

	/**
	 * If the "download_new_apk" preferences hold is_show_up "1" and a non-empty path, the update
	 * is started with that path and both values are reset, so each stored request is handled once.
	 */
	@Override
	public void onResume() {
		super.onResume();
		SharedPreferences pref = this.getSharedPreferences("download_new_apk",
				Context.MODE_PRIVATE);
		String isShowUp = pref.getString("is_show_up", "0");
		if (isShowUp.equals("1")
				&& !TextUtils.isEmpty(pref.getString("is_show_up_path", ""))){
			AndroidUtils.update(getApplicationContext(),
					pref.getString("is_show_up_path", ""));
				SharedPreferences.Editor editor = pref.edit();
			editor.putString("is_show_up", "0");
			editor.putString("is_show_up_path", "");
			editor.commit();
		}

	}

	/**
	 * Returns 0 before the pager exists, so isSelectMain is true until the layout is set.
	 */
	public int getCurTabSelectIndex() {
		if (mPager == null) {
			return 0;
		}
		return mPager.getCurrentItem();
	}

	/**
	 * Position 1 holds ServiceMarketClassificationFragment in TabAdapter.
	 */
	public boolean isSelectMyCar() {
		return this.getCurTabSelectIndex() == 1;
	}

	public boolean isSelectMain() {
		return this.getCurTabSelectIndex() == 0;
	}

	/**
	 * On its only call, from onCreate, both fields are null, so both receivers are created and
	 * then registered: one for connectivity changes and one for the car list refresh action.
	 */
	private void registerReciver() {
		if (mRereshCarsReceiver == null) {
			mRereshCarsReceiver = new RereshMyCarsReciver();
		} else {
			unregisterReceiver(mRereshCarsReceiver);
			mRereshCarsReceiver = null;
		}

		if (mNetChangeReciver == null) {
			mNetChangeReciver = new NetChangeReciver();
		} else {
			unregisterReceiver(mNetChangeReciver);
			mNetChangeReciver = null;
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_CONNECTIVITY_CHANG);
		registerReceiver(mNetChangeReciver, filter);
		// 重新获取用户有哪些车
		registerReceiver(mRereshCarsReceiver, new IntentFilter("com.tordalia.cars.receiver"));
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	/**
	 * EventBus delivers this on the main thread; it refreshes the car list without a progress HUD.
	 */
	public void onEventMainThread(NoticeRefreshDataEvent event) {
		getMyCar(false);
	}

	/**
	 * Registering for the connectivity action delivers the current state at once, so the first
	 * call is skipped and only later changes run RoadlensLogic.
	 */
	private class NetChangeReciver extends BroadcastReceiver {

		private boolean isFristIn = true;

		@Override
		public void onReceive(Context context, Intent intent) {
			if (!isFristIn) {
				RoadlensLogic();
			}
			isFristIn = false;

		}

	}

	/**
	 * Any car refresh broadcast reloads the car list without a progress HUD.
	 */
	private class RereshMyCarsReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Logs.d(TAG, "onReceive RereshMyCarsReciver----");
			getMyCar(false);

		}
	}

	/**
	 * 请求车辆列表
	 */
	private void getMyCar(boolean showProgressBar) {
		// The request is tagged "availableObjList" and showProgressBar is passed to netPost as
		// well; uiFinish casts netMessage.object to Boolean and passes it to the home fragment's
		// initData.
		if (showProgressBar) {
			showProgressHUD("", "availableObjList");
		}
		netPost("availableObjList", PackagePostData.availableObjList(),
				AvailableObjListBean.class, showProgressBar);
	}

	/**
	 * The null checks keep each receiver from being unregistered when it was never created.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocManager.getInstance().destroyLocation();
		EventBus.getDefault().unregister(this);
		if (mRereshCarsReceiver != null) {
			unregisterReceiver(mRereshCarsReceiver);
			mRereshCarsReceiver = null;
		}
		if (mNetChangeReciver != null) {
			unregisterReceiver(mNetChangeReciver);
			mNetChangeReciver = null;
		}

	}

	/**
	 * 连接到 Roadlens WiFi 时打开车辆地图页
	 *
	 */
	private void RoadlensLogic() {
		// Runs after every connectivity change except the first and after each successful car
		// list. The counter grows on every detection, so only the first detection (count 1) can
		// navigate; the second gives count 2 and is skipped. Because the count grows even when the
		// later checks fail, a first detection while another screen is on top is never retried.
		boolean isRoadlensWifi = RoadLensHomeFragment.isRoadWifi(MainTabActivity.this);
		if (isRoadlensWifi) {
			connectRoadlensNum++;
			String currentTopActivity = Utilities.getTopActivityInfo(this);
			// 只跳转一次，避免重复启动
			if (connectRoadlensNum < 2) {
				if (!TextUtils.isEmpty(currentTopActivity)) {
					// 当前显示的是MainTabActivity（就是这一个：下面另一个MainTabActivity也收到广播），并且显示的是第一个fragment
					if (this.getClass().getName().equals(currentTopActivity) && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
						if (mPager.getCurrentItem() == 0) {
							Intent intent = new Intent(MainTabActivity.this, MyCarMapActivity.class);
							startActivity(intent);
						}
					}
				}

			}
		}
	}

	/**
	 * Dispatches on the request's thread name; the base class uiSuccess runs after each branch.
	 */
	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		if ("availableObjList".equals(netMessage.threadName)) {
			AvailableObjListBean bean = (AvailableObjListBean) netMessage.responsebean;
			ArrayList<CarInfo> carlist = bean.detail.privateList;
			ArrayList<CarInfo> carlistUsed = new ArrayList<CarInfo>();
			SharedPreferences prefs = UserPrefenrence.getSharedPreferences(this);
			SharedPreferences.Editor edi = prefs.edit();
			// Keeps cars whose lpno is not exactly the empty string, so a null lpno is kept: lpno
			// values "A1", "" and null keep "A1" and null.
			if (carlist != null && carlist.size() > 0) {
				carlistUsed.clear();
				for(int i = 0 ; i < carlist.size() ; i++){
					if(!"".equals(carlist.get(i).lpno)){
						carlistUsed.add(carlist.get(i));
					}
				}
			}
			// A non-empty filtered list is given to MyCardManager and stored as JSON under
			// "mycars" before the default car is chosen.
			if (carlistUsed != null && carlistUsed.size() > 0) {
				MyCardManager.getInstance().putCarInfo(this, carlistUsed);
				edi.putString("mycars", OFJsonUtil.getJsonFromObject(carlistUsed));
				edi.commit();
				int defaultIndex = 0;
				CarInfo defaultCar = null;
				// With a saved default id, the list is scanned for a matching objId; if ids
				// repeat, the last match wins.
				if (!TextUtils.isEmpty(MyApplication.getPref().defaultPrivObjId)) {
					for (int i = 0; i < carlistUsed.size(); i++) {
						CarInfo car = carlistUsed.get(i);
						if (MyApplication.getPref().defaultPrivObjId.equals(car.objId)) {
							defaultIndex = i;
							defaultCar = car;
						}
					}
				} else {
					defaultIndex = 0;
					defaultCar = carlistUsed.get(0);
				}
				// 保存的默认车辆已不在列表中时使用第一辆
				if (defaultCar == null) {
					// Example: saved id "7" with cars "3" and "5" finds no match, so index 0 and
					// car "3" become the default.
					defaultIndex = 0;
					defaultCar = carlistUsed.get(0);
				}

				// The chosen car is published to MyApplication and its index and id are saved; a
				// null objId is stored as an empty string.
				MyApplication.setDefaultCar(defaultCar);
				edi.putInt("defaultPrivIndex", defaultIndex);
				edi.putString("defaultPrivObjId", defaultCar.objId == null ? "" : defaultCar.objId);
				edi.commit();
			} else {
				// With no usable car, MyCardManager gets null, "mycars" is removed from the
				// preferences and the default car is cleared.
				MyCardManager.getInstance().putCarInfo(this, null);
				edi.putString("mycars", null);
				edi.commit();
				MyApplication.setDefaultCar(null);
			}

			MyApplication.getDefaultCar();
			// Listeners are told about the new car data before RoadlensLogic runs.
			EventBus.getDefault().post(new UpdateCarInfoFirstEvent(false));
			EventBus.getDefault().post(new UpdateCarChangeEvent());
			RoadlensLogic();
		}else if("getNewMsgCount".equals(netMessage.threadName)){
			// msgTypes and count are paired by index into MyApplication.messageCounts, which is
			// created on first use. Integer.valueOf throws on a count that is not a number, and a
			// count list shorter than msgTypes throws IndexOutOfBoundsException.
			Integer[] types = DNAMessageType.getTypes();
			GetNewMsgCountBean result = (GetNewMsgCountBean)netMessage.responsebean;
			List<String> msgTypes = result.detail.msgTypes;
			List<String> count = result.detail.count;
			if(MyApplication.messageCounts == null){
				MyApplication.messageCounts = new HashMap<String, Integer>();
			}
			for(int i= 0; i<msgTypes.size(); i++){
				MyApplication.messageCounts.put(msgTypes.get(i), Integer.valueOf(count.get(i)));
			}

			// Only types listed by DNAMessageType.getTypes() are summed, using their decimal
			// strings as keys: types 1 and 3 with counts 1=2, 2=5, 3=0 give a total of 2.
			int totalCounts = 0;
			for(int i= 0; i<types.length; i++){
				String key = String.valueOf(types[i]);
				if(MyApplication.messageCounts.get(key) != null){
					totalCounts += MyApplication.messageCounts.get(key);
				}
			}
			// The message broadcast is sent only when the total is above zero; a total of zero
			// sends nothing.
			if(totalCounts > 0){
				// 红点的逻辑
				Intent intent = new Intent("com.tordalia.msg.receiver");
				MainTabActivity.this.sendBroadcast(intent);
			}
		} else if (NetNameID.queryActiveMerchantUrlLecshop.equals(netMessage.threadName)) {
			// Stores mainUrl as "shopurl" in the user preferences, which onCreate reads for the
			// isfromshop launch.
			QueryActiveMerchantUrlLecshopBean bean = (QueryActiveMerchantUrlLecshopBean) netMessage.responsebean;
			UserPrefenrence.getSharedPreferences(this).edit().putString("shopurl", bean.detail.mainUrl).commit();
		}
		super.uiSuccess(netMessage);
	}

	/**
	 * A failed car list request clears the stored cars and the default car like an empty list
	 * does, but MyCardManager gets an empty list instead of null, and RoadlensLogic is not called.
	 */
	@Override
	public void uiError(OFNetMessage netMessage) {
		if ("availableObjList".equals(netMessage.threadName)) {
			MyCardManager.getInstance().putCarInfo(this, new ArrayList<CarInfo>());
			SharedPreferences prefs = UserPrefenrence.getSharedPreferences(this);
			SharedPreferences.Editor edi = prefs.edit();
			edi.putString("mycars", null);
			edi.commit();
			MyApplication.setDefaultCar(null);
			EventBus.getDefault().post(new UpdateCarInfoFirstEvent(false));
			EventBus.getDefault().post(new UpdateCarChangeEvent());
		}
	}

	class TabAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
		/**
		 * Read from resources when the adapter is built, so construction must follow
		 * super.onCreate; getCount uses its length, so the tab_name array may hold at most four
		 * entries, matching ICONS and the filled datas slots.
		 */
		private String[] CONTENT = getResources().getStringArray(R.array.tab_name);
		private final int[] ICONS = { R.drawable.home_page_icon_selector, R.drawable.mycar_icon_indicator_selector, R.drawable.data__icon_indicator_selector,
				R.drawable.person_center_icon_indicator_selector };

		public TabAdapter(FragmentManager fm) {
			super(fm);

			datas[0] = new MainHomeFragment();
			datas[1] = new ServiceMarketClassificationFragment();

			Bundle bundle = new Bundle();
			bundle.putString("from", "main");
			datas[1].setArguments(bundle);
			datas[2] = new CarDataFragment();
			datas[3] = new MineFragment();
		}

		@Override
		public int getIconResId(int index) {
			return ICONS[index];
		}

		@Override
		public String getPageTitle(int position) {
			return CONTENT[position];
		}

		@Override
		public Fragment getItem(int position) {
			return datas[position];
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// FragmentPagerAdapter returns an existing fragment from the FragmentManager, for
			// example after recreation, instead of calling getItem, so storing the result keeps
			// datas pointing at the live instance.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			datas[position] = fragment;
			return fragment;
		}

		@Override
		public int getCount() {
			return CONTENT.length;
		}

		/**
		 * POSITION_NONE makes the pager treat every item as changed whenever notifyDataSetChanged
		 * is called.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}

	/**
	 * After the base class handles the finish, the home fragment's initData gets the Boolean
	 * passed with the car list request; a null datas[0] skips it.
	 */
	@Override
	public void uiFinish(OFNetMessage netMessage) {
		super.uiFinish(netMessage);
		if ("availableObjList".equals(netMessage.threadName)) {
			MainHomeFragment fragment = (MainHomeFragment) datas[0];
			if(fragment != null){
				((MainHomeFragment) datas[0]).initData((Boolean) netMessage.object);
			}
		}
	}

	public void setTabText(String resString) {
		// The child at index 1 of getIcs() must be a TextView, or the cast fails.
		TextView tv = (TextView) mIndicator.getIcs().getChildAt(1);
		tv.setText(resString);
	}

	public void onClick4S(View v) {
		Intent intent = new Intent(this, ServiceFor4SActivity.class);
		startActivity(intent);
	}

	public void onClickBox(View v) {
		Intent intent = new Intent(this, ServiceForFriendActivity.class);
		startActivity(intent);
	}

	public void onClickMsg(View v) {
		Intent intent = new Intent(this, MessageTypeActivity.class);
		startActivity(intent);
	}

	public void onClickRescue(View v) {
		// 点击次数统计
		addaddFunctionClicks("1", "YJYJ", "sos一键救援");
		Intent intent = new Intent(this, SosPositionListActivity.class);
		startActivity(intent);
	}
	/**
	 * Used by onKeyUp to tell whether the screen is landscape.
	 */
	private int getScreenOri() {

		Configuration cf = getResources().getConfiguration();

		return cf.orientation;

	}
	/**
	 * True for 2000 ms after a first back press; a second press in that window exits the app.
	 */
	private boolean doubleBackToExit = false;

	/**
	 * Back while RoadLensHomeFragment.showPlay is set in landscape only broadcasts
	 * change_orientation false and consumes the key. Otherwise a first press at t=0 shows a toast
	 * and returns false, a press at 1.5 s calls AppExit, and a press at 2.5 s starts over.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (RoadLensHomeFragment.showPlay && getScreenOri() == Configuration.ORIENTATION_LANDSCAPE) { // 横屏则退出播放
				Intent intent = new Intent("change_orientation_filter").putExtra("change_orientation", false);
				sendBroadcast(intent);
				return true;
			}
			if (doubleBackToExit) {
				ActivityStack.getActivityManager().AppExit();
				return true;
			}
			doubleBackToExit = true;
			Toast.makeText(this, getString(R.string.double_back_exit), Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					doubleBackToExit = false;
				}
			}, 2000);
			return false;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Go: without vehicleEdit, the notice_no_vehicle message opens CarAddActivity; other messages
	 * open CarSetNoActivity with a Vehicle built from the default car under transfer key
	 * "carInfo", or CarAddActivity when there is no default car. With vehicleEdit, object must be
	 * a VehiclePropertyBean.BasicProperty, sent as JSON to MyVehcileBasicEdit; a null object does
	 * nothing.
	 */
	@SuppressWarnings("deprecation")
	public void showSkipDialog(final int messageId, final boolean vehicleEdit, final Object object) {
		final OFAlertDialog dialog = new OFAlertDialog(this);
		dialog.setTitles(R.string.notice);
		dialog.setMessage(messageId);
		dialog.setPositiveButton(R.string.go_to, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!vehicleEdit) {
					if (messageId == R.string.notice_no_vehicle) {
						startActivity(new Intent(MainTabActivity.this, CarAddActivity.class));
					} else {
						Intent it = new Intent(MainTabActivity.this, CarSetNoActivity.class);
						VehicleBean.Vehicle vehicleInfo = new VehicleBean.Vehicle();
						if(MyApplication.getDefaultCar() == null){
							startActivity(new Intent(MainTabActivity.this, CarAddActivity.class));
						}else{
							CarInfo carInfo = MyApplication.getDefaultCar();
							vehicleInfo.objId = carInfo.objId;
							vehicleInfo.isbind = carInfo.isBind + "";
							vehicleInfo.lpno = carInfo.lpno;
							vehicleInfo.idName = carInfo.idName;
							MyApplication.putToTransfer("carInfo", vehicleInfo);
							startActivity(it);
						}
					}
				} else {
					if (object != null) {
						String json = OFJsonUtil.getJsonFromObject((VehiclePropertyBean.BasicProperty) object);
						Intent intent = new Intent(MainTabActivity.this, MyVehcileBasicEdit.class);
						intent.putExtra("json", json);
						startActivity(intent);
					}
				}

			}
		});
		dialog.setNegativeButton(com.tordalia.vhr.R.string.cancel, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}

			}
		});
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * Go: with addcar false it opens CarAddActivity; with true it passes the default car to
	 * CarSetNoActivity under "carInfo", or opens CarAddActivity when there is no default car.
	 */
	@SuppressWarnings("deprecation")
	public void showHabitDialog(String message, final boolean addcar) {
		final OFAlertDialog dialog = new OFAlertDialog(this);
		dialog.setTitles(R.string.notice);
		dialog.setMessage(message);
		dialog.setPositiveButton(R.string.go_to, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!addcar) {
					startActivity(new Intent(MainTabActivity.this, CarAddActivity.class));
				} else {
					Intent it = new Intent(MainTabActivity.this, CarSetNoActivity.class);
					VehicleBean.Vehicle vehicleInfo = new VehicleBean.Vehicle();
					if(MyApplication.getDefaultCar() == null){
						startActivity(new Intent(MainTabActivity.this, CarAddActivity.class));
					}else {
						CarInfo carInfo = MyApplication.getDefaultCar();
						vehicleInfo.objId = carInfo.objId;
						vehicleInfo.isbind = carInfo.isBind + "";
						vehicleInfo.lpno = carInfo.lpno;
						vehicleInfo.idName = carInfo.idName;
						MyApplication.putToTransfer("carInfo", vehicleInfo);
						startActivity(it);
					}
				}

			}
		});
		dialog.setNegativeButton(com.tordalia.vhr.R.string.cancel, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}

			}
		});
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}
	/**
	 * Built once by showSerContactOutofdateDialog and reused on later calls.
	 */
	OFAlertDialog dialog;
	/**
	 * The positive listener reads the default car when clicked, so a default car must exist at
	 * that moment or getDefaultCar().objId throws NullPointerException.
	 */
	public void showSerContactOutofdateDialog() {
		if(dialog == null){
			dialog = new OFAlertDialog(this);
			dialog.setTitles(R.string.notice);
			dialog.setMessage(R.string.issercontactoutofdate);
			dialog.setPositiveButton(getString(R.string.outofdate_msg1));
			dialog.setNegativeButton(getString(R.string.outofdate_msg2));
			dialog.setPositiveButtonListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(MainTabActivity.this, PaymentPackageListActivity.class);
					intent.putExtra("vehicleId", MyApplication.getDefaultCar().objId);
					intent.putExtra("lpno",MyApplication.getDefaultCar().lpno);
					MainTabActivity.this.startActivity(intent);
				}
			});
		}
		if (!dialog.isShowing()) {
			dialog.show();
		}

	}

	/**
	 * Makes the first-focus work in onWindowFocusChanged run only once per activity instance.
	 */
	private boolean isFirst = true;

	/**
	 * On first focus, an "index" extra selects that tab; a "Data" extra of 0 or 1 then selects the
	 * CarDataFragment sub-page and posts the matching refresh event, so datas[2] must be a
	 * CarDataFragment with its indicator ready. Without "index", and while hasDailyAttendence is
	 * not "true", it writes a key made of userId plus today's local midnight in milliseconds,
	 * storing the same string as its value.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && isFirst) {
			Log.d("launch app time", "launch app time main tab on create"
					+ Utils.getNowTime());
			isFirst = false;
			Intent mainIntent = getIntent();
			int index = mainIntent.getIntExtra("index", -1);
			if (index != -1) {
				mIndicator.setCurrentItem(index);
				int subdata = mainIntent.getIntExtra("Data", -1);
				if (subdata == 1) {
					((CarDataFragment) datas[2]).getIndicator().setCurrentItem(1);
					EventBus.getDefault().post(new UpdateWeekPoints());
				}
				if (subdata == 0) {
					((CarDataFragment) datas[2]).getIndicator().setCurrentItem(0);
					EventBus.getDefault().post(new UpdateDataPoints());
				}
			} else {
				if (!("true".equals(MyApplication.getPref().hasDailyAttendence))) {
					SharedPreferences pref = UserPrefenrence.getSharedPreferences(this);

					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					long date = 0;
					try {
						// Parsing today's yyyy-MM-dd string gives local midnight; on a
						// ParseException date stays 0, so the key ends in "0".
						date = sdf.parse(TimeUtil.getNowTime("yyyy-MM-dd")).getTime();
					} catch (ParseException e) {
						e.printStackTrace();
					}

					pref.getString(MyApplication.getPref().userId + String.valueOf(date), "0");

					SharedPreferences.Editor edit = pref.edit();
					edit.putString(MyApplication.getPref().userId + String.valueOf(date), MyApplication.getPref().userId + String.valueOf(date));
					edit.commit();
				}
			}
			
		}
	}

	/**
	 * Repeats the demo-user test on each new intent, using the mConfig read in onCreate rather
	 * than reloading it.
	 */
	@Override
	protected void onNewIntent(Intent newIntent) {
		super.onNewIntent(newIntent);
		MyApplication application = (MyApplication) this.getApplication();
		if (!"demo".equalsIgnoreCase(mConfig.userName)) {
			application.startXmppService();
		} else {
			application.stopXmppService();
		}
	}

	
	public void getMessageCount(){
		// The reply is handled in uiSuccess under the "getNewMsgCount" thread name.
		netPost("getNewMsgCount", PackagePostData.getNewMsgCount(MyApplication.getPref().userId), GetNewMsgCountBean.class);
	}
	public void setTabInVisible() {
		if (mIndicator != null) {
			// new Handler() binds to the calling thread's looper, so the visibility change runs
			// after the current message finishes.
			new Handler().post(new Runnable() {
				
				public void run() {
					mIndicator.setVisibility(View.GONE);
					
				}
			});
		}
	}
	public void setTabVisible() {
		if (mIndicator != null) {
			new Handler().post(new Runnable() {
				
				public void run() {
					mIndicator.setVisibility(View.VISIBLE);
					
				}
			});
		}
	}

	/**
	 * 扫描二维码
	 */
	public void startCaptureActivity() {
		 // Request code 1000 is matched in onActivityResult.
		 startActivityForResult(new Intent(this,ScanActivity.class), 1000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On RESULT_OK, data is expected to be non-null with a SCAN_RESULT extra, which is passed
		// to LoginLuYanActivity.
		if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
			String scan = data.getStringExtra("SCAN_RESULT");
			Intent intent = new Intent(this, LoginLuYanActivity.class);
			intent.putExtra("scan", scan);
			startActivity(intent);
		}
	}

	public void handlerScanCode(String code) {
		// Codes that are not URLs go to the server as "scanQRCode"; URLs open LoginLuYanActivity
		// directly.
		if(!AndroidUtils.isUrl(code)) {
			netPost("scanQRCode", PackagePostData.scanQRCode(code), ScanQRCodeBean.class);
		}else {
			Intent intent = new Intent(this, LoginLuYanActivity.class);
			intent.putExtra("scan", code);
			startActivity(intent);
		}
	}

	private boolean isFirstApp(){
		// True only when the init preferences hold firstapp equal to 1.
		return (MyApplication.getInitPref().firstapp == 1);
	}

	private void checkUpdateVersion() {
		SharedPreferences pref = this.getSharedPreferences("download_new_apk", Context.MODE_PRIVATE);
		boolean checkUpdate = pref.getBoolean("update_new_apk", false);
		// The "update_new_apk" flag in "download_new_apk" picks the setMessage form for indicator
		// tab 3; when it is false, the single-argument form is used.
		if (checkUpdate)
		{
			// 带点
			mIndicator.setMessage(3, 1,0);
		}
		else
		{
			mIndicator.setMessage(3);
		}
	}
}

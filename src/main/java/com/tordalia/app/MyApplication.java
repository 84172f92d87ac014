/*
 * Sets up process-wide state when the app starts and hands it out through static fields and
 * getters. onCreate fills the server roots from the Constants entry picked by CONFIG, reads the
 * screen size and the stored device ids, and initialises the image loader, the network client,
 * ActiveAndroid and the dash-cam module. It then routes the dash-cam's package payments through
 * the payment SDK. Three preference holders are built at the end of onCreate and rebuilt whenever
 * any of their stores changes, so their getters return null before onCreate has run. The default
 * car, a key-value transfer map, unread message counts and the chat service are also kept here.
 */
package com.tordalia.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.activeandroid.ActiveAndroid;
import com.fentenix.interfaces.callback.IPayResultCallback;
import com.fentenix.sdk.main.FenteNix;
import com.tordalia.app.pref.InitPrefenrence;
import com.tordalia.app.pref.NavigatePrefenrence;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.client.data.ChatConfiguration;
import com.tordalia.client.service.SmackableImp;
import com.tordalia.network.OkHttpNetWork;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.util.ImageLoaderFactory;
import com.tordalia.roadlens.RoadLensManager;
import com.tordalia.roadlens.callback.RoadlensPayCallBack;
import com.tordalia.roadlens.entity.PayInfo;

import java.util.HashMap;

public class MyApplication extends Application {

	public static Context APP_CONTEXT;
	/**
	 * Set at the start of onCreate; getInstance and getMInstance return null before then.
	 */
	private static MyApplication instance;

	/**
	 * One of Constants.DEV, BETA and RELEASE; the server roots below come from its Constants.CONFIG entry.
	 */
	public static Integer CONFIG = Constants.RELEASE;
	/**
	 * Each is filled once in onCreate with what OkHttpNetWork.serverRoot returns for one value of
	 * the CONFIG entry.
	 */
	public static String APP_URL;
	public static String CHAT_URL;
	public static String UPFILE_URL;
	public static String XMPP_CUSTOMSERVER;
	public static String XMPP_SERVERNAME;
	public static String XMPP_RESOURSE;
	public static String haoxiangche_url;

	/**
	 * Device ids read from the "imi" preferences in onCreate; an id that was never stored stays
	 * the empty string.
	 */
	public static String imei = "";
	public static String imsi = "";
	public static String mac = "";
	public static int screenWidth;
	public static int screenHeight;
	public static int MAPZOOM = Constants.DEFAULT_ZOOM;

	/**
	 * Unread counts by key; getMessageAllCount adds them up.
	 */
	public static HashMap<String, Integer> messageCounts = new HashMap<String, Integer>();

	private static UserPrefenrence pref;
	private static InitPrefenrence initPref;
	private static NavigatePrefenrence navPref;
	private static CarInfo defaultCar;
	/**
	 * Private and reached only through putToTransfer and getFromTransfer, so an entry stays until
	 * the same key is put again, and a key never put reads as null.
	 */
	private static final HashMap<String, Object> transfer = new HashMap<String, Object>();
	/**
	 * The running chat service, or null when none runs; only startXmppService and stopXmppService
	 * change it.
	 */
	private SmackableImp smackable;

	/**
	 * The holders are read again whenever their preferences change (SharedPreferences keeps only a
	 * weak reference to this listener, so it is held here).
	 */
	private final SharedPreferences.OnSharedPreferenceChangeListener prefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
			// A change to any key in any of the three stores rebuilds all three holders.
			loadPrefs();
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Must come before getIMIPreference below, which opens its store through APP_CONTEXT.
		APP_CONTEXT = getApplicationContext();
		APP_URL = OkHttpNetWork.serverRoot(Constants.getConfig(CONFIG, 0));
		CHAT_URL = OkHttpNetWork.serverRoot(Constants.getConfig(CONFIG, 3));
		UPFILE_URL = OkHttpNetWork.serverRoot(Constants.getConfig(CONFIG, 4));
		XMPP_CUSTOMSERVER = Uri.parse(OkHttpNetWork.serverRoot("xmpp://" + Constants.getConfig(CONFIG, 5))).getHost();
		XMPP_SERVERNAME = Constants.getConfig(CONFIG, 6);
		XMPP_RESOURSE = Constants.getConfig(CONFIG, 7);
		haoxiangche_url = OkHttpNetWork.serverRoot(Constants.getConfig(CONFIG, 8));
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		SharedPreferences imi = getIMIPreference();
		imei = imi.getString("imei", "");
		imsi = imi.getString("imsi", "");
		mac = imi.getString("mac", "");
		ImageLoaderFactory.initImageLoader(this);
		OkHttpNetWork.getInstance().init(this);
		ActiveAndroid.initialize(this);
		com.tordalia.roadlens.MyApplication.init(this);
		// The dash-cam's flux and glance packages are paid through the payment facade, as OrderPayActivity pays an order.
		RoadLensManager.getInstance(this).setRoadLensPayInterface(new RoadLensManager.RoadLensPayInterface() {
			@Override
			public void roadlensPay(Activity activity, PayInfo payInfo, final RoadlensPayCallBack callBack) {
				String transData = "transid=" + payInfo.paymentSystemId + "&appid=YOUR_FENTENIX_APP_ID";
				FenteNix.startPay(activity, transData, FenteNix.getAcid(), new IPayResultCallback() {
					@Override
					public void onPayResult(int resultCode, String signValue, String resultInfo) {
						// Result 0 is a success, 2 or 3 a failure carrying the result text, and
						// any other code a cancel; for example, code 1 ends in roadlensPayCancel.
						if (resultCode == 0) {
							callBack.roadlensPaySuccess(resultInfo);
						} else if (resultCode == 2 || resultCode == 3) {
							callBack.roadlensPayFailture(resultInfo);
						} else {
							callBack.roadlensPayCancel();
						}
					}
				});
			}
		});
		UserPrefenrence.getSharedPreferences(this).registerOnSharedPreferenceChangeListener(prefListener);
		InitPrefenrence.getSharedPreferences(this).registerOnSharedPreferenceChangeListener(prefListener);
		NavigatePrefenrence.getSharedPreferences(this).registerOnSharedPreferenceChangeListener(prefListener);
		// Builds the first holders; until this runs, getPref, getInitPref and getNavPref return
		// null.
		loadPrefs();
	}

	private void loadPrefs() {
		// Each call replaces the static holders with new ones over the same stores, so callers
		// should fetch them again instead of keeping old ones.
		pref = new UserPrefenrence(UserPrefenrence.getSharedPreferences(this));
		initPref = new InitPrefenrence(InitPrefenrence.getSharedPreferences(this));
		navPref = new NavigatePrefenrence(NavigatePrefenrence.getSharedPreferences(this));
	}

	public static MyApplication getInstance() {
		return instance;
	}

	/**
	 * Returns the same object as getInstance, typed as Context.
	 */
	public static Context getMInstance() {
		return instance;
	}

	public static UserPrefenrence getPref() {
		return pref;
	}

	public static InitPrefenrence getInitPref() {
		return initPref;
	}

	public static NavigatePrefenrence getNavPref() {
		return navPref;
	}

	/**
	 * Needs onCreate to have set APP_CONTEXT; called earlier, it throws a NullPointerException.
	 */
	public static SharedPreferences getIMIPreference() {
		return APP_CONTEXT.getSharedPreferences("imi", Context.MODE_PRIVATE);
	}

	public static CarInfo getDefaultCar() {
		return defaultCar;
	}

	public static void setDefaultCar(CarInfo car) {
		defaultCar = car;
		// The car is mirrored into ApplicationCallBack's mCarInfo, so code that reads either place
		// sees the same car.
		com.tordalia.oxygen.interf.ApplicationCallBack.getInstance().mCarInfo = car;
	}

	public static void putToTransfer(String key, Object value) {
		transfer.put(key, value);
	}

	public static Object getFromTransfer(String key) {
		return transfer.get(key);
	}

	public static int getMessageAllCount() {
		int count = 0;
		for (Integer value : messageCounts.values()) {
			// Null entries count as zero: {a=2, b=null, c=3} gives 5.
			count += value == null ? 0 : value;
		}
		return count;
	}

	/** The chat service for the kept chat account; started again when that account changed. */
	public void startXmppService() {
		String user = new ChatConfiguration(PreferenceManager.getDefaultSharedPreferences(this)).userName;
		// A new service starts only when none is running or the running one's user differs from
		// the chat account in the default preferences; the same user keeps the running service.
		if (smackable == null || !smackable.getUser().equals(user)) {
			// The old service is stopped first, so smackable holds at most one.
			stopXmppService();
			smackable = new SmackableImp(this);
			smackable.start();
		}
	}

	public void stopXmppService() {
		if (smackable != null) {
			smackable.stop();
			// Cleared so that the next startXmppService builds a new service.
			smackable = null;
		}
	}
}

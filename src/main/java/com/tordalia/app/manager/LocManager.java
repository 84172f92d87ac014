/*
 * Wraps an AMap location client in a process-wide singleton that fetches device positions and fans
 * out the results. Each successful fix updates the cached address, stores the latest
 * MyLocUpdateEvent, and posts it on the default EventBus. It also tells city-change listeners when
 * the city differs from the last one, and LocationListener implementations hear every success or
 * failure. intLocationOption applies options to the client and startLocation starts it;
 * destroyLocation drops the client, and the next such call rebuilds it through checkClient.
 */
package com.tordalia.app.manager;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tordalia.app.MyApplication;
import com.tordalia.app.event.MyLocUpdateEvent;
import com.tordalia.app.utils.CheckUtil;
import com.tordalia.app.utils.Utils;
import com.tordalia.client.data.MyCardManager;
import com.tordalia.vhr.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LocManager implements AMapLocationListener {

	private static final String TAG = "LocManager";

	/**
	 * Static while the rest of the state belongs to the instance; destroyLocation nulls it and
	 * checkClient recreates it on demand.
	 */
	private static AMapLocationClient mLocationClient;
	private Context mContext;
	private AMapLocationClientOption mLocationOption;
	private String cityName;
	private String province;
	private String address;

	/**
	 * Interval in milliseconds used by getAlwaysOption; 60000 is one minute.
	 */
	private int DEFAULT_TIME = 60000;
	private List<LocationListener> mLocationListeners = new ArrayList<LocationListener>();
	private List<LocationChangeListener> mLocationChangeListeners = new ArrayList<LocationChangeListener>();
	/**
	 * Latest successful fix. It stays null until one arrives, and until then the coordinate
	 * getters fall back to 0.0.
	 */
	private MyLocUpdateEvent lastEvent;
	/**
	 * Lets only the first successful fix of this instance go to MyCardManager.
	 */
	private boolean upload = true;
	private static LocManager instance;

	private LocManager(Context context) {
		mContext = context;
		mLocationClient = new AMapLocationClient(mContext);
		mLocationClient.setLocationListener(this);
	}

	public String toString() {
		return super.toString();
	};

	/**
	 * Lazily creates the single instance with the application object as context, under a class
	 * lock.
	 */
	public static LocManager getInstance() {
		synchronized (LocManager.class) {
			if (instance == null) {
				instance = new LocManager(MyApplication.getInstance());
				return instance;
			}
		}
		return instance;
	}

	/***
	 * 
	 * 设置定位参数，包括定位模式（高精度定位模式、低功耗定位模式、仅用设备定位模式），是否返回地址信息，是否单次定位
	 * 
	 */
	public void intLocationOption() {
		// Falls back to the single-shot default option when setLocationOption has not supplied
		// one.
		if (mLocationOption == null) {
			mLocationOption = getDefaultOption();
		}
		checkClient();
		if (mLocationClient != null) {
			mLocationClient.setLocationOption(mLocationOption);
		}
	}

	/***
	 * 
	 * 设置定位参数，包括定位模式（高精度定位模式、低功耗定位模式、仅用设备定位模式），是否返回地址信息，是否单次定位
	 * 
	 * @param mLocationOption
	 * 
	 */
	public void setLocationOption(AMapLocationClientOption mLocationOption) {
		// Only stores the option; it reaches the client at the next intLocationOption call.
		this.mLocationOption = mLocationOption;
	}

	/***
	 * 
	 * 开始定位
	 * 
	 */
	public void startLocation() {
		checkClient();
		if (mLocationClient != null) {
			mLocationClient.startLocation();
		}
	}

	/***
	 * 
	 * 单次定位参数
	 * 
	 */
	public AMapLocationClientOption getDefaultOption() {
		AMapLocationClientOption mOption = new AMapLocationClientOption();
		mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置定位模式为高精度
		mOption.setHttpTimeOut(30000);// 设置网络请求超时时间
		mOption.setOnceLocation(true);// 设置为单次定位

		return mOption;
	}

	/***
	 * 
	 * 定位间隔1分钟持续定位的参数
	 * 
	 */
	public AMapLocationClientOption getAlwaysOption() {
		AMapLocationClientOption mOption = new AMapLocationClientOption();
		mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置定位模式为高精度
		mOption.setHttpTimeOut(30000);// 设置网络请求超时时间
		mOption.setOnceLocation(false);// 设置为持续定位
		mOption.setInterval(DEFAULT_TIME);// 设置定位间隔

		return mOption;
	}

	/**
	 * Returns the city from the last fix, or the city name Utils returns for this context when
	 * none is cached yet.
	 */
	public String getCityName() {
		if (CheckUtil.stringisEmpty(cityName)) {
			return Utils.getCurrentCityName(mContext);
		}
		return cityName;
	}

	/**
	 * Falls back to a fixed province string resource when no fix has set one.
	 */
	public String getProvince() {
		if (CheckUtil.stringisEmpty(province)) {
			return mContext.getResources().getString(R.string.jiangsu_province);
		}
		return province;
	}

	public String getAddress() {
		return address;
	}

	public Double getMyLatitude() {
		if (lastEvent != null) return lastEvent.getLat();
		return 0.0;
	}

	public Double getMyLongitude() {
		if (lastEvent != null) return lastEvent.getLon();
		return 0.0;
	}

	/**
	 * Re-posts the cached event to EventBus subscribers; before the first successful fix, it posts
	 * nothing and returns false.
	 */
	public boolean acceptLastEvent() {
		if (lastEvent != null) {
			EventBus.getDefault().post(lastEvent);
		}
		return lastEvent != null;
	}

	public void onLocationChanged(AMapLocation location) {
		// An error code of 0 marks success; a null location or any other code goes to the failure
		// branch and onFail.
		if (location != null && location.getErrorCode() == 0) {
			Double latitude = location.getLatitude();
			Double longitude = location.getLongitude();
			String city = location.getCity();// 城市信息
			String locProvince = location.getProvince();// 省信息
			Utils.setCurrentCityName(city, mContext);
			address = location.getAddress();

			lastEvent = MyLocUpdateEvent.createBy(latitude, longitude);
			lastEvent.setCity(city);
			if (upload) {
				MyCardManager.getInstance().putMyLocEvent(MyApplication.APP_CONTEXT, lastEvent);
				upload = false;
			}
			Log.i(TAG, "onReceiveLocation:" + lastEvent);
			EventBus.getDefault().post(lastEvent);
			// cityName and province change together, and only when the reported city differs, so
			// repeated fixes in one city fire no cityChange.
			if (city != null && !city.equals(cityName)) {
				cityName = city;
				province = locProvince;
				// Locks the list so add or remove calls on other threads cannot change it
				// mid-iteration.
				synchronized (mLocationChangeListeners) {
					for (LocationChangeListener mLocationListener : mLocationChangeListeners)
						mLocationListener.cityChange(city);
				}
			}
			Log.d("loc", "localmanage location is succeee");
			synchronized (mLocationListeners) {
				for (LocationListener mLocationListener : mLocationListeners)
					mLocationListener.onLocation(location);
			}
		} else {
			Log.d("loc", "localmanage location is fail");
			synchronized (mLocationListeners) {
				for (LocationListener mLocationListener : mLocationListeners)
					mLocationListener.onFail();
			}
		}
	}

	/**
	 * Also nulls the option, so a later intLocationOption goes back to getDefaultOption.
	 */
	public void destroyLocation() {
		if (mLocationClient != null) {
			mLocationClient.onDestroy();
			mLocationClient = null;
			mLocationOption = null;
		}
	}

	public void stopLocation() {
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
		}
	}

	public interface LocationListener {

		public void onLocation(AMapLocation location);

		public void onFail();
	}

	public interface LocationChangeListener {
		public void cityChange(String city);
	}

	public void addLocationListener(LocationListener mLocationListener) {
		synchronized (mLocationListeners) {
			mLocationListeners.add(mLocationListener);
		}
	}

	public void removeLocationListener(LocationListener mLocationListener) {
		synchronized (mLocationListeners) {
			mLocationListeners.remove(mLocationListener);
		}
	}

	public void addLocationChangeListener(LocationChangeListener mLocationListener) {
		synchronized (mLocationChangeListeners) {
			mLocationChangeListeners.add(mLocationListener);
		}
	}

	public void removeLocationChangeListener(LocationChangeListener mLocationListener) {
		synchronized (mLocationChangeListeners) {
			mLocationChangeListeners.remove(mLocationListener);
		}
	}

	/**
	 * Rebuilds the client after destroyLocation and registers this instance as its listener again,
	 * so callbacks still reach onLocationChanged.
	 */
	private void checkClient() {
		if (mLocationClient == null) {
			mContext = MyApplication.getInstance();
			mLocationClient = new AMapLocationClient(mContext);
			// 设置定位的监听
			mLocationClient.setLocationListener(this);
		}

	}

}

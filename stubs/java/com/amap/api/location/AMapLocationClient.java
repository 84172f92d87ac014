// Stand-in for the AMap location SDK (a device): reports the Android LocationManager's newest last known fix, or none, once or every interval; a fix carries the province, city and address that the AMap search stand-in finds for it.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;

/**
 * Reports the newest last known fix of any enabled Android provider instead of locating afresh,
 * unlike the AMap SDK, which actively requests new fixes; each fix is placed by a
 * reverse-geocoding search on a worker thread, then handed to the listener on the main thread.
 */
public class AMapLocationClient {
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapLocationListener listener;
	private AMapLocationClientOption option = new AMapLocationClientOption();
	/** Between startLocation and stopLocation: a fix still being placed is not reported after a stop. */
	private boolean started;

	private final Runnable locate = new Runnable() {
		@Override
		public void run() {
			final AMapLocation fix = lastFix();
			new Thread(new Runnable() {
				@Override
				public void run() {
					RegeocodeAddress place = fix.getErrorCode() != 0 ? null
							: new GeocodeSearch(context).getFromLocation(new RegeocodeQuery(new LatLonPoint(fix.getLatitude(), fix.getLongitude()), 200, GeocodeSearch.AMAP));
					if (place != null) fix.setPlace(place.getProvince(), place.getCity(), place.getFormatAddress());
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (started && listener != null) listener.onLocationChanged(fix);
						}
					});
				}
			}).start();
			if (!option.onceLocation) handler.postDelayed(this, option.interval);
		}
	};

	public AMapLocationClient(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void startLocation() {
		started = true;
		handler.removeCallbacks(locate);
		handler.post(locate);
	}

	public void stopLocation() {
		started = false;
		handler.removeCallbacks(locate);
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}

	private AMapLocation lastFix() {
		Location best = null;
		try {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			for (String provider : lm.getProviders(true)) {
				Location fix = lm.getLastKnownLocation(provider);
				if (fix != null && (best == null || fix.getTime() > best.getTime())) best = fix;
			}
		} catch (SecurityException e) {
			best = null;
		}
		if (best != null) return new AMapLocation(best);
		AMapLocation none = new AMapLocation("none");
		none.setErrorCode(AMapLocation.ERROR_NO_FIX);
		return none;
	}
}

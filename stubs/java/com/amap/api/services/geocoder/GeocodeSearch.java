// Stand-in for the AMap search SDK (a server): answers a reverse-geocoding request from the Android Geocoder for the given point, or reports failure.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GeocodeSearch {
	/** Coordinates in the map's own (GCJ-02) system. */
	public static final String AMAP = "amap";
	/** Result code of a search that found an answer. */
	private static final int CODE_OK = 1000;
	/** Result code of a search that found nothing or could not be answered. */
	private static final int CODE_NO_RESULT = 1900;

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private final Context context;
	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
		this.context = context;
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationAsyn(final RegeocodeQuery query) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Address a = null;
				try {
					List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(query.getPoint().getLatitude(), query.getPoint().getLongitude(), 1);
					if (found != null && !found.isEmpty()) a = found.get(0);
				} catch (IOException | IllegalArgumentException e) {
					a = null;
				}
				if (listener == null) return;
				if (a == null) {
					listener.onRegeocodeSearched(null, CODE_NO_RESULT);
					return;
				}
				StringBuilder line = new StringBuilder();
				for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) line.append(a.getAddressLine(i));
				RegeocodeAddress address = new RegeocodeAddress(line.toString(), a.getAdminArea(), a.getLocality(), a.getSubLocality(), a.getThoroughfare());
				listener.onRegeocodeSearched(new RegeocodeResult(address), CODE_OK);
			}
		});
	}
}

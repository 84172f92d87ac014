// Stand-in for the AMap search SDK (a server): reverse geocoding asks the stand-in server that the system property "server" names (GET /v3/geocode/regeo) for the address of the nearest place it knows, or reports failure.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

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

	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	/** The address of the point, asked on this thread; null when none could be had. */
	public RegeocodeAddress getFromLocation(RegeocodeQuery query) {
		String server = System.getProperty("server");
		if (server == null) return null;
		try {
			InputStream in = new URL(server + "/v3/geocode/regeo?location=" + query.getPoint().getLongitude() + "," + query.getPoint().getLatitude()).openStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) body.write(buffer, 0, n);
			in.close();
			JSONObject reply = new JSONObject(body.toString("UTF-8"));
			if (!"1".equals(reply.optString("status"))) return null;
			JSONObject found = reply.getJSONObject("regeocode"), a = found.getJSONObject("addressComponent");
			return new RegeocodeAddress(found.getString("formatted_address"), a.getString("province"), a.getString("city"), a.getString("district"), a.getString("street"));
		} catch (IOException | JSONException e) {
			return null;
		}
	}

	public void getFromLocationAsyn(final RegeocodeQuery query) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final RegeocodeAddress address = getFromLocation(query);
				main.post(new Runnable() {
					@Override
					public void run() {
						if (listener == null) return;
						listener.onRegeocodeSearched(address == null ? null : new RegeocodeResult(address), address == null ? CODE_NO_RESULT : CODE_OK);
					}
				});
			}
		}).start();
	}
}

/*
 * Starts one asynchronous reverse-geocoding lookup per call, building a new GeocodeSearch each
 * time and handing it the caller's listener.
 */
package com.tordalia.myyAggregation.util;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;

public class AddressUtils {

    /**
     * 逆地理编码：point 为高德坐标，结果交给 listener.onRegeocodeSearched
     */
    public static void getAddress(Context context, LatLonPoint point, GeocodeSearch.OnGeocodeSearchListener listener) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(listener);
        // 200 is the search radius around the point, in meters; the call returns at once.
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(point, 200, GeocodeSearch.AMAP));
    }
}

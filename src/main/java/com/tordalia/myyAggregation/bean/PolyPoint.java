/*
 * Map point with a resource count, coordinates and a Region. It adds a loading icon to the
 * inherited marker bitmaps, set through setLoadIngBitmap or directly, since the field is public.
 */
package com.tordalia.myyAggregation.bean;

import com.amap.api.maps.model.BitmapDescriptor;

public class PolyPoint extends MyMarker {
    public String resourceCount;
    public String longitude;
    public String latitude;

    public Region region;

    public BitmapDescriptor bitmapLoading;

    public void setLoadIngBitmap(BitmapDescriptor bitmapDescriptor) {
        this.bitmapLoading =  bitmapDescriptor;
    }
}

/*
 * Base for map items. It keeps the map SDK Marker placed for the item and its icons: a normal and
 * a focused bitmap, plus one bitmap each for the speed, thumbnail and click display modes. The
 * accessors store and return the same references with no checks, so any of them can be null until
 * set. Grid, HitEvent, PolyPoint, Resource and UserMobileTakealookEvent inherit these fields.
 * Because this class is not Serializable, Java serialization of those subclasses does not keep
 * them.
 */
package com.tordalia.myyAggregation.bean;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.Marker;

public class MyMarker {
    protected Marker marker;
    protected BitmapDescriptor bitmapNormal;
    protected BitmapDescriptor bitmapFocus;



    protected BitmapDescriptor speedModeBitmap;
    protected BitmapDescriptor thumlModeBitmap;
    protected BitmapDescriptor clickModeBitmap;

    public Marker getMarker() {
        return marker;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public BitmapDescriptor getBitmapNormal() {
        return bitmapNormal;
    }

    public void setBitmapNormal(BitmapDescriptor bitmapNormal) {
        this.bitmapNormal = bitmapNormal;
    }

    public BitmapDescriptor getBitmapFocus() {
        return bitmapFocus;
    }

    public void setBitmapFocus(BitmapDescriptor bitmapFocus) {
        this.bitmapFocus = bitmapFocus;
    }

    public void setthumlModeMarker(BitmapDescriptor marker) {
        this.thumlModeBitmap = marker;
    }
    public void setSpeedModeMarker(BitmapDescriptor marker) {
        this.speedModeBitmap = marker;
    }
    public void setclickModeBitmap(BitmapDescriptor marker) {
        this.clickModeBitmap = marker;
    }

    public BitmapDescriptor getThumlModeBitmap() {
        return thumlModeBitmap;
    }

    public BitmapDescriptor getSpeedModeBitmap() {
        return speedModeBitmap;
    }

    public BitmapDescriptor getClickModeBitmap() {
        return clickModeBitmap;
    }
}

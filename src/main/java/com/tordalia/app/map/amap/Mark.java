package com.tordalia.app.map.amap;

import android.graphics.Bitmap;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.ixmerio.xiaojuchelian.R;

/**
 * One point of a MarkLayer: a position with an icon (a bitmap, a drawable, or the picture/video
 * icon of a road-lens resource), a heading, a title, the object it stands for, and the marker that
 * shows it once drawn.
 */
public class Mark {

	private final double lat, lng;
	private Bitmap bitmap;
	private int iconRes;
	private String time;
	private int direction;
	private Object data;
	private String title;
	private Marker holder;

	private Mark(double lat, double lng) {
		this.lat = lat;
		this.lng = lng;
	}

	public static Mark create(Bitmap bitmap, double lat, double lng) {
		Mark mark = new Mark(lat, lng);
		mark.bitmap = bitmap;
		return mark;
	}

	/** A drawable icon, with the time shown for the point. */
	public static Mark create(int iconRes, double lat, double lng, String time) {
		Mark mark = new Mark(lat, lng);
		mark.iconRes = iconRes;
		mark.time = time;
		return mark;
	}

	/**
	 * A road-lens resource, shown by the icon of its type: "2" is a video, anything else a picture.
	 * The screen finds the resource itself by the mark's key.
	 */
	public static Mark create(String thumbUrl, double lat, double lng, String playUrl, String type) {
		Mark mark = new Mark(lat, lng);
		mark.iconRes = "2".equals(type) ? R.drawable.map_mark_video : R.drawable.map_mark_picture;
		return mark;
	}

	/** The heading in degrees, clockwise from north. */
	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public Marker getHolder() {
		return holder;
	}

	public void setHolder(Marker holder) {
		this.holder = holder;
	}

	LatLng position() {
		return new LatLng(lat, lng);
	}

	/** The marker for this point; the map turns markers counter-clockwise, hence 360 - heading. */
	MarkerOptions options(String defaultTitle) {
		BitmapDescriptor icon = null;
		if (bitmap != null) {
			icon = BitmapDescriptorFactory.fromBitmap(bitmap);
		} else if (iconRes != 0) {
			icon = BitmapDescriptorFactory.fromResource(iconRes);
		}
		return new MarkerOptions().position(position()).icon(icon).rotateAngle(360 - direction)
				.title(title != null ? title : defaultTitle);
	}
}

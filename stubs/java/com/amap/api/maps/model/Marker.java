// Stand-in for the AMap maps SDK (a renderer): a marker the map keeps; its info window is built through the map's adapter and held by the map view.
package com.amap.api.maps.model;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;

public final class Marker {
	/** The map's side of a marker: its info window adapter, and removal. */
	public interface Owner {
		void showInfoWindow(Marker marker);

		void hideInfoWindow(Marker marker);

		void remove(Marker marker);
	}

	private final Owner owner;
	private LatLng position;
	private String title;
	private BitmapDescriptor icon;
	private float rotateAngle;
	private Object object;
	private boolean infoWindowShown;
	private Animation animation;

	public Marker(Owner owner, MarkerOptions options) {
		this.owner = owner;
		position = options.position;
		title = options.title;
		icon = options.icon;
		rotateAngle = options.rotateAngle;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	public void setIcon(BitmapDescriptor icon) {
		this.icon = icon;
	}

	public BitmapDescriptor[] getIcons() {
		return icon == null ? new BitmapDescriptor[0] : new BitmapDescriptor[] { icon };
	}

	public void setRotateAngle(float rotateAngle) {
		this.rotateAngle = rotateAngle;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public void showInfoWindow() {
		owner.showInfoWindow(this);
		infoWindowShown = true;
	}

	public void hideInfoWindow() {
		if (infoWindowShown) owner.hideInfoWindow(this);
		infoWindowShown = false;
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}

	public void setAnimation(Animation animation) {
		this.animation = animation;
	}

	/** Starts the animation at once and ends it after its duration, the marker then standing at the target. */
	public void startAnimation() {
		final Animation a = animation;
		if (a == null) return;
		if (a.listener != null) a.listener.onAnimationStart();
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (a instanceof TranslateAnimation) position = ((TranslateAnimation) a).target;
				if (a.listener != null) a.listener.onAnimationEnd();
			}
		}, a.duration);
	}

	public void remove() {
		hideInfoWindow();
		owner.remove(this);
	}

	public void destroy() {
		remove();
	}
}

// Stand-in for the AMap maps SDK (a renderer): a marker animation with a duration and a start/end listener.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

public abstract class Animation {
	public interface AnimationListener {
		void onAnimationStart();

		void onAnimationEnd();
	}

	public long duration;
	public AnimationListener listener;

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setInterpolator(Interpolator interpolator) {
	}

	public void setAnimationListener(AnimationListener listener) {
		this.listener = listener;
	}
}

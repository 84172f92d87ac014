package com.tordalia.oxygen.xthird.slidingpanel;

import android.view.animation.Interpolator;

/**
 * Moves to the end and bounces back off it a few times, each bounce smaller.
 */
public class BounceInterpolator implements Interpolator {

	/** OUT is the only easing type, so the curve does not depend on it. */
	public BounceInterpolator(EasingType.Type type) {
	}

	@Override
	public float getInterpolation(float t) {
		if (t < 1 / 2.75f) {
			return 7.5625f * t * t;
		} else if (t < 2 / 2.75f) {
			t -= 1.5f / 2.75f;
			return 7.5625f * t * t + 0.75f;
		} else if (t < 2.5f / 2.75f) {
			t -= 2.25f / 2.75f;
			return 7.5625f * t * t + 0.9375f;
		}
		t -= 2.625f / 2.75f;
		return 7.5625f * t * t + 0.984375f;
	}
}

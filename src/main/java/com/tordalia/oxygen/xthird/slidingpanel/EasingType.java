package com.tordalia.oxygen.xthird.slidingpanel;

/**
 * Which end of an easing curve carries the effect.
 */
public class EasingType {

	public enum Type {
		/** The effect comes at the end of the motion. */
		OUT
	}
}

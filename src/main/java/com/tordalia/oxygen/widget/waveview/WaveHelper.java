/*
 * Drives a WaveView with two animators run as one set. One moves the wave along its length once a
 * second, without end and at an even speed. The other raises the water once from empty to the
 * score's level over 1.5 seconds, slowing as it nears the top. cancel() stops both, but only after
 * start() has built the set.
 */
package com.tordalia.oxygen.widget.waveview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * Fills a WaveView up to score percent (0 to 100) and keeps its wave moving until cancel().
 */
public class WaveHelper {

	private final WaveView mWaveView;
	private final int mScore;
	private AnimatorSet mAnimatorSet;

	public WaveHelper(WaveView waveView, int score) {
		mWaveView = waveView;
		mScore = score;
	}

	public void start() {
		ValueAnimator shift = ValueAnimator.ofFloat(0f, 1f);
		shift.setRepeatCount(ValueAnimator.INFINITE);
		shift.setDuration(1000);
		shift.setInterpolator(new LinearInterpolator());
		shift.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mWaveView.setWaveShiftRatio((Float) animation.getAnimatedValue());
			}
		});

		// The float division turns a score of 75 into a level ratio of 0.75; integer division
		// would give 0.
		ValueAnimator level = ValueAnimator.ofFloat(0f, mScore / 100f);
		level.setDuration(1500);
		level.setInterpolator(new DecelerateInterpolator());
		level.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mWaveView.setWaterLevelRatio((Float) animation.getAnimatedValue());
			}
		});

		mAnimatorSet = new AnimatorSet();
		mAnimatorSet.playTogether(new Animator[] { shift, level });
		mAnimatorSet.start();
	}

	public void cancel() {
		if (mAnimatorSet != null) {
			mAnimatorSet.cancel();
		}
	}
}

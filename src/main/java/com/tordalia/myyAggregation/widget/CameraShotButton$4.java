package com.tordalia.myyAggregation.widget;

import android.animation.ValueAnimator;

class CameraShotButton$4 implements ValueAnimator.AnimatorUpdateListener {
   final CameraShotButton this$0;

   CameraShotButton$4(CameraShotButton button) {
      this.this$0 = button;
   }

   /**
    * The animator must emit Float values. Each frame stores the value as the small circle radius
    * and redraws.
    */
   public void onAnimationUpdate(ValueAnimator animator) {
      this.this$0.radiusSmallCricle = (Float)animator.getAnimatedValue();
      this.this$0.invalidate();
   }
}

package com.tordalia.myyAggregation.widget;

import android.animation.ValueAnimator;

class CameraShotButton$3 implements ValueAnimator.AnimatorUpdateListener {
   final CameraShotButton this$0;

   CameraShotButton$3(CameraShotButton button) {
      this.this$0 = button;
   }

   /**
    * The animator must emit Float values, or the cast fails. Each frame stores the value as the
    * big circle radius and redraws.
    */
   public void onAnimationUpdate(ValueAnimator animator) {
      this.this$0.radiusBigCricle = (Float)animator.getAnimatedValue();
      this.this$0.invalidate();
   }
}

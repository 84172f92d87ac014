package com.tordalia.myyAggregation.widget;

import android.animation.ValueAnimator;

class CameraShotButton$6$2 implements ValueAnimator.AnimatorUpdateListener {
   final CameraShotButton$6 this$1;

   CameraShotButton$6$2(CameraShotButton$6 outer) {
      this.this$1 = outer;
   }

   /**
    * Reaches the button through this$1.this$0. The animator must emit Float values. Each frame
    * sets the small radius and redraws.
    */
   public void onAnimationUpdate(ValueAnimator animator) {
      this.this$1.this$0.radiusSmallCricle = (Float)animator.getAnimatedValue();
      this.this$1.this$0.invalidate();
   }
}

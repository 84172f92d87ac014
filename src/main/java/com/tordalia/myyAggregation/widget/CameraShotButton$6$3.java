package com.tordalia.myyAggregation.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CameraShotButton$6$3 extends AnimatorListenerAdapter {
   final CameraShotButton$6 this$1;

   CameraShotButton$6$3(CameraShotButton$6 outer) {
      this.this$1 = outer;
   }

   /**
    * Only redraws at the end; unlike CameraShotButton$5, no timer is started.
    */
   public void onAnimationEnd(Animator animator) {
      this.this$1.this$0.invalidate();
   }
}

package com.tordalia.myyAggregation.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CameraShotButton$5 extends AnimatorListenerAdapter {
   final CameraShotButton this$0;

   CameraShotButton$5(CameraShotButton button) {
      this.this$0 = button;
   }

   /**
    * startTimer is reached only if isPress is still set when the animation ends.
    */
   public void onAnimationEnd(Animator animator) {
      if (this.this$0.isPress) {
         this.this$0.startTimer();
      }

   }
}

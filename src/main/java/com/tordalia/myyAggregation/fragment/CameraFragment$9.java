package com.tordalia.myyAggregation.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

  class CameraFragment$9 extends AnimatorListenerAdapter {
	  final boolean isp ;
	  final  CameraFragment cameraFragment;
	
	  CameraFragment$9(CameraFragment camerafragment,boolean isp) {
		  super();
		  cameraFragment = camerafragment;
		  this.isp = isp;
	      
	  }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
         // Cleared first, so the field never refers to an animation that has already finished.
         cameraFragment.animatorSetCover = null;
        // When isp is true, the title is shown and the button gets state 1. When false, the title
        // is hidden and the button state is -1 with no cached photo, otherwise 1.
        if (isp) {
        	cameraFragment.titleView.setVisibility(View.VISIBLE);
        	cameraFragment.updateShotBtnStatus(1);
            if (!cameraFragment.isRecorder) {
                // 摄像界面的转向提示
                if (cameraFragment.cachePhoto.isEmpty()) {
                	cameraFragment.vTipVer.setVisibility(View.VISIBLE);
                } else {
                	cameraFragment.vTipVer.setVisibility(View.GONE);
                }
                cameraFragment.vTipHor.setVisibility(View.GONE);
                cameraFragment.vTipHor2.setVisibility(View.GONE);
            }
        } else {
            if ( cameraFragment.cachePhoto.isEmpty()) {
            	cameraFragment.updateShotBtnStatus(-1);
            } else {
            	cameraFragment.updateShotBtnStatus(1);
            }
            cameraFragment.titleView.setVisibility(View.GONE);
            if (!cameraFragment.isRecorder) {
            	cameraFragment.vTipVer.setVisibility(View.GONE);
                // The horizontal tip depends on the rotation. At 90, vTipHor2 shows only while
                // vIndicator is not visible. At 270, vTipHor shows. Other angles leave both tips
                // unchanged.
                if (cameraFragment.mImageParameters.RoateDegress == 90 &&  cameraFragment.vIndicator.getVisibility() != View.VISIBLE) {
                	cameraFragment.vTipHor2.setVisibility(View.VISIBLE);
                } else if (cameraFragment.mImageParameters.RoateDegress == 270) {
                	cameraFragment.vTipHor.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}

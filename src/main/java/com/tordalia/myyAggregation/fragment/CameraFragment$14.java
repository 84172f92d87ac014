package com.tordalia.myyAggregation.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CameraFragment$14 extends AnimatorListenerAdapter {
	final  CameraFragment cameraFragment;

    CameraFragment$14(CameraFragment camerafragment) {
    	super();
    	cameraFragment = camerafragment;
        
    }

	@Override
	public void onAnimationEnd(Animator animation) {
		 cameraFragment.setSafeToTakePhoto(true);
		 cameraFragment.updatePicNum();
         // Runs after the flag and count are refreshed; the == test starts the upload only when
         // the cache lands exactly on nine photos.
         if (cameraFragment.cachePhoto.size() == 9) {
             // 达到最大照片数量则自动开始上传
        	 cameraFragment.dealReleasePic(1);
         } else {
             // 拍照后按钮的变换动画
        	 cameraFragment.startProgressAni();
         }
	}
}

package com.tordalia.myyAggregation.fragment;

import static org.junit.Assert.assertFalse;

import android.hardware.Camera;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.ui.ScreenTestBase;
import com.tordalia.app.ui.activity.MainTabActivity;
import com.tordalia.myyAggregation.activity.CameraActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

/**
 * J110's rule: the camera opened from the home tab's glance button; an upload whose file can't be read (here a recording
 * that left no file: Robolectric's recorder writes none) fails with a message and the camera stays open. (Robolectric's
 * camera gives empty pictures, so no photo can be taken here.)
 */
public class CameraUploadTest extends ScreenTestBase {

	@Test
	public void aRecordingWithoutAFileFailsToUploadAndTheCameraStays() throws Exception {
		signIn("zhangsan", "123456");
		MainTabActivity tabs = start(started(MainTabActivity.class));
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(back.facing, back);
		tabs.findViewById(R.id.up_traffic_button).performClick();
		CameraActivity camera = start(started(CameraActivity.class));
		CameraFragment shots = (CameraFragment) camera.getSupportFragmentManager().findFragmentByTag(CameraFragment.TAG);
		shots.onRecordStart();
		Thread.sleep(500);
		shots.onRecordEnd();
		String failed = camera.getString(com.tordalia.myyAggregation.R.string.myy_upload_fail);
		until("the failure shown", () -> failed.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(camera.isFinishing());
	}
}

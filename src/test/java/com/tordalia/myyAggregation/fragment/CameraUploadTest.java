/*
 * Tests the glance camera reached from the home tab. Each test signs in, opens CameraActivity
 * through up_traffic_button and then works its CameraFragment. Before the screen opens, camera()
 * installs the PhoneCamera camera and a last known GPS location, which the upload takes as its
 * position. The photo test reports the surfaces as created, taps the shutter and waits for the
 * release button. The recording test calls the fragment's record callbacks directly, and the focus
 * test reads the fragment's camera by reflection.
 */
package com.tordalia.myyAggregation.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.ui.ScreenTestBase;
import com.tordalia.app.ui.activity.MainTabActivity;
import com.tordalia.myyAggregation.activity.CameraActivity;
import com.tordalia.myyAggregation.bean.UploadtakealookBean;
import com.tordalia.start.PhoneCamera;
import com.tordalia.start.StartApp;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The camera opened from the home tab's glance button (the phone's camera hands back a plain JPEG) takes a photo
 * and "完成" uploads it as the user's new look, where the phone is; an upload whose file can't be read (here a recording
 * that left no file: Robolectric's recorder writes none) fails with a message and the camera stays open.
 */
@Config(shadows = PhoneCamera.class)
public class CameraUploadTest extends ScreenTestBase {

	/**
	 * Signs in, prepares the camera and location, and returns the opened camera screen; each test
	 * calls it first.
	 */
	private CameraActivity camera() throws Exception {
		signIn("zhangsan", "123456");
		MainTabActivity tabs = start(started(MainTabActivity.class));
		// The phone camera is installed before the camera screen is started.
		PhoneCamera.install();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(22.5431);
		fix.setLongitude(114.0579);
		// A last known GPS position is set without any location update, and its latitude returns
		// as posLatitude 22.5431.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		tabs.findViewById(R.id.up_traffic_button).performClick();
		return start(started(CameraActivity.class));
	}

	@Test
	public void aPhotoIsUploadedAsTheUsersLook() throws Exception {
		CameraActivity camera = camera();
		// The preview surfaces are reported as created before the shutter is touched.
		StartApp.surfacesCreated(camera.getWindow().getDecorView());
		View shot = camera.findViewById(com.tordalia.myyAggregation.R.id.camera_shot);
		long now = SystemClock.uptimeMillis();
		// A down and an up 100 ms apart at the same point make a short press on the shutter.
		shot.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		shot.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 10, 0));
		View release = camera.findViewById(com.tordalia.myyAggregation.R.id.camera_release);
		// The release button only becomes visible after a photo has been taken.
		until("the photo taken", () -> release.getVisibility() == View.VISIBLE);
		release.performClick();
		until("the upload done", camera::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
		// The upload's answer comes back in the finishing screen's result intent under
		// EXTRA_UPLOAD.
		UploadtakealookBean upload = (UploadtakealookBean) shadowOf(camera).getResultIntent().getSerializableExtra(CameraFragment.EXTRA_UPLOAD);
		assertEquals("1", upload.detail.fileType);
		assertEquals(1, upload.detail.picCount);
		assertEquals("22.5431", upload.detail.posLatitude);
	}

	@Test
	public void aRecordingWithoutAFileFailsToUploadAndTheCameraStays() throws Exception {
		CameraActivity camera = camera();
		CameraFragment shots = (CameraFragment) camera.getSupportFragmentManager().findFragmentByTag(CameraFragment.TAG);
		// Recording is started and ended on the fragment half a second apart; no file is left, so
		// the upload fails.
		shots.onRecordStart();
		Thread.sleep(500);
		shots.onRecordEnd();
		String failed = camera.getString(com.tordalia.myyAggregation.R.string.myy_upload_fail);
		until("the failure shown", () -> failed.equals(ShadowToast.getTextOfLatestToast()));
		// After the failure the screen is not finishing.
		assertFalse(camera.isFinishing());
	}

	/** A tap on the preview's lower right focuses the camera there: its focus area runs from -1000 to 1000 across the view. */
	@Test
	public void aTapOnThePreviewFocusesThere() throws Exception {
		CameraActivity camera = camera();
		StartApp.surfacesCreated(camera.getWindow().getDecorView());
		// mCamera is private, so reflection reads the camera the fragment opened.
		java.lang.reflect.Field opened = CameraFragment.class.getDeclaredField("mCamera");
		opened.setAccessible(true);
		Camera device = (Camera) opened.get(camera.getSupportFragmentManager().findFragmentByTag(CameraFragment.TAG));
		Camera.Parameters params = device.getParameters();
		// Auto focus is declared supported so that the tap sets a focus area.
		shadowOf(params).setSupportedFocusModes(Camera.Parameters.FOCUS_MODE_AUTO);
		device.setParameters(params);
		View preview = camera.findViewById(com.tordalia.myyAggregation.R.id.camera_preview);
		float x = preview.getWidth() * 3 / 4f, y = preview.getHeight() * 3 / 4f;
		long now = SystemClock.uptimeMillis();
		preview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		preview.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
		// Three quarters of the way across maps to -1000 + 0.75 × 2000 = 500, and the area is 100
		// wide around it, from 450 to 550 on each axis.
		assertEquals(new Rect(450, 450, 550, 550), device.getParameters().getFocusAreas().get(0).rect);
	}
}

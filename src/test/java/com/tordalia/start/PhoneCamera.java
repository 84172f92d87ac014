package com.tordalia.start;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/**
 * The phone's back camera (a device), for the start command and the tests: Robolectric's camera, whose pictures are
 * empty, here hands back a JPEG of one plain colour, as a camera hands its shot.
 */
@Implements(Camera.class)
public class PhoneCamera extends ShadowCamera {

	@RealObject
	private Camera camera;

	/** The phone has one back camera. */
	public static void install() {
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, back);
	}

	@Implementation
	@Override
	protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
		Bitmap shot = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		shot.eraseColor(Color.rgb(70, 130, 180));
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		shot.compress(Bitmap.CompressFormat.JPEG, 90, data);
		if (shutter != null) {
			shutter.onShutter();
		}
		if (jpeg != null) {
			jpeg.onPictureTaken(data.toByteArray(), camera);
		}
	}
}

package com.tordalia.start;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The phone's back camera (a device), for the start command and the tests: Robolectric's camera, whose pictures are
 * empty, here hands back a JPEG of one plain colour, as a camera hands its shot; the phone's camera app ({@link #photo})
 * hands the same.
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
		if (shutter != null) {
			shutter.onShutter();
		}
		if (jpeg != null) {
			jpeg.onPictureTaken(shot(), camera);
		}
	}

	/**
	 * The phone's camera app, asked for a photo into a picture of the media store: its shot goes to the picture's file (written
	 * there, as a stream of Robolectric's media store can't be closed on this Java).
	 */
	public static void photo(ContentResolver resolver, Uri picture) throws IOException {
		try (Cursor row = resolver.query(picture, new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
			row.moveToFirst();
			File file = new File(row.getString(0));
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), shot());
		}
	}

	private static byte[] shot() {
		Bitmap shot = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		shot.eraseColor(Color.rgb(70, 130, 180));
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		shot.compress(Bitmap.CompressFormat.JPEG, 90, data);
		return data.toByteArray();
	}
}

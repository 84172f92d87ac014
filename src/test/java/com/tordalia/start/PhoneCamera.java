package com.tordalia.start;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The phone's back camera (a device), for the start command and the tests: Robolectric's camera, whose pictures are
 * empty, here hands back a JPEG of one plain colour, as a camera hands its shot; the phone's camera app ({@link #photo})
 * hands the same; held to a QR code, its preview frames show that code.
 */
@Implements(Camera.class)
public class PhoneCamera extends ShadowCamera {

	@RealObject
	private Camera camera;
	/** The camera that shows its preview, and the text of the QR code it is held to (null: none). */
	private static PhoneCamera previewing;
	private static String qr;

	/** The phone has one back camera. */
	public static void install() {
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, back);
	}

	@Implementation
	@Override
	protected void startPreview() {
		super.startPreview();
		previewing = this;
	}

	/** Holds the camera to a QR code of the text, or takes it away (null). */
	public static void showQr(String text) {
		qr = text;
	}

	/** The previewing camera hands a frame of the QR code it is held to to the app's preview callback. */
	public static void frame() {
		if (qr != null && previewing != null && previewing.isPreviewing() && !previewing.isReleased()) {
			Camera.Size size = previewing.camera.getParameters().getPreviewSize();
			try {
				previewing.invokePreviewCallback(nv21(qr, size.width, size.height));
			} catch (WriterException e) {
				throw new IllegalArgumentException(e);
			}
		}
	}

	/** A camera frame (NV21: the luminance plane, then chroma) showing the QR code of the text. */
	public static byte[] nv21(String text, int width, int height) throws WriterException {
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, height / 2, height / 2);
		byte[] frame = new byte[width * height * 3 / 2];
		Arrays.fill(frame, (byte) 255);
		int left = (width - code.getWidth()) / 2, top = (height - code.getHeight()) / 2;
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				frame[(top + y) * width + left + x] = code.get(x, y) ? 0 : (byte) 255;
			}
		}
		return frame;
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

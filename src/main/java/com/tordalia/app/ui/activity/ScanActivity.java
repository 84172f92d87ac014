/*
 * The camera is opened in onResume and released in onPause, while the preview surface arrives on
 * its own through the holder callbacks. The preview starts only once both are present, and
 * whichever arrives second starts it. Each frame is decoded in the preview callback, and the first
 * decoded code stops further callbacks and finishes with its text.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.ui.base.BaseActivtiy;

import java.io.IOException;

/**
 * 扫一扫: shows the camera preview and decodes each preview frame (NV21; its luminance plane comes
 * first) with zxing until a QR code is found, then returns its text as the extra SCAN_RESULT with
 * RESULT_OK. Callers need the camera permission granted first.
 */
public class ScanActivity extends BaseActivtiy implements SurfaceHolder.Callback, Camera.PreviewCallback {

	/**
	 * One reader is reused for every frame and reset after each attempt.
	 */
	private final QRCodeReader reader = new QRCodeReader();
	private Camera camera;
	/**
	 * Gives the width and height used to read each frame buffer; it is read again on each camera
	 * open.
	 */
	private Camera.Size previewSize;
	private SurfaceHolder holder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan);
		setTitles(R.string.scan_title);
		SurfaceView svPreview = findView(R.id.sv_preview);
		svPreview.getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Camera.open() with no id returns null when there is no back-facing camera and throws
			// when the camera cannot be opened; both cases end in the same toast.
			camera = Camera.open();
		} catch (RuntimeException e) {
			camera = null;
		}
		if (camera == null) {
			showToast(getString(R.string.scan_no_camera));
			return;
		}
		// Rotates only the on-screen preview to portrait; the frame data passed to onPreviewFrame
		// keeps the sensor's orientation.
		camera.setDisplayOrientation(90);
		previewSize = camera.getParameters().getPreviewSize();
		camera.setPreviewCallback(this);
		// If the surface already exists (e.g. on return from pause), preview starts now; otherwise
		// surfaceCreated starts it.
		if (holder != null) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			// The callback is cleared before release so no frame is delivered for a released
			// camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			// A surface that cannot take the preview shows the same message as a missing camera.
			showToast(getString(R.string.scan_no_camera));
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.holder = holder;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the holder keeps onResume from starting a preview on a destroyed surface.
		this.holder = null;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Uses the whole frame as the crop, without mirroring; e.g. a 640x480 preview reads the
		// first 307200 bytes as luminance.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width, previewSize.height, 0, 0,
				previewSize.width, previewSize.height, false);
		Result result;
		try {
			result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			return; // no readable code in this frame
		} finally {
			// Runs after both success and failure, so the reader starts clean on the next frame.
			reader.reset();
		}
		// Clears the callback so no further frame is decoded and the activity does not finish
		// twice.
		camera.setPreviewCallback(null);
		Intent intent = new Intent();
		intent.putExtra("SCAN_RESULT", result.getText());
		setResult(RESULT_OK, intent);
		finish();
	}
}

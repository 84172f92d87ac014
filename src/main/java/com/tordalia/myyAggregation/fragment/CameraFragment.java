/*
 * The camera is opened in onResume and released in onPause. Preview starts only once both the
 * camera and the surface exist, which openCamera and surfaceCreated each check on the other's
 * behalf. Photos are decoded, scaled and rotated into cachePhoto, and safeToTakePhoto blocks a new
 * shot until the flash animation ends. An orientation listener rounds the phone's turn to 90°
 * steps; that angle sets the picture's rotation and drives the portrait/landscape cover animation,
 * which decides whether the shot button may record. Recording hands the unlocked camera to
 * RecorderMediaUtil, whose stop message returns through recorderHandler.
 */
package com.tordalia.myyAggregation.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocationClient;
import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.app.ModuleManager;
import com.tordalia.myyAggregation.base.BaseFragment;
import com.tordalia.myyAggregation.bean.PictureBean;
import com.tordalia.myyAggregation.bean.UploadtakealookBean;
import com.tordalia.myyAggregation.net.NetMessageInfo;
import com.tordalia.myyAggregation.util.DateUtil;
import com.tordalia.myyAggregation.util.RecorderMediaUtil;
import com.tordalia.myyAggregation.widget.CameraShotButton;
import com.tordalia.myyAggregation.widget.SquareCameraPreview;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 随手拍: a tap takes a photo (up to MAX_PIC, then they are uploaded at once), a long press in
 * landscape with no photo taken records a video; "完成" uploads what was taken to
 * /user/uploadtakealook. The upload reply goes back to the host as the result extra
 * EXTRA_UPLOAD (an UploadtakealookBean).
 */
public class CameraFragment extends BaseFragment implements SurfaceHolder.Callback, CameraShotButton.ShotListener {
	public static final String TAG = "CameraFragment";
	/**
	 * Key that MyyMapActivity reads in onActivityResult.
	 */
	public static final String EXTRA_UPLOAD = "uploadtakealook";
	/**
	 * Serves as both the request name and the HUD tag; the callbacks match on it.
	 */
	private static final String NET_UPLOAD = "uploadtakealook";
	/**
	 * onShot refuses a tenth photo, and the indicator shows the count out of this value.
	 */
	private static final int MAX_PIC = 9;
	/** dealReleasePic: 上传照片 */
	public static final int RELEASE_PIC = 1;
	/** dealReleasePic: 上传视频 */
	public static final int RELEASE_VIDEO = 2;

	/** 手机转向 (0, 90, 180, 270) */
	static class ImageParameters {
		/**
		 * Rounded by the orientation listener to 0, 90, 180 or 270; it starts at 0.
		 */
		int RoateDegress;
	}

	ImageParameters mImageParameters = new ImageParameters();
	/**
	 * Decoded photos in shot order. While it is non-empty, recording is refused and the button
	 * stays photo-only.
	 */
	List<Bitmap> cachePhoto = new ArrayList<Bitmap>();
	/**
	 * True from a successful recorder start until the stop message or onPause. It holds back cover
	 * changes on rotation.
	 */
	boolean isRecorder;
	/**
	 * The running cover animation; it is cancelled before a new one starts and nulled when it
	 * ends.
	 */
	AnimatorSet animatorSetCover;
	View titleView, vTipVer, vTipHor, vTipHor2, vIndicator;
	private View vCoverTop, vCoverBottom, vFlash, vRelease;
	private SquareCameraPreview mPreview;
	private CameraShotButton shotButton;
	private Camera mCamera;
	private int mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
	private boolean surfaceReady;
	/**
	 * Cleared on each shot and on release; set after preview starts and after the flash animation
	 * ends.
	 */
	private boolean safeToTakePhoto;
	/**
	 * Starts true and changes only when not recording.
	 */
	private boolean isPortrait = true;
	private OrientationEventListener orientationListener;
	private RecorderMediaUtil recorder;
	private String videoPath;
	/** 拍摄的位置 (ModuleManager.curlat/curlng) */
	private AMapLocationClient locationClient;

	/** 录像结束 (RecorderMediaUtil.WHAT_STOP, obj = whether the video is usable) */
	private final Handler recorderHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Other messages, and messages after the camera was released, are ignored.
			if (msg.what != RecorderMediaUtil.WHAT_STOP || mCamera == null) {
				return;
			}
			try {
				// Takes back the camera that onRecordStart unlocked for the recorder.
				mCamera.reconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
			isRecorder = false;
			titleView.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
			// A true obj uploads the clip; a false obj only shows the too-short toast.
			if ((Boolean) msg.obj) {
				dealReleasePic(RELEASE_VIDEO);
			} else {
				Toast.makeText(getActivity(), R.string.myy_record_too_short, Toast.LENGTH_SHORT).show();
			}
		}
	};

	public static CameraFragment newInstance() {
		return new CameraFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_camera, container, false);
		mPreview = (SquareCameraPreview) view.findViewById(R.id.camera_preview);
		titleView = view.findViewById(R.id.camera_title);
		vTipVer = view.findViewById(R.id.camera_tip_ver);
		vTipHor = view.findViewById(R.id.camera_tip_hor);
		vTipHor2 = view.findViewById(R.id.camera_tip_hor2);
		vIndicator = view.findViewById(R.id.camera_pic_num);
		vCoverTop = view.findViewById(R.id.camera_cover_top);
		vCoverBottom = view.findViewById(R.id.camera_cover_bottom);
		vFlash = view.findViewById(R.id.camera_flash);
		vRelease = view.findViewById(R.id.camera_release);
		shotButton = (CameraShotButton) view.findViewById(R.id.camera_shot);
		shotButton.setShotListener(this);
		mPreview.getSurfaceView().getHolder().addCallback(this);
		view.findViewById(R.id.camera_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		vRelease.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!cachePhoto.isEmpty()) {
					dealReleasePic(RELEASE_PIC);
				}
			}
		});
		// The screen starts with the indicator hidden and the button photo-only.
		updatePicNum();
		updateShotBtnStatus(1);
		// The "ani" argument fades the view in over 300 ms.
		if (getArguments() != null && getArguments().getBoolean("ani")) {
			view.setAlpha(0f);
			view.animate().alpha(1f).setDuration(300).start();
		}
		// The fix lands in ModuleManager.curlat/curlng for dealReleasePic. Until a fix arrives,
		// those fields keep their earlier values, or 0.0 if never set.
		locationClient = ModuleManager.locate(getActivity(), null);
		orientationListener = new OrientationEventListener(getActivity()) {
			@Override
			public void onOrientationChanged(int orientation) {
				if (orientation == ORIENTATION_UNKNOWN) {
					return;
				}
				// Rounds to the nearest 90°: 44 gives 0, 46 gives 90, and 350 gives 360 % 360 = 0.
				int degree = ((orientation + 45) / 90 * 90) % 360;
				if (degree != mImageParameters.RoateDegress) {
					mImageParameters.RoateDegress = degree;
					boolean portrait = degree == 0 || degree == 180;
					// While recording, the angle is still stored but isPortrait and the covers
					// keep their old state.
					if (portrait != isPortrait && !isRecorder) {
						isPortrait = portrait;
						startCoverAni(portrait);
					}
				}
			}
		};
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		openCamera();
		orientationListener.enable();
	}

	@Override
	public void onPause() {
		orientationListener.disable();
		if (isRecorder) {
			// the clip is dropped: the camera goes away with the pause
			recorder.stop(false);
			isRecorder = false;
		}
		releaseCamera();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		locationClient.onDestroy();
		if (recorder != null) {
			recorder.quit();
		}
		super.onDestroy();
	}

	private void openCamera() {
		try {
			// If opening fails, mCamera stays null, and onShot and onRecordStart then do nothing.
			mCamera = Camera.open(mCameraId);
			mPreview.setCamera(mCamera);
			mPreview.setIsFocusReady(true);
			// If the surface does not exist yet, surfaceCreated starts the preview instead.
			if (surfaceReady) {
				startPreview(mPreview.getSurfaceView().getHolder());
			}
		} catch (Exception e) {
			mCamera = null;
			Toast.makeText(getActivity(), R.string.myy_camera_fail, Toast.LENGTH_SHORT).show();
		}
	}

	private void startPreview(SurfaceHolder holder) {
		try {
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(mCameraId, info);
			mCamera.setDisplayOrientation(info.orientation);
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();
			// Shots are allowed only after startPreview succeeds.
			setSafeToTakePhoto(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void releaseCamera() {
		// Cleared first so onShot cannot reach the camera during release.
		setSafeToTakePhoto(false);
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
			mPreview.setCamera(null);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		if (mCamera != null) {
			startPreview(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The next openCamera waits for surfaceCreated before starting the preview.
		surfaceReady = false;
	}

	void setSafeToTakePhoto(boolean safe) {
		safeToTakePhoto = safe;
	}

	/** 照片旋转角度: the sensor's orientation plus the phone's turn */
	private int getPictureDegree() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(mCameraId, info);
		// A sensor at 90 with the phone turned 270 gives 360 % 360 = 0, so no rotation is applied.
		return (info.orientation + mImageParameters.RoateDegress) % 360;
	}

	@Override
	public void onShot() {
		if (!safeToTakePhoto || mCamera == null || cachePhoto.size() >= MAX_PIC) {
			return;
		}
		// Cleared before takePicture so a second tap cannot start another capture.
		setSafeToTakePhoto(false);
		mCamera.takePicture(null, null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				Bitmap bitmap = decodePicture(data);
				if (bitmap != null) {
					cachePhoto.add(bitmap);
				}
				// Preview stops after takePicture on this camera API, so it is restarted here.
				camera.startPreview();
				// The flash still runs when decoding failed; the count simply stays the same.
				startShotAni();
			}
		});
	}

	/** 照片缩到长边不超过 1280 并转正 */
	private Bitmap decodePicture(byte[] data) {
		if (data == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass reads only the size.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int sample = 1;
		// For example, 4000×3000 gives 4000 > 1280, then 2000 > 1280, then 1000, so sample is 4
		// and the result is about 1000×750.
		while (Math.max(options.outWidth, options.outHeight) / sample > 1280) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int degree = getPictureDegree();
		// A failed decode is returned as null, and an angle of 0 skips the rotated copy.
		if (bitmap == null || degree == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** 拍照的闪白动画; its end counts the photo */
	private void startShotAni() {
		AnimatorSet set = new AnimatorSet();
		// Alpha goes 0 to 1 to 0 over 200 ms.
		set.play(ObjectAnimator.ofFloat(vFlash, "alpha", 0f, 1f, 0f));
		set.setDuration(200);
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				setSafeToTakePhoto(true);
				updatePicNum();
				// Runs after the flag and count are refreshed; the == test starts the upload only when
				// the cache lands exactly on nine photos.
				if (cachePhoto.size() == 9) {
					// 达到最大照片数量则自动开始上传
					dealReleasePic(1);
				} else {
					// 拍照后按钮的变换动画
					startProgressAni();
				}
			}
		});
		set.start();
	}

	void updatePicNum() {
		((TextView) vIndicator).setText(cachePhoto.size() + "/" + MAX_PIC);
		// The indicator is hidden while there are no photos.
		vIndicator.setVisibility(cachePhoto.isEmpty() ? View.GONE : View.VISIBLE);
		if (!cachePhoto.isEmpty()) {
			// 已有照片则不能再录像
			updateShotBtnStatus(1);
		}
	}

	/**
	 * @param status -1: 长按可录像; 1: 只能拍照
	 */
	void updateShotBtnStatus(int status) {
		// Only -1 enables recording; any other value makes the button photo-only.
		shotButton.setCanRecord(status == -1);
	}

	/** 拍照后 "完成" 按钮出现 */
	void startProgressAni() {
		// Scales in only the first time; once visible, the button stays as it is.
		if (vRelease.getVisibility() != View.VISIBLE) {
			vRelease.setVisibility(View.VISIBLE);
			vRelease.setScaleX(0f);
			vRelease.setScaleY(0f);
			vRelease.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
		}
	}

	/**
	 * 横竖屏切换: the covers fade in (portrait) or out (landscape), then the title, tips and the shot
	 * button follow.
	 */
	private void startCoverAni(final boolean isp) {
		if (animatorSetCover != null) {
			// Cancelling also runs the old set's end handler with its own isp before the new set
			// is made.
			animatorSetCover.cancel();
		}
		float alpha = isp ? 1f : 0f;
		animatorSetCover = new AnimatorSet();
		// Only end values are given, so a cancelled half-done fade continues from its current
		// alpha.
		animatorSetCover.playTogether(ObjectAnimator.ofFloat(vCoverTop, "alpha", alpha), ObjectAnimator.ofFloat(vCoverBottom, "alpha", alpha));
		animatorSetCover.setDuration(300);
		animatorSetCover.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Cleared first, so the field never refers to an animation that has already finished.
				animatorSetCover = null;
				// When isp is true, the title is shown and the button gets state 1. When false, the title
				// is hidden and the button state is -1 with no cached photo, otherwise 1.
				if (isp) {
					titleView.setVisibility(View.VISIBLE);
					updateShotBtnStatus(1);
					if (!isRecorder) {
						// 摄像界面的转向提示
						if (cachePhoto.isEmpty()) {
							vTipVer.setVisibility(View.VISIBLE);
						} else {
							vTipVer.setVisibility(View.GONE);
						}
						vTipHor.setVisibility(View.GONE);
						vTipHor2.setVisibility(View.GONE);
					}
				} else {
					if (cachePhoto.isEmpty()) {
						updateShotBtnStatus(-1);
					} else {
						updateShotBtnStatus(1);
					}
					titleView.setVisibility(View.GONE);
					if (!isRecorder) {
						vTipVer.setVisibility(View.GONE);
						// The horizontal tip depends on the rotation. At 90, vTipHor2 shows only while
						// vIndicator is not visible. At 270, vTipHor shows. Other angles leave both tips
						// unchanged.
						if (mImageParameters.RoateDegress == 90 && vIndicator.getVisibility() != View.VISIBLE) {
							vTipHor2.setVisibility(View.VISIBLE);
						} else if (mImageParameters.RoateDegress == 270) {
							vTipHor.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});
		animatorSetCover.start();
	}

	@Override
	public void onRecordStart() {
		// Recording needs an open camera and no photos taken.
		if (mCamera == null || !cachePhoto.isEmpty()) {
			return;
		}
		// Uses the external cache if it exists, otherwise the internal one; the file name carries
		// the current time in ms.
		File dir = getActivity().getExternalCacheDir() != null ? getActivity().getExternalCacheDir() : getActivity().getCacheDir();
		videoPath = new File(dir, "myy_" + System.currentTimeMillis() + ".mp4").getPath();
		// Created once and reused; onDestroy quits it.
		if (recorder == null) {
			recorder = new RecorderMediaUtil(recorderHandler);
		}
		try {
			Camera.Size size = mCamera.getParameters().getPreviewSize();
			// The camera must be unlocked before the recorder can use it.
			mCamera.unlock();
			recorder.create();
			recorder.initRecorder(getPictureDegree(), size, mCamera, mCameraId, videoPath);
			recorder.start();
			isRecorder = true;
			titleView.setVisibility(View.GONE);
			vTipVer.setVisibility(View.GONE);
			vTipHor.setVisibility(View.GONE);
			vTipHor2.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the camera is reconnected and isRecorder stays false.
			try {
				mCamera.reconnect();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			Toast.makeText(getActivity(), R.string.myy_camera_fail, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onRecordEnd() {
		// A release without an active recording does nothing.
		if (isRecorder) {
			recorder.stop(true);
		}
	}

	/**
	 * 上传: the photos (RELEASE_PIC) or the recorded video (RELEASE_VIDEO), with the user and the
	 * place.
	 */
	void dealReleasePic(int type) {
		List<PictureBean> files = new ArrayList<PictureBean>();
		if (type == RELEASE_PIC) {
			for (int i = 0; i < cachePhoto.size(); i++) {
				PictureBean bean = new PictureBean();
				bean.fileType = PictureBean.FILE_TYPE_PIC;
				bean.bmp = cachePhoto.get(i);
				// num is the 0-based index of the photo in shot order.
				bean.num = i;
				files.add(bean);
			}
		} else {
			PictureBean bean = new PictureBean();
			bean.fileType = PictureBean.FILE_TYPE_VIDEO;
			// The path from the last onRecordStart.
			bean.videoPath = videoPath;
			files.add(bean);
		}
		// LinkedHashMap keeps the form fields in insertion order.
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", ModuleManager.userId);
		params.put("posLongitude", ModuleManager.curlng + "");
		params.put("posLatitude", ModuleManager.curlat + "");
		params.put("postTime", DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
		// "1" for photos or "2" for a video; picCount is 1 for a video.
		params.put("fileType", type + "");
		params.put("picCount", files.size() + "");
		// The HUD carries the NET_UPLOAD tag, and uiFinish dismisses it.
		showProgressHUD(getString(R.string.myy_uploading), NET_UPLOAD);
		netPostByForm(NET_UPLOAD, params, files, UploadtakealookBean.class);
	}

	@Override
	public void uiSuccess(NetMessageInfo info) {
		if (NET_UPLOAD.equals(info.threadName)) {
			Toast.makeText(getActivity(), R.string.myy_upload_success, Toast.LENGTH_SHORT).show();
			Intent data = new Intent();
			data.putExtra(EXTRA_UPLOAD, (UploadtakealookBean) info.responsebean);
			// The reply travels as a Serializable extra, and the host screen closes with
			// RESULT_OK.
			getActivity().setResult(Activity.RESULT_OK, data);
			getActivity().finish();
		}
	}

	@Override
	public void uiFailure(NetMessageInfo info) {
		if (NET_UPLOAD.equals(info.threadName)) {
			// cachePhoto is not cleared, so "完成" can send the same photos again.
			Toast.makeText(getActivity(), R.string.myy_upload_fail, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void uiError(NetMessageInfo info) {
		// Errors are handled exactly like failures.
		uiFailure(info);
	}

	@Override
	public void uiFinish(NetMessageInfo info) {
		// The HUD is dismissed when any request finishes, success or not.
		mNetHelp.dismissHud();
	}
}

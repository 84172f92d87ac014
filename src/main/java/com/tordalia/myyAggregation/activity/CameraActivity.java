/*
 * Hosts a full-screen camera screen that puts a CameraFragment into its container only after both
 * camera and audio-recording permissions are granted. A missing grant triggers the system request.
 * A denial shows a settings dialog that uses the same request code onActivityResult watches, so
 * returning from settings runs the check again. The fragment reports a captured photo through
 * returnPhotoUri, which hands the Uri to the caller as the result and closes without a transition.
 */
package com.tordalia.myyAggregation.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.base.BaseActivity;
import com.tordalia.myyAggregation.fragment.CameraFragment;
import com.tordalia.myyAggregation.util.AppSettingsDialog;

public class CameraActivity extends BaseActivity {

	/**
	 * Both entries must be granted: requestForCameraPermission and onRequestPermissionsResult
	 * treat any single denial as failure.
	 */
	public static String[] NEED_PERMISSION = { Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO};
	public static final String TAG = "CameraActivity";
	public static final int REQUEST_CAMERA_CODE = 257;
	public static final String REQUEST_DO_ANIMATION = "do_animation";
	private final static int REQUEST_CAMERA_PERMISSION = 1;

	boolean doani = false;
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so that it applies when the window is built.
		setTheme(R.style.cameraTheme);
		super.onCreate(savedInstanceState);
		if (getSupportActionBar()!=null){
			getSupportActionBar().hide(); // 设定全屏主体
		}
		setContentView(R.layout.camera_cty_layout);
		// Defaults to false, which is what callers of gotoCameraPreview get, since it adds no
		// extra; launch passes the value to the fragment as its "ani" argument.
		doani = getIntent().getBooleanExtra(REQUEST_DO_ANIMATION, false);
		requestForCameraPermission();
	}

	public static void gotoCameraPreview(Activity activity){
		Intent intent = new Intent(activity, CameraActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0,0);
	}

	private void launch(){
		Fragment fragment = CameraFragment.newInstance();
		Bundle bundle = new Bundle();
		bundle.putBoolean("ani", doani);
		fragment.setArguments(bundle);
		// commitAllowingStateLoss lets this run from permission and activity-result callbacks
		// without throwing if the state has already been saved; replace adds no back-stack entry.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, fragment, CameraFragment.TAG)
				.commitAllowingStateLoss();
	}

	// 返回照片的路径
	public void returnPhotoUri(Uri photoUri) {
		Intent intent = new Intent();
		intent.setData(photoUri);
		// When this activity is hosted inside a parent, the result is set on the parent, because
		// the parent's caller is the one that receives it.
		if (getParent() == null) {
			setResult(RESULT_OK, intent);
		} else {
			getParent().setResult(RESULT_OK, intent);
		}
		finish();
	}

	public void onCancel(View view) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Pops the fragment back stack; launch pushes no entry, so this only undoes entries that
		// other fragments add.
		fragmentManager.popBackStack();
	}

	/**
	 * 动态申请摄像头权限
	 */
	public void requestForCameraPermission() {
		boolean result = true;
		for (String permission : NEED_PERMISSION) {
			if (ContextCompat.checkSelfPermission(this, permission)
					!= PackageManager.PERMISSION_GRANTED) {
				result = false;
			}
		}
		if (!result) {
			requestForPermission();
		} else {
			launch();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning from the settings screen opened by the denial dialog arrives with this code,
		// so permissions are checked again and the camera launches if they are now granted.
		if (requestCode == REQUEST_CAMERA_PERMISSION) {
			requestForCameraPermission();
		}
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			case REQUEST_CAMERA_PERMISSION:
				boolean granted = grantResults.length > 0;
				// If grantResults is empty, granted is false and the camera does not launch.
				for (int result : grantResults) {
					if (result != PackageManager.PERMISSION_GRANTED) {
						granted = false;
					}
				}
				if (granted) {
					launch();
				} else {
					// On any denial the camera stays closed; the dialog's cancel button finishes
					// the activity, and its positive button carries the request code that
					// onActivityResult checks.
					String controller = getString(R.string.camera_on);
					new AppSettingsDialog.Builder(this, controller)
							.setTitle(getString(R.string.setting))
							.setPositiveButton(getString(R.string.setting))
							.setNegativeButton(getString(R.string.cancel),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
															int which) {
											finish();
										}
									}).setRequestCode(REQUEST_CAMERA_PERMISSION)
							.build().show();

				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	private void requestForPermission() {
		ActivityCompat.requestPermissions(CameraActivity.this, NEED_PERMISSION,
				REQUEST_CAMERA_PERMISSION);
	}
}

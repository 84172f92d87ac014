/*
 * Builder writes straight into one AppSettingsDialog, and build returns that instance. show takes
 * the Activity from the host through EasyPermissions.activityOf and shows an AlertDialog that only
 * its buttons can close. The positive button opens this package's app-details settings page; the
 * negative button runs the listener given to setNegativeButton.
 */
package com.tordalia.app.utils.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

/**
 * Explains why permissions are needed and offers the app's system settings page, where the user
 * can grant what was permanently denied. The host (Activity or support Fragment) gets the return
 * from settings in onActivityResult with the request code, if one was set.
 */
public class AppSettingsDialog {

	private Object mHost;
	private String mRationale;
	private String mTitle;
	private String mPositiveButton;
	private String mNegativeButton;
	private DialogInterface.OnClickListener mNegativeListener;
	/**
	 * -1 means no request code was set; for an Activity host, a negative code starts settings
	 * without any result coming back.
	 */
	private int mRequestCode = -1;

	public void show() {
		final Activity activity = EasyPermissions.activityOf(mHost);
		new AlertDialog.Builder(activity)
				.setTitle(mTitle)
				.setMessage(mRationale)
				.setCancelable(false)
				.setPositiveButton(mPositiveButton, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
								Uri.fromParts("package", activity.getPackageName(), null));
						// A support Fragment host starts settings itself so the result reaches the
						// fragment's onActivityResult, not only the activity's.
						if (mHost instanceof Fragment) {
							((Fragment) mHost).startActivityForResult(intent, mRequestCode);
						} else {
							activity.startActivityForResult(intent, mRequestCode);
						}
					}
				})
				.setNegativeButton(mNegativeButton, mNegativeListener)
				.show();
	}

	public static class Builder {

		/**
		 * Every setter writes into this single instance, so setter calls made after build still
		 * change the dialog that was returned.
		 */
		private AppSettingsDialog mDialog = new AppSettingsDialog();

		public Builder(Object host, String rationale) {
			mDialog.mHost = host;
			mDialog.mRationale = rationale;
		}

		public Builder setTitle(String title) {
			mDialog.mTitle = title;
			return this;
		}

		public Builder setPositiveButton(String text) {
			mDialog.mPositiveButton = text;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			mDialog.mNegativeButton = text;
			mDialog.mNegativeListener = listener;
			return this;
		}

		public Builder setRequestCode(int requestCode) {
			mDialog.mRequestCode = requestCode;
			return this;
		}

		public AppSettingsDialog build() {
			return mDialog;
		}
	}
}

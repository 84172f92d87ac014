/*
 * Shows the app's version text, asks the server for a newer build, and turns the "last version"
 * text into a tap target whose action depends on status. A success reply means no update (status
 * 0). An error reply with result 511 and update details reads saved download state from the
 * "download_new_apk" preferences and picks status 1 (downloaded APK ready to install), 3 (download
 * running) or 2 (needs download). A tap then offers install, offers an optional download, or shows
 * a forced download dialog. Downloads go through OFDownloadTask and install the file on success.
 */
package com.tordalia.app.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CheckUpdateBean;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.app.utils.Utils;
import com.tordalia.oxygen.download.OFDownloadListener;
import com.tordalia.app.utils.download.OFDownloadTask;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.widget.OFAlertDialog;

import java.io.File;

public class AboutActivity extends BaseActivtiy {
	
	private TextView mVersion;
	private TextView mCopyRight_text;
	private TextView mLastVersion;

	/**
	 * Local APK path read from preferences; used for the install check and the install call.
	 */
	private String path;

	/**
	 * Download source read from preferences; passed to the download dialogs.
	 */
	private String filePath;
	private int    isForce;

	/**
	 * 0 = no update, 1 = install ready, 2 = download offered, 3 = download running (tap does
	 * nothing).
	 */
	private int status = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_help_about);
		setTitles(getString(R.string.about));
		mVersion = (TextView) findViewById(R.id.shelp_version);
		mLastVersion = (TextView) findViewById(R.id.tv_last_version);
		mLastVersion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				switch (status) {
				case 1:
					// The install prompt appears only when a stored APK path was read from
					// preferences.
					if (!TextUtils.isEmpty(path)) {
						final OFAlertDialog dialog = new OFAlertDialog(AboutActivity.this);
						dialog.setTitles(getString(R.string.update_tip));
						dialog.setMessage(getString(R.string.update_new_version));
						dialog.setPositiveButton(R.string.right_update, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								AndroidUtils.update(getApplicationContext(), path);
							}
						});
						dialog.setNegativeButton(R.string.next_steup_say, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						dialog.show();
					}
					break;
				case 2:
					// An isForce of 0 gives a dialog the user can dismiss; any other value gives
					// the forced dialog.
					if (isForce == 0) {
						showDownDialog(filePath);
					} else {
						showForceDialog(filePath);
					}
					break;
				case 3:
					break;
				default:
					break;
				}
			}
		});
		StringBuffer versionCode = new StringBuffer();
		// The version shown is a fixed literal, not read from the installed package.
		versionCode.append("FOR ANDROID V").append("1.0.3");
		mVersion.setText(versionCode.toString());
		
		mCopyRight_text = (TextView) findViewById(R.id.shelp_copyright_text);
		mCopyRight_text.setText(getString(R.string.copyright_text));
		
		getLastVersion();
	}

	private void getLastVersion() {
		String data = PackagePostData.checkUpdate();
		netPost(NetNameID.checkUpdate, data, CheckUpdateBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		super.uiSuccess(netMessage);
		status = 0;
		mLastVersion.setText("无更新");
	}

	@Override
	public void uiError(OFNetMessage netMessage) {
		CheckUpdateBean responsebean = (CheckUpdateBean) netMessage.responsebean;
		// Only result code 511 with a non-null detail.update carries an update. Any other error
		// leaves status and text as they were.
		if (responsebean != null && responsebean.result == 511 && responsebean.detail != null && responsebean.detail.update != null) {
			String latestVersion = responsebean.detail.update.latestVersion;

			SharedPreferences preferences = getSharedPreferences("download_new_apk", MODE_PRIVATE);
			String isDown = preferences.getString("is_download", "0");
			path = preferences.getString("path", "");
			filePath = preferences.getString("file_path", "");
			isForce = preferences.getInt("isForce", 0);
			File f = new File(path);

			// All three must hold: the flag is "1", the file exists, and the APK is installable.
			// Otherwise a leftover or broken file falls through to the in-progress or download
			// branch.
			if (isDown.equals("1") && f.exists() && Utils.isApkCanInstall(MyApplication.getInstance(), path)) {
				// 设置按钮名字为，安装
				status = 1;
				mLastVersion.setText("待安装FOR ANDROID V" + latestVersion);
			} else if (preferences.getBoolean("is_downloading", false)) {
				status = 3;
				mLastVersion.setText("正在下载FOR ANDROID V" + latestVersion);
			} else {
				status = 2;
				mLastVersion.setText("去下载FOR ANDROID V" + latestVersion);
			}
		}
	}
	
	private void showDownDialog(final String path) {
		final OFAlertDialog dialog = new OFAlertDialog(this);
		dialog.setTitles(getString(R.string.update_tip));
		dialog.setMessage(getString(R.string.update_new_version));
		dialog.setPositiveButton(R.string.right_update, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				showDownlaodNofi(path);
			}
		});
		dialog.setNegativeButton(R.string.next_steup_say, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void showDownlaodNofi(String filePath) {
		Log.e(TAG, "update filepath=" + filePath);
		OFDownloadTask task = new OFDownloadTask(this);
		// Downloads from the given source into a file named "updata.apk"; the listener then
		// installs the downloaded file's path.
		task.execute(filePath, "updata.apk");
		task.setDownloadListener(new OFDownloadListener() {
			@Override
			public void onDownSucess(String filePath) {
				AndroidUtils.update(getApplicationContext(), filePath);
			}
		});
	}

	public void showForceDialog(final String path) {

		final OFAlertDialog dialog = new OFAlertDialog(this);
		dialog.setTitles(getString(R.string.update_tip));
		dialog.setMessage(getString(R.string.update_force_version));
		dialog.setNegativeButton("");
		dialog.setPositiveButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabling OK keeps a second tap from starting a second download while the dialog
				// stays open.
				dialog.getOkButton().setEnabled(false);
				showDownlaodNofi(path);
			}
		});

		dialog.show();

	}
}
